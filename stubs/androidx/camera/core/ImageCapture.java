// Stand-in for CameraX's ImageCapture use case; the app binds it beside the preview and takes no picture.
package androidx.camera.core;

public final class ImageCapture extends UseCase {
    private ImageCapture() {
    }

    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
