// Stand-in for CameraX's ImageProxy: its image (e0) and image info (R).
package androidx.camera.core;

public interface h_2 {
    android.media.Image e0();

    cameracore.ImageMetadata R();
}
