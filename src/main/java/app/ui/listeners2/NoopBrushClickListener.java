/*
 * Provides one shared click listener that does nothing, exposed as INSTANCE so every caller can
 * reuse it.
 */
package app.ui.listeners2;

import android.view.View;

public final class NoopBrushClickListener implements View.OnClickListener {
    public static final NoopBrushClickListener INSTANCE = new NoopBrushClickListener();

    @Override
    public final void onClick(View view) {
        // Consumes the click without doing anything
    }
}
