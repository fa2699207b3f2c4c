/*
 * Saves the quality given at construction to the image fragment's resolved settings.
 */
package app.ui.settings

internal class JpegQualityUpdater(
    private val fragment: ImageFragment,
    private val quality: Int,
) {
    suspend fun update() {
        ImageFragment.resolveSettings(fragment).setJpegQuality(quality)
    }
}
