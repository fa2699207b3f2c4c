// Stand-in for CameraX's ImageInfo: what is known of an image; the code reads it only as a capture-result info.
package cameracore;

public interface ImageMetadata {
}
