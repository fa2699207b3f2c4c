/*
 * Runs a drawing overlay on top of other apps from a foreground service. A "START" intent inflates
 * three layouts (a full-screen brush panel, a floating brush icon and a close target), adds only
 * the floating icon to the window manager, and attaches listener objects to the toolbar buttons
 * and seek bars, each constructed with this service so it can reach the public fields and methods
 * here. The view fields stay null until the first START, and every method that reads them uses
 * null-safe calls. A "STOP" intent detaches the panel, leaves the foreground and stops the
 * service. onDestroy detaches whichever of the three overlay views is still attached.
 */
package telrivik.screenmirroring.miracast.core.camBrush

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar

import app.ui.UiUtils
import androidx.annotation.RequiresApi
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout

import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.core.camBrush.brush.AmbCanvasView
import telrivik.screenmirroring.miracast.core.camBrush.brush.ColorSeekBar

import app.ui.PreferenceStore2
import app.ui.listeners2.ActionClickListener
import app.ui.listeners2.ActionClickListener2
import app.ui.listeners2.BrushTouchListener
import app.ui.listeners2.BrushUndoClickListener
import app.ui.listeners2.DispatchClickListener
import app.ui.listeners2.EraserSizeListener
import app.ui.listeners2.NavClickListener
import app.ui.listeners2.NavigationClickListener
import app.ui.listeners2.NoopBrushClickListener
import app.ui.listeners2.PaintColorListener
import app.ui.listeners2.PaintOpacityListener
import app.ui.listeners2.PaintSizeListener
import app.ui.listeners2.ShapeColorListener
import app.ui.listeners2.ShapeOpacityListener
import app.ui.listeners2.ShapeSizeListener
import app.ui.listeners2.ToggleClickListener
import app.ui.listeners2.ToolClickHandler
import app.ui.listeners2.ViewClickListener
import app.ui.listeners2.ViewClickListener2

import androidx.core.app.NotificationCompat

import callback.BrushUiCallback

/**
 * Also serves as the canvas callback: onStartCommand stores this instance in
 * AmbCanvasView.listener, and the overridden hideLayouts, setUndoTint and setRedoTint methods
 * update the panel's views.
 */
class BrushService : Service(), BrushUiCallback {

    /**
     * Starts at DEFAULT_VALUE (0) and is never read or changed in this class.
     */
    var brushState: Int = DEFAULT_VALUE
    var shapesButton: ImageView? = null
    var brushOptionsButton: ImageView? = null
    var eraserOptionsButton: ImageView? = null
    /**
     * Drawing surface from the panel layout; selectShape writes its tool and shape strings.
     */
    var canvasView: AmbCanvasView? = null
    var rectangleButton: ImageView? = null
    var ellipseButton: ImageView? = null
    var circleButton: ImageView? = null
    var lineButton: ImageView? = null
    var undoButton: ImageView? = null
    var redoButton: ImageView? = null

    /**
     * Option panels for shapes, brush and eraser; hideLayouts sets any visible one to GONE.
     */
    var shapeLayout: ConstraintLayout? = null
    var paintBrushLayout: ConstraintLayout? = null
    var eraserLayout: ConstraintLayout? = null

    var shapeSizeSeekBar: SeekBar? = null
    var shapeOpacitySeekBar: SeekBar? = null
    var shapeColorSeekBar: ColorSeekBar? = null
    var paintSizeSeekBar: SeekBar? = null
    var paintOpacitySeekBar: SeekBar? = null
    var paintColorSeekBar: ColorSeekBar? = null
    var eraserSizeSeekBar: SeekBar? = null

    var clearAllButton: Button? = null
    var screenshotView: ImageView? = null


    /**
     * Set during the first START and used again by STOP and onDestroy to detach views; stays null
     * if the service never handled a START with overlay permission.
     */
    var windowManager: WindowManager? = null
    /**
     * Full-screen panel; its null check in onStartCommand makes inflation and wiring happen only
     * once per service instance.
     */
    var brushView: View? = null
    var floatingBrushView: View? = null
    var overlayCloseView: View? = null
    /**
     * Starts at 0 and is not read or written by any method in this class.
     */
    var lastTimestamp: Long = 0

    /**
     * False by default, and no code in this class sets it, so vibrateIfEnabled does nothing unless
     * another class changes this field.
     */
    var vibrateOnTouch = false

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Emits one 30 ms pulse when vibrateOnTouch is true. The vibrator is looked up before the flag
     * is checked, so the lookup happens on every call.
     */
    fun vibrateIfEnabled() {
        val vibrator =
            application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (vibrateOnTouch) {
            // VibrationEffect exists only from API 26, so older devices use the deprecated
            // duration-only overload with the same 30 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(30)
            }
        }
    }

    /**
     * Builds each view's on-screen bounds from getLocationOnScreen plus its measured size and
     * reports whether they overlap. Example: a 100x100 view at (0,0) and a 100x100 view at (50,50)
     * give (0,0,100,100) and (50,50,150,150), which overlap, so the result is true. Views that
     * only share an edge do not count, and a view that has not been measured has size 0.
     */
    fun viewsIntersect(firstView: View, secondView: View): Boolean {
        val firstPosition = IntArray(2)
        val secondPosition = IntArray(2)

        firstView.getLocationOnScreen(firstPosition)
        secondView.getLocationOnScreen(secondPosition)

        val rect1 = Rect(
            firstPosition[0],
            firstPosition[1],
            firstPosition[0] + firstView.measuredWidth,
            firstPosition[1] + firstView.measuredHeight
        )
        val rect2 = Rect(
            secondPosition[0],
            secondPosition[1],
            secondPosition[0] + secondView.measuredWidth,
            secondPosition[1] + secondView.measuredHeight
        )

        // Rect.intersect also shrinks rect1 to the overlap; rect1 is local, so this has no effect
        // outside the method.
        return rect1.intersect(rect2)
    }


    override fun onBind(intent: Intent?): IBinder {
        TODO("Not yet implemented")
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every non-null intent is handled by action; other action strings only reach the listener
        // assignment below.
        super.onStartCommand(intent, flags, startId)
        // A null intent (for example when the system restarts a sticky service) skips all work,
        // including the listener assignment.
        if (intent != null) {
            if (intent.action == "START") {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Both branches use notification id 7, the same id passed to startForeground
                    // in startMyOwnForeground.
                    startMyOwnForeground()
                } else {
                    startForeground(7, Notification())
                }
                // Without overlay permission the service stays in the foreground but shows no
                // views. The brushView check keeps a repeated START from inflating and adding a
                // second set of overlays.
                if (Settings.canDrawOverlays(this@BrushService) && brushView == null) {
                    brushView = LayoutInflater.from(this@BrushService)
                        .inflate(R.layout.new_brush_layout, null)

                    floatingBrushView = LayoutInflater.from(this@BrushService)
                        .inflate(R.layout.floating_brush_layout, null)

                    overlayCloseView = LayoutInflater.from(this@BrushService)
                        .inflate(R.layout.overlay_close_layout, null)

                    // TYPE_APPLICATION_OVERLAY is required for overlays from API 26; TYPE_PHONE
                    // covers older releases.
                    val layoutType =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE

                    // Full-screen params for the brush panel. FLAG_NOT_FOCUSABLE leaves key input
                    // with the app underneath, and TRANSLUCENT lets the canvas show what is below
                    // it. These params are not used to add a view here; they go to the icon's
                    // touch listener.
                    val params: WindowManager.LayoutParams =
                        WindowManager.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            layoutType,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT
                        )
                    params.gravity = Gravity.TOP or Gravity.START
                    params.x = 0
                    params.y = 0

                    // The floating icon sits at the left edge, vertically centred, then shifted
                    // 200 px down from the centre.
                    val floatingIconParams: WindowManager.LayoutParams =
                        WindowManager.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            layoutType,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT
                        )
                    floatingIconParams.gravity = Gravity.START or Gravity.CENTER
                    floatingIconParams.x = 0
                    floatingIconParams.y = 200

                    val closeViewParams: WindowManager.LayoutParams =
                        WindowManager.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            layoutType,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT
                        )

                    // With BOTTOM gravity, y = 300 places the close target 300 px above the bottom
                    // edge, centred horizontally.
                    closeViewParams.gravity = Gravity.BOTTOM
                    closeViewParams.x = 0
                    closeViewParams.y = 300

                    windowManager = getSystemService(WINDOW_SERVICE) as WindowManager

                    // Only the floating icon is attached at this point; the panel and the close
                    // target are inflated but not added.
                    windowManager!!.addView(floatingBrushView, floatingIconParams)

                    val brushIconView: ImageFilterView? =
                        floatingBrushView?.findViewById(R.id.ivBrush)

                    // Each findViewById result may be null if a layout lacks the id, which is why
                    // later calls on these fields use ?.
                    canvasView = brushView!!.findViewById(R.id.canvasAmb)

                    // Find views in the brush layout using our brushView instance
                    val closeBrushView: ImageView? = brushView!!.findViewById(R.id.ivCloseBrush)

                    shapesButton = brushView!!.findViewById(R.id.ivShapes)

                    brushOptionsButton = brushView!!.findViewById(R.id.ivBrushOptions)

                    eraserOptionsButton = brushView!!.findViewById(R.id.ivEraserOptions)

                    rectangleButton = brushView!!.findViewById(R.id.ivRectangle)

                    ellipseButton = brushView!!.findViewById(R.id.ivEllipse)

                    circleButton = brushView!!.findViewById(R.id.ivCircle)

                    lineButton = brushView!!.findViewById(R.id.ivLine)

                    undoButton = brushView!!.findViewById(R.id.ivUndo)

                    redoButton = brushView!!.findViewById(R.id.ivRedo)

                    shapeLayout = brushView!!.findViewById(R.id.clShape)

                    paintBrushLayout = brushView!!.findViewById(R.id.clPaintBrush)

                    eraserLayout = brushView!!.findViewById(R.id.clEraser)

                    shapeSizeSeekBar = brushView!!.findViewById(R.id.sbShapeSize)

                    shapeOpacitySeekBar = brushView!!.findViewById(R.id.sbShapeOpacity)

                    shapeColorSeekBar = brushView!!.findViewById(R.id.sbShapeColor)

                    paintSizeSeekBar = brushView!!.findViewById(R.id.sbPaintSize)

                    paintOpacitySeekBar = brushView!!.findViewById(R.id.sbPaintOpacity)

                    paintColorSeekBar = brushView!!.findViewById(R.id.sbPaintColor)

                    eraserSizeSeekBar = brushView!!.findViewById(R.id.sbEraserSize)

                    clearAllButton = brushView!!.findViewById(R.id.btnClearAll)

                    screenshotView = brushView!!.findViewById(R.id.brushScreenshot)

                    val closeView = overlayCloseView?.findViewById<ImageFilterView>(R.id.ivClose)


                    // The close button's listener gets the floating icon's params, so it works
                    // with the icon window rather than the panel window.
                    closeBrushView?.setOnClickListener(DispatchClickListener(this, floatingIconParams, 0))

                    shapesButton?.setOnClickListener(ActionClickListener2(this, 0))
                    brushOptionsButton?.setOnClickListener(ToolClickHandler(this, 0))
                    eraserOptionsButton?.setOnClickListener(ToggleClickListener(this, 0))
                    rectangleButton?.setOnClickListener(NavClickListener(this, 0))
                    circleButton?.setOnClickListener(NavigationClickListener(this, 0))
                    lineButton?.setOnClickListener(ViewClickListener2(this, 0))
                    ellipseButton?.setOnClickListener(ViewClickListener(this, 0))
                    // The same listener class serves undo (argument 1) and clear-all (argument 0);
                    // only the integer differs.
                    undoButton?.setOnClickListener(BrushUndoClickListener(this, 1))
                    redoButton?.setOnClickListener(ActionClickListener(this, 0))
                    clearAllButton?.setOnClickListener(BrushUndoClickListener(this, 0))

                    // ColorSeekBar reports colour changes through its own callback, while the
                    // opacity and size bars use the standard SeekBar listener.
                    shapeColorSeekBar?.setOnColorChangeListener(ShapeColorListener(this))
                    paintColorSeekBar?.setOnColorChangeListener(PaintColorListener(this))
                    shapeOpacitySeekBar?.setOnSeekBarChangeListener(ShapeOpacityListener(this))
                    paintOpacitySeekBar?.setOnSeekBarChangeListener(PaintOpacityListener(this))
                    shapeSizeSeekBar?.setOnSeekBarChangeListener(ShapeSizeListener(this))
                    paintSizeSeekBar?.setOnSeekBarChangeListener(PaintSizeListener(this))
                    eraserSizeSeekBar?.setOnSeekBarChangeListener(EraserSizeListener(this))

                    screenshotView?.setOnClickListener(NoopBrushClickListener.INSTANCE)

                    // The touch listener receives all three layout params, the close target and
                    // the icon itself, so it has what it needs to position or attach those
                    // windows.
                    if (brushIconView != null) {
                        brushIconView.setOnTouchListener(
                            BrushTouchListener(
                                this,
                                floatingIconParams,
                                params,
                                closeViewParams,
                                closeView,
                                brushIconView
                            )
                        )
                    }

                }
            } else if (intent.action == "STOP") {
                // Both branches detach the panel in the same way; only the log output differs.
                if (Settings.canDrawOverlays(this@BrushService)) {
                    Log.d("Brush", "here again up")
                    // The parent check is needed because WindowManager.removeView throws for a
                    // view that is not attached. The floating icon and close target are not
                    // removed here; that happens in onDestroy.
                    if (brushView != null && brushView?.parent != null) {
                        Log.d("FACE2", "here again")
                        windowManager?.removeView(brushView)
                    }
                } else {
                    Log.d("Brush", "here again down  : $brushView and ${brushView?.parent}")
                    if (brushView != null && brushView?.parent != null) {
                        windowManager?.removeView(brushView)
                    }
                }
                // true also removes the foreground notification.
                stopForeground(true)
                // Stops only if startId is the most recent start request, so a newer START that
                // arrives meanwhile keeps the service running.
                stopSelfResult(startId)
            }
            // Runs for START, STOP and any other action, so the canvas listener points at this
            // instance even while it is stopping.
            AmbCanvasView.listener = this
        }
        // Asks the system to recreate the service after it is killed; the redelivered intent is
        // null, which the check above ignores.
        return START_STICKY
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onDestroy() {
        super.onDestroy()
        // Views are removed only while overlay permission is still granted; if it was revoked,
        // none of the three removals runs.
        if (Settings.canDrawOverlays(this)) {

            // Each view is removed only if it is attached, because removeView throws for a view
            // that is not attached.
            if (brushView != null && brushView?.parent != null) {
                windowManager?.removeView(brushView)
            }
            if (floatingBrushView != null && floatingBrushView?.parent != null) {
                windowManager?.removeView(floatingBrushView)
            }

            if (overlayCloseView != null && overlayCloseView?.parent != null) {
                windowManager?.removeView(overlayCloseView)
            }
        }

    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun startMyOwnForeground() {
        // The channel is recreated on every START; creating a channel whose id already exists does
        // not duplicate it.
        val NOTIFICATION_CHANNEL_ID: String = "brush.service.channel.id"
        val channelName: String = "brush.service.channel.name"
        val notificationChannel =
            NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                channelName,
                NotificationManager.IMPORTANCE_NONE,
            )
        notificationChannel.lightColor = Color.BLUE
        // VISIBILITY_PRIVATE hides the notification's content on a secure lock screen.
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(notificationChannel)
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
        notificationBuilder.setSmallIcon(R.drawable.ic_notify_small)
        // Ongoing, not auto-cancelled
        notificationBuilder.setOngoing(true)
        notificationBuilder.setContentTitle("Screen cast Brush")
        notificationBuilder.setAutoCancel(false)
        notificationBuilder.setOngoing(true)
        // Placed in the "Screen Cast" group as an ordinary member, not as the group summary.
        notificationBuilder.setGroup("Screen Cast")
        notificationBuilder.setGroupSummary(false)
        // -1 enables all notification defaults
        notificationBuilder.setDefaults(-1)
        val notification: Notification = notificationBuilder.build()
        // Uses id 7, the same id as the pre-O branch, so either branch leaves a single foreground
        // notification.
        startForeground(7, notification)
    }

    /**
     * Saves the shape name, sets the canvas to tool "PEN" with that shape, shows the matching icon
     * on the shapes button, tints the chosen shape button with btn_connect_color and sets the
     * other three to white. Any string other than the four handled names is still saved but
     * changes no views.
     */
    fun selectShape(shape: String) {
        // Persist to SharedPreferences
        val preferences: SharedPreferences? = PreferenceStore2.getInstance(this).sharedPreferences
        // apply() writes in the background; the value is stored even when the canvas or buttons
        // are still null.
        preferences?.edit()?.putString("shapeSelected", shape)?.apply()

        when(shape) {
            "RECTANGLE" -> {
                // The tool is set to "PEN" for every shape, so choosing a shape also leaves eraser
                // mode on the canvas.
                canvasView?.let {
                    it.tool = "PEN"
                    it.shape = "RECTANGLE"
                }

                // Update shape button icon and tint
                shapesButton?.setImageResource(R.drawable.ic_rectangle)
                shapesButton?.let {
                    UiUtils.setImageTint(this, R.color.btn_connect_color, it)
                }

                // Highlight selected shape
                rectangleButton?.let {
                    UiUtils.setImageTint(this, R.color.btn_connect_color, it)
                }
                ellipseButton?.let { UiUtils.setImageTint(this, R.color.white, it) }
                circleButton?.let { UiUtils.setImageTint(this, R.color.white, it) }
                lineButton?.let { UiUtils.setImageTint(this, R.color.white, it) }
            }
            "CIRCLE" -> {
                // Same steps as the rectangle case, with the circle icon and the circle button
                // highlighted.
                canvasView?.let {
                    it.tool = "PEN"
                    it.shape = "CIRCLE"
                }

                shapesButton?.setImageResource(R.drawable.ic_circle)
                shapesButton?.let {
                    UiUtils.setImageTint(this, R.color.btn_connect_color, it)
                }

                circleButton?.let {
                    UiUtils.setImageTint(this, R.color.btn_connect_color, it)
                }
                ellipseButton?.let { UiUtils.setImageTint(this, R.color.white, it) }
                rectangleButton?.let { UiUtils.setImageTint(this, R.color.white, it) }
                lineButton?.let { UiUtils.setImageTint(this, R.color.white, it) }
            }
            "ELLIPSE" -> {
                // Same steps as the rectangle case, with the ellipse icon and the ellipse button
                // highlighted.
                canvasView?.let {
                    it.tool = "PEN"
                    it.shape = "ELLIPSE"
                }

                shapesButton?.setImageResource(R.drawable.ic_ellipse)
                shapesButton?.let {
                    UiUtils.setImageTint(this, R.color.btn_connect_color, it)
                }

                ellipseButton?.let {
                    UiUtils.setImageTint(this, R.color.btn_connect_color, it)
                }
                circleButton?.let { UiUtils.setImageTint(this, R.color.white, it) }
                rectangleButton?.let { UiUtils.setImageTint(this, R.color.white, it) }
                lineButton?.let { UiUtils.setImageTint(this, R.color.white, it) }
            }
            "LINE" -> {
                // Same steps as the rectangle case, with the line icon and the line button
                // highlighted.
                canvasView?.let {
                    it.tool = "PEN"
                    it.shape = "LINE"
                }

                shapesButton?.setImageResource(R.drawable.ic_line)
                shapesButton?.let {
                    UiUtils.setImageTint(this, R.color.btn_connect_color, it)
                }

                lineButton?.let {
                    UiUtils.setImageTint(this, R.color.btn_connect_color, it)
                }
                circleButton?.let { UiUtils.setImageTint(this, R.color.white, it) }
                rectangleButton?.let { UiUtils.setImageTint(this, R.color.white, it) }
                ellipseButton?.let { UiUtils.setImageTint(this, R.color.white, it) }
            }
        }
    }

    /**
     * Resets only the three main toolbar icons to white; the individual shape buttons keep their
     * tints.
     */
    fun resetIconTints() {
        shapesButton?.let { UiUtils.setImageTint(this, R.color.white, it) }
        brushOptionsButton?.let { UiUtils.setImageTint(this, R.color.white, it) }
        eraserOptionsButton?.let { UiUtils.setImageTint(this, R.color.white, it) }
    }

    /**
     * isShown is true only when the view and all of its ancestors are visible and attached to a
     * window. So if the panel is not attached, no layout is changed and each keeps its visibility
     * setting.
     */
    override fun hideLayouts() {
        if (shapeLayout != null && shapeLayout!!.isShown) {
            shapeLayout?.visibility = View.GONE
        }
        if (paintBrushLayout != null && paintBrushLayout!!.isShown) {
            paintBrushLayout?.visibility = View.GONE
        }
        if (eraserLayout != null && eraserLayout!!.isShown) {
            eraserLayout?.visibility = View.GONE
        }
    }

    /**
     * The argument must not be null; the !! throws NullPointerException for null. true shows the
     * button in white, false in btn_dis_connect_color.
     */
    override fun setUndoTint(canUndo: Boolean?) {
        // Set color of undo button based on whether undo is available
        if (canUndo!!) {
            undoButton?.let { UiUtils.setImageTint(this, R.color.white, it) }
        } else {
            undoButton?.let { UiUtils.setImageTint(this, R.color.btn_dis_connect_color, it) }
        }
    }

    /**
     * Same rule as setUndoTint: null throws, true gives white and false gives
     * btn_dis_connect_color.
     */
    override fun setRedoTint(canRedo: Boolean?) {
        // Set color of redo button based on whether redo is available
        if (canRedo!!) {
            redoButton?.let { UiUtils.setImageTint(this, R.color.white, it) }
        } else {
            redoButton?.let { UiUtils.setImageTint(this, R.color.btn_dis_connect_color, it) }
        }
    }

}
