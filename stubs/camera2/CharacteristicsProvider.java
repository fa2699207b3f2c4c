// Stand-in for CameraX's CameraCharacteristicsCompat: the characteristics it wraps.
package camera2;

import android.hardware.camera2.CameraCharacteristics;

public class CharacteristicsProvider {
    public final CameraCharacteristics characteristics;

    public CharacteristicsProvider(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    /**
     * Reads the wrapped characteristics on every call, whereas CameraX's
     * CameraCharacteristicsCompat caches the values it reads.
     */
    public <T> T getCharacteristic(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
