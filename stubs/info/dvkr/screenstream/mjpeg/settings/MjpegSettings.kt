// Stand-in for the streaming library's MJPEG settings (info.dvkr.screenstream.mjpeg.settings.MjpegSettings).
package info.dvkr.screenstream.mjpeg.settings

import android.content.Context
import info.dvkr.screenstream.common.settings.Pref
import kotlin.random.Random

/**
 * Keeps every MJPEG setting as a Pref over the private SharedPreferences file "mjpeg_settings",
 * each exposed as a public flow with a suspend setter that forwards to Pref.set. The PIN's default
 * is the value already stored under "pin", or, when none is stored, one made by randomPin and
 * written at once with apply, so the first construction fixes it. randomPin draws 0 to 9999 and
 * left-pads to four digits, so 42 becomes "0042".
 */
class MjpegSettings(context: Context) {
    private val prefs = context.getSharedPreferences("mjpeg_settings", Context.MODE_PRIVATE)

    private val htmlEnableButtons = Pref(prefs, "html_enable_buttons", false)
    private val htmlShowPressStart = Pref(prefs, "html_show_press_start", true)
    private val htmlBackColor = Pref(prefs, "html_back_color", 0xFF000000.toInt())
    private val notifySlowConnections = Pref(prefs, "notify_slow_connections", true)
    private val vrMode = Pref(prefs, "vr_mode", 0)
    private val imageCrop = Pref(prefs, "image_crop", false)
    private val imageCropTop = Pref(prefs, "image_crop_top", 0)
    private val imageCropBottom = Pref(prefs, "image_crop_bottom", 0)
    private val imageCropLeft = Pref(prefs, "image_crop_left", 0)
    private val imageCropRight = Pref(prefs, "image_crop_right", 0)
    private val imageGrayscale = Pref(prefs, "image_grayscale", false)
    private val jpegQuality = Pref(prefs, "jpeg_quality", 80)
    private val resizeFactor = Pref(prefs, "resize_factor", 50)
    private val rotation = Pref(prefs, "rotation", 0)
    private val maxFPS = Pref(prefs, "max_fps", 30)
    private val enablePin = Pref(prefs, "enable_pin", false)
    private val hidePinOnStart = Pref(prefs, "hide_pin_on_start", true)
    private val newPinOnAppStart = Pref(prefs, "new_pin_on_app_start", true)
    private val autoChangePin = Pref(prefs, "auto_change_pin", false)
    private val pin = Pref(prefs, "pin", prefs.getString("pin", null) ?: randomPin().also { prefs.edit().putString("pin", it).apply() })
    private val blockAddress = Pref(prefs, "block_address", true)
    private val useWiFiOnly = Pref(prefs, "use_wifi_only", true)
    private val enableIPv6 = Pref(prefs, "enable_ipv6", false)
    private val enableLocalHost = Pref(prefs, "enable_local_host", false)
    private val localHostOnly = Pref(prefs, "local_host_only", false)
    private val serverPort = Pref(prefs, "server_port", 8080)

    val htmlEnableButtonsFlow = htmlEnableButtons.flow
    val htmlShowPressStartFlow = htmlShowPressStart.flow
    val htmlBackColorFlow = htmlBackColor.flow
    val notifySlowConnectionsFlow = notifySlowConnections.flow
    /** 0: whole screen; 1: its left half; 2: its right half. */
    val vrModeFlow = vrMode.flow
    val imageCropFlow = imageCrop.flow
    val imageCropTopFlow = imageCropTop.flow
    val imageCropBottomFlow = imageCropBottom.flow
    val imageCropLeftFlow = imageCropLeft.flow
    val imageCropRightFlow = imageCropRight.flow
    val imageGrayscaleFlow = imageGrayscale.flow
    val jpegQualityFlow = jpegQuality.flow
    val resizeFactorFlow = resizeFactor.flow
    val rotationFlow = rotation.flow
    val maxFPSFlow = maxFPS.flow
    val enablePinFlow = enablePin.flow
    val hidePinOnStartFlow = hidePinOnStart.flow
    val newPinOnAppStartFlow = newPinOnAppStart.flow
    val autoChangePinFlow = autoChangePin.flow
    val pinFlow = pin.flow
    val blockAddressFlow = blockAddress.flow
    val useWiFiOnlyFlow = useWiFiOnly.flow
    val enableIPv6Flow = enableIPv6.flow
    val enableLocalHostFlow = enableLocalHost.flow
    val localHostOnlyFlow = localHostOnly.flow
    val serverPortFlow = serverPort.flow

    suspend fun setHtmlEnableButtons(value: Boolean) = htmlEnableButtons.set(value)
    suspend fun setHtmlShowPressStart(value: Boolean) = htmlShowPressStart.set(value)
    suspend fun setHtmlBackColor(value: Int) = htmlBackColor.set(value)
    suspend fun setNotifySlowConnections(value: Boolean) = notifySlowConnections.set(value)
    suspend fun setVrMode(value: Int) = vrMode.set(value)
    suspend fun setImageCrop(value: Boolean) = imageCrop.set(value)
    suspend fun setImageCropTop(value: Int) = imageCropTop.set(value)
    suspend fun setImageCropBottom(value: Int) = imageCropBottom.set(value)
    suspend fun setImageCropLeft(value: Int) = imageCropLeft.set(value)
    suspend fun setImageCropRight(value: Int) = imageCropRight.set(value)
    suspend fun setImageGrayscale(value: Boolean) = imageGrayscale.set(value)
    suspend fun setJpegQuality(value: Int) = jpegQuality.set(value)
    suspend fun setResizeFactor(value: Int) = resizeFactor.set(value)
    suspend fun setRotation(value: Int) = rotation.set(value)
    suspend fun setMaxFPS(value: Int) = maxFPS.set(value)
    suspend fun setEnablePin(value: Boolean) = enablePin.set(value)
    suspend fun setHidePinOnStart(value: Boolean) = hidePinOnStart.set(value)
    suspend fun setNewPinOnAppStart(value: Boolean) = newPinOnAppStart.set(value)
    suspend fun setAutoChangePin(value: Boolean) = autoChangePin.set(value)
    suspend fun setPin(value: String) = pin.set(value)
    suspend fun setBlockAddress(value: Boolean) = blockAddress.set(value)
    suspend fun setUseWiFiOnly(value: Boolean) = useWiFiOnly.set(value)
    suspend fun setEnableIPv6(value: Boolean) = enableIPv6.set(value)
    suspend fun setEnableLocalHost(value: Boolean) = enableLocalHost.set(value)
    suspend fun setLocalHostOnly(value: Boolean) = localHostOnly.set(value)
    suspend fun setServerPort(value: Int) = serverPort.set(value)

    companion object {
        fun randomPin(): String = Random.nextInt(10000).toString().padStart(4, '0')
    }
}
