/*
 * Stores the given resize factor through the image fragment's settings.
 */
package app.ui.settings

internal class ImageResizeFactorSetter(private val fragment: ImageFragment, private val factor: Int) {
    suspend fun set() {
        fragment.settings.setResizeFactor(factor)
    }
}
