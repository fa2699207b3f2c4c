// Stand-in for CameraX's ImmutableZoomState: a copy of a zoom state.
package zoom;

public class ZoomStateHolder implements camerax.ZoomStateInterface {
    public final camerax.ZoomStateInterface source;

    private ZoomStateHolder(camerax.ZoomStateInterface source) {
        this.source = source;
    }

    public static ZoomStateHolder create(camerax.ZoomStateInterface state) {
        return new ZoomStateHolder(state);
    }
}
