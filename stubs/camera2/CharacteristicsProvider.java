// Stand-in for CameraX's CameraCharacteristicsCompat.
package camera2;

public class CharacteristicsProvider {
}
