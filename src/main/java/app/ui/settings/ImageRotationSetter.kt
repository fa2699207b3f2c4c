/*
 * Stores the given rotation value through the image fragment's settings.
 */
package app.ui.settings

class ImageRotationSetter(private val fragment: ImageFragment, private val rotation: Int) {
    suspend fun set() {
        fragment.settings.setRotation(rotation)
    }
}
