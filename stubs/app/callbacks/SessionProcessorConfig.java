// Stand-in for CameraX's processor session config: the processor and its surfaces.
package app.callbacks;

import java.util.List;

public class SessionProcessorConfig {
    public final SessionProcessor processor;
    public final List<impl.SessionProcessorSurface> surfaces;

    public SessionProcessorConfig(SessionProcessor processor, List<impl.SessionProcessorSurface> surfaces) {
        this.processor = processor;
        this.surfaces = surfaces;
    }
}
