package display

/** The screen size in pixels, as the face-cam overlay last measured it. */
object ScreenMetrics {
    @JvmField var screenWidth: Int = 0
    @JvmField var screenHeight: Int = 0
}
