/*
 * Gesture listener that returns true, reporting as handled, for double taps and confirmed single
 * taps without acting on them; every other callback keeps the SimpleOnGestureListener defaults.
 */
package app.ui.draggable;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TapIgnoringListener extends GestureDetector.SimpleOnGestureListener {
    public final GestureHost host;

    public interface GestureHost {
    }

    public TapIgnoringListener(GestureHost host) {
        this.host = host;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        return true;
    }
}
