package app.ui.settings

/**
 * Stores [maxFps] as the MJPEG max-FPS setting.
 */
internal suspend fun ImageFragment.setMaxFps(maxFps: Int) {
    // The value is stored as given, with no 1..60 check here.
    settings.setMaxFPS(maxFps)
}
