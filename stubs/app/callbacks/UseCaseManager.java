// Stand-in for CameraX's Camera2CameraImpl use-case side: applies use cases, tracks active ones, releases its hold.
package app.callbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records calls instead of acting: use cases listed, session updates counted, release flagged.
 */
public class UseCaseManager {
    public final List<Object> applied = new ArrayList<>();
    public final Releaser releaser = new Releaser();
    public final Registry useCaseRegistry = new Registry();
    public int sessionUpdates;

    public static class Releaser {
        public boolean released;

        public void release() {
            released = true;
        }
    }

    public static class Entry {
        public boolean isActive;
    }

    public static class Registry {
        public final Map<String, Entry> entries = new HashMap<>();

        /**
         * spec and config are ignored; CameraX stores them with the entry.
         */
        public Entry register(String id, impl.UseCaseSpec spec, impl.UseCaseSettings config) {
            Entry entry = entries.get(id);
            if (entry == null) {
                entry = new Entry();
                entries.put(id, entry);
            }
            return entry;
        }

        public void activate(String id, impl.UseCaseSpec spec, impl.UseCaseSettings config) {
            register(id, spec, config).isActive = true;
        }
    }

    public void applyUseCases(List<?> useCases) {
        applied.addAll(useCases);
    }

    public void logUseCase(String message, Throwable error) {
        android.util.Log.d("Camera2CameraImpl", message, error);
    }

    public void updateCaptureSession() {
        sessionUpdates++;
    }
}
