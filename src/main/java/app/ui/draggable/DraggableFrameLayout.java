/*
 * A frame layout holding a subclass-supplied main view plus a small scale handle, letting the user
 * drag the whole layout and resize it by dragging the handle. One DragTouchListener serves both
 * and tells them apart by view tag. Dragging moves the layout with setX and setY while keeping it
 * roughly inside the screen for its current rotation. Moving the handle along the line through the
 * layout's centre grows or shrinks its layout width and height. While a finger is down, an
 * enclosing NestedScrollView is told not to intercept touches.
 */
package app.ui.draggable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import telrivik.screenmirroring.miracast.R;

public abstract class DraggableFrameLayout extends FrameLayout implements TapIgnoringListener.GestureHost {
    /**
     * Centre of the layout in screen coordinates, recorded when the scale handle is pressed and
     * used as the reference point for the following moves.
     */
    public double centerY;
    public double centerX;
    /**
     * Fed every touch on the drag target; its listener only reports taps as handled, and onTouch
     * does not look at the result.
     */
    public final GestureDetector gestureDetector = new GestureDetector(getContext(), new TapIgnoringListener(this));
    /**
     * Offset from the finger to the layout's top-left corner at press time, so a move keeps the
     * layout at the same offset from the finger.
     */
    public float dragOffsetX = 0.0f;
    public float dragOffsetY = 0.0f;
    /**
     * Last position that passed the screen-bounds checks; it is applied on every move, so an axis
     * whose check fails stays where it was.
     */
    public float pendingX = 0.0f;
    public float pendingY = 0.0f;
    /**
     * Last raw touch point on the scale handle, -1 until the first press; resize steps are
     * measured from it.
     */
    public float lastRawX = -1.0f;
    public float lastRawY = -1.0f;
    /**
     * Cached nearest NestedScrollView ancestor, null until findNestedScrollParent finds one.
     */
    public NestedScrollView parentScrollView;
    public final DragTouchListener touchListener;


    /**
     * Euclidean distance between (x1, y1) and (x2, y2).
     */
    public static double distanceBetween(DraggableFrameLayout layout, double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(x2 - x1, 2.0d) + Math.pow(y2 - y1, 2.0d));
    }

    /**
     * Converts dp to pixels by the factor densityDpi / 160, truncating: at 320 dpi, 24 dp gives 48
     * px and 150 dp gives 300 px.
     */
    public static int dpToPx(float dp, Context context) {
        return (int) (context.getResources().getDisplayMetrics().densityDpi / 160.0f * dp);
    }

    /**
     * Called twice from the constructor; both calls must return the same view, because the first
     * result is tagged and the second is added as a child.
     */
    public abstract View getMainView();

    public ImageView scaleHandle;

    /**
     * INVISIBLE hides the handle but still lays it out.
     */
    public void setControlItemsHidden(boolean hidden) {
        if (hidden) {
            scaleHandle.setVisibility(View.INVISIBLE);
        } else {
            scaleHandle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Attached to both the layout and its scale handle; the tags "DraggableViewGroup" and
     * "iv_scale" select the drag or resize path, and every event is consumed.
     */
    public final class DragTouchListener implements View.OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            if (view.getTag().equals("DraggableViewGroup")) {
                DraggableFrameLayout.this.gestureDetector.onTouchEvent(motionEvent);
                int action = motionEvent.getAction();
                // Action 0 is ACTION_DOWN. The scroll parent is looked up lazily and asked not to
                // intercept, so the gesture is not turned into a scroll.
                if (action == 0) {
                    if (DraggableFrameLayout.this.parentScrollView == null) {
                        DraggableFrameLayout.this.findNestedScrollParent();
                    }
                    NestedScrollView scrollView = DraggableFrameLayout.this.parentScrollView;
                    if (scrollView != null) {
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                    float rawX = motionEvent.getRawX();
                    float rawY = motionEvent.getRawY();
                    float rotation = DraggableFrameLayout.this.getRotation();
                    if ((rotation >= -145.0f && rotation <= -37.0f) || (rotation > -300.0f && rotation < -250.0f)) {
                        // Offset is view position minus raw touch. For example, a view at x 100
                        // pressed at raw x 160 gives -60, so a move to raw x 200 places it at 140.
                        DraggableFrameLayout.this.dragOffsetX = (view.getX() + 0.0f) - rawX;
                        DraggableFrameLayout.this.dragOffsetY = (view.getY() + 0.0f) - rawY;
                    } else {
                        DraggableFrameLayout.this.dragOffsetX = view.getX() - rawX;
                        DraggableFrameLayout.this.dragOffsetY = view.getY() - rawY;
                    }
                } else if (action == 1) {
                    if (DraggableFrameLayout.this.parentScrollView == null) {
                        DraggableFrameLayout.this.findNestedScrollParent();
                    }
                    NestedScrollView scrollView = DraggableFrameLayout.this.parentScrollView;
                    if (scrollView != null) {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    }
                } else if (action == 2) {
                    float newX = motionEvent.getRawX() + DraggableFrameLayout.this.dragOffsetX;
                    float newY = motionEvent.getRawY() + DraggableFrameLayout.this.dragOffsetY;
                    // Half of the scale handle may overhang the screen edges.
                    int halfHandle = DraggableFrameLayout.dpToPx(24.0f, DraggableFrameLayout.this.getContext()) / 2;
                    // X is checked per rotation band. Near upright (above -37) and upside down
                    // (-145 to -250) use the width directly; the sideways bands (-37 to -145, -250
                    // to -300) use the height and shift by pivotX - pivotY. With screenWidth 1080,
                    // width 300 and halfHandle 24, an upright X is accepted from -24 up to 814,
                    // where 300 + 814 - 24 = 1090 = 1080 + 10.
                    if (view.getRotation() < -145.0f && view.getRotation() > -250.0f && (view.getWidth() + newX) - halfHandle <= CoroutineLauncher.screenWidth + 10 && newX >= (-halfHandle)) {
                        DraggableFrameLayout.this.pendingX = newX;
                    }
                    if ((view.getWidth() + newX) - halfHandle <= CoroutineLauncher.screenWidth + 10 && newX >= (-halfHandle) && view.getRotation() > -37.0f) {
                        DraggableFrameLayout.this.pendingX = newX;
                    } else if (((view.getRotation() > -300.0f && view.getRotation() < -250.0f) || (view.getRotation() >= -145.0f && view.getRotation() <= -37.0f)) && (((view.getPivotX() + newX) - view.getPivotY()) - 0.0f) + view.getHeight() + (-halfHandle) <= CoroutineLauncher.screenWidth + 10 && ((view.getPivotX() + newX) - view.getPivotY()) - 0.0f >= (-halfHandle)) {
                        DraggableFrameLayout.this.pendingX = newX - 0.0f;
                    }
                    // Y follows the same bands against screenHeight; a position outside the
                    // allowed range leaves pendingY unchanged.
                    if ((view.getHeight() + newY) - halfHandle <= CoroutineLauncher.screenHeight + 10 && newY >= (-halfHandle) && newY >= (-halfHandle) && view.getRotation() < -145.0f && view.getRotation() > -250.0f) {
                        DraggableFrameLayout.this.pendingY = newY;
                    }
                    if ((view.getHeight() + newY) - halfHandle <= CoroutineLauncher.screenHeight + 10 && newY >= (-halfHandle) && newY >= (-halfHandle) && view.getRotation() > -37.0f) {
                        DraggableFrameLayout.this.pendingY = newY;
                    } else if (((view.getRotation() > -300.0f && view.getRotation() < -250.0f) || (view.getRotation() >= -145.0f && view.getRotation() <= -37.0f)) && (((view.getPivotY() + newY) - view.getPivotX()) - 0.0f) + view.getWidth() + (-halfHandle) <= CoroutineLauncher.screenHeight + 10 && newY >= (-halfHandle)) {
                        DraggableFrameLayout.this.pendingY = newY - 0.0f;
                    }
                    // Both axes are applied together, so a move blocked on one axis still slides
                    // along the other.
                    DraggableFrameLayout.this.setX(DraggableFrameLayout.this.pendingX);
                    DraggableFrameLayout.this.setY(DraggableFrameLayout.this.pendingY);
                }
            } else if (view.getTag().equals("iv_scale")) {
                int action2 = motionEvent.getAction();
                if (action2 == 0) {
                    if (DraggableFrameLayout.this.parentScrollView == null) {
                        DraggableFrameLayout.this.findNestedScrollParent();
                    }
                    NestedScrollView scrollView = DraggableFrameLayout.this.parentScrollView;
                    if (scrollView != null) {
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                    // The press point is the starting reference for the first resize step.
                    DraggableFrameLayout.this.lastRawX = motionEvent.getRawX();
                    DraggableFrameLayout.this.lastRawY = motionEvent.getRawY();
                    // Centre of this view in screen coordinates, including the status bar offset.
                    float x = DraggableFrameLayout.this.getX();
                    float absoluteX = ((View) DraggableFrameLayout.this.getParent()).getX() + x;
                    DraggableFrameLayout.this.centerX = DraggableFrameLayout.this.getWidth() / 2.0f + absoluteX;
                    int identifier = DraggableFrameLayout.this.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    // The status bar height comes from the platform's "status_bar_height"
                    // dimension, or is 0 when no such resource exists.
                    double statusBarHeight = identifier > 0 ? DraggableFrameLayout.this.getResources().getDimensionPixelSize(identifier) : 0;
                    float y = DraggableFrameLayout.this.getY();
                    DraggableFrameLayout.this.centerY = ((View) DraggableFrameLayout.this.getParent()).getY() + y + statusBarHeight + DraggableFrameLayout.this.getHeight() / 2.0f;
                } else if (action2 == 1) {
                    if (DraggableFrameLayout.this.parentScrollView == null) {
                        DraggableFrameLayout.this.findNestedScrollParent();
                    }
                    NestedScrollView scrollView = DraggableFrameLayout.this.parentScrollView;
                    if (scrollView != null) {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    }
                } else if (action2 == 2) {
                    int halfHandle = DraggableFrameLayout.dpToPx(24.0f, DraggableFrameLayout.this.getContext()) / 2;
                    // Angle between the finger's step and the direction from the centre to the
                    // previous touch point, converted to degrees and made absolute.
                    double angleDiff = Math.atan2(motionEvent.getRawY() - DraggableFrameLayout.this.lastRawY, motionEvent.getRawX() - DraggableFrameLayout.this.lastRawX) - Math.atan2(DraggableFrameLayout.this.lastRawY - DraggableFrameLayout.this.centerY, DraggableFrameLayout.this.lastRawX - DraggableFrameLayout.this.centerX);
                    // For example, a step straight away from the centre gives about 0 degrees,
                    // straight toward it about 180, and sideways about 90, which neither grows nor
                    // shrinks.
                    double angle = (Math.abs(angleDiff) * 180.0d) / 3.141592653589793d;
                    double startDistance = DraggableFrameLayout.distanceBetween(DraggableFrameLayout.this, DraggableFrameLayout.this.centerX, DraggableFrameLayout.this.centerY, DraggableFrameLayout.this.lastRawX, DraggableFrameLayout.this.lastRawY);
                    double currentDistance = DraggableFrameLayout.distanceBetween(DraggableFrameLayout.this, DraggableFrameLayout.this.centerX, DraggableFrameLayout.this.centerY, motionEvent.getRawX(), motionEvent.getRawY());

                    // Resize only when the finger moves roughly along the line through the centre.
                    if (currentDistance > startDistance && (angle < 25.0d || Math.abs(angle - 180.0d) < 25.0d)) {
                        // Growth stops once either side reaches the screen size plus halfHandle.
                        // Returning here also leaves lastRawX and lastRawY unchanged, so the next
                        // step is measured from the older point.
                        if (DraggableFrameLayout.this.getWidth() >= CoroutineLauncher.screenWidth + halfHandle || DraggableFrameLayout.this.getHeight() >= CoroutineLauncher.screenHeight + halfHandle) {
                            return true;
                        }
                        // Both sides change by the larger of the X and Y step, rounded: a step of
                        // (6, -9) px turns a 300 x 300 layout into 309 x 309.
                        double delta = Math.round(Math.max((double) Math.abs(motionEvent.getRawX() - DraggableFrameLayout.this.lastRawX), (double) Math.abs(motionEvent.getRawY() - DraggableFrameLayout.this.lastRawY)));
                        ViewGroup.LayoutParams layoutParams = DraggableFrameLayout.this.getLayoutParams();
                        layoutParams.width = (int) (layoutParams.width + delta);
                        ViewGroup.LayoutParams heightParams = DraggableFrameLayout.this.getLayoutParams();
                        heightParams.height = (int) (heightParams.height + delta);
                    } else if (currentDistance < startDistance && (angle < 25.0d || Math.abs(angle - 180.0d) < 25.0d) && DraggableFrameLayout.this.getWidth() > 80 && DraggableFrameLayout.this.getHeight() > 80) {
                        double delta = Math.round(Math.max((double) Math.abs(motionEvent.getRawX() - DraggableFrameLayout.this.lastRawX), (double) Math.abs(motionEvent.getRawY() - DraggableFrameLayout.this.lastRawY)));
                        ViewGroup.LayoutParams layoutParams = DraggableFrameLayout.this.getLayoutParams();
                        layoutParams.width = (int) (layoutParams.width - delta);
                        ViewGroup.LayoutParams heightParams = DraggableFrameLayout.this.getLayoutParams();
                        heightParams.height = (int) (heightParams.height - delta);
                    }
                    // The step's end becomes the reference for the next move, so each move resizes
                    // by its own increment.
                    DraggableFrameLayout.this.lastRawX = motionEvent.getRawX();
                    DraggableFrameLayout.this.lastRawY = motionEvent.getRawY();
                    DraggableFrameLayout.this.postInvalidate();
                    // requestLayout makes the edited width and height take effect.
                    DraggableFrameLayout.this.requestLayout();
                }
            }
            return true;
        }
    }

    /**
     * Walks up the ancestors and caches the first NestedScrollView. When none is found the field
     * stays null, and the touch handler repeats the lookup on the next press or release.
     */
    public final void findNestedScrollParent() {
        for (ViewParent parent = this.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof NestedScrollView) {
                this.parentScrollView = (NestedScrollView) parent;
                break;
            }
        }
    }

    /**
     * Builds the layout in code: a 150 dp square, the main view filling it (-1 is MATCH_PARENT),
     * and a 24 dp handle, all sharing one touch listener.
     */
    public DraggableFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.touchListener = new DragTouchListener();
        this.scaleHandle = new ImageView(context);
        this.scaleHandle.setImageResource(R.drawable.ic_scale_cam);
        setTag("DraggableViewGroup");
        this.scaleHandle.setTag("iv_scale");
        getMainView().setTag("DraggableViewGroup");
        int size = dpToPx(150.0f, getContext());
        LayoutParams selfParams = new LayoutParams(size, size);
        selfParams.gravity = 17;
        LayoutParams mainViewParams = new LayoutParams(-1, -1);
        int handleSize = dpToPx(24.0f, getContext());
        LayoutParams handleParams = new LayoutParams(handleSize, handleSize);
        handleParams.gravity = 8388693;
        setLayoutParams(selfParams);
        addView(getMainView(), mainViewParams);
        addView(this.scaleHandle, handleParams);
        setOnTouchListener(this.touchListener);
        this.scaleHandle.setOnTouchListener(this.touchListener);
        this.findNestedScrollParent();
    }
}
