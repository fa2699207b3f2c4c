// Stand-in for a drag helper the search touch listener ends a drag on: its flag, release and reset.
package drag;

public class DragHandler {
    public boolean dragging;
    public boolean released;

    public boolean isDragging() {
        return dragging;
    }

    public void release() {
        released = true;
    }

    public void reset() {
        dragging = false;
    }
}
