// Stand-in for CameraX's use-case attach helper: applies use cases, then releases its hold.
package app.callbacks;

import java.util.ArrayList;
import java.util.List;

public class UseCaseManager {
    public final List<Object> applied = new ArrayList<>();
    public final Releaser releaser = new Releaser();

    public static class Releaser {
        public boolean released;

        public void release() {
            released = true;
        }
    }

    public void applyUseCases(List<?> useCases) {
        applied.addAll(useCases);
    }
}
