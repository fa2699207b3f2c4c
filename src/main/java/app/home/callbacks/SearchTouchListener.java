/*
 * Serves two touch roles, chosen by index, and casts target to match. Index 0 treats target as a
 * FilesBinding. When a finger lifts over the search field's trailing drawable, it clears the text,
 * hides the search card and keyboard, shows the title and search icon again, and consumes that
 * touch. Any other index treats target as a DragHandler. On every finger lift it ends dragging and
 * then calls release and reset, in that order. It always returns false.
 */
package app.home.callbacks;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.ui.binding.FilesBinding;
import drag.DragHandler;
import kotlin.jvm.internal.Intrinsics;
import app.ui.UiUtils;

import java.util.Objects;

public final class SearchTouchListener implements View.OnTouchListener {
    public final int index;
    /**
     * Must be a FilesBinding for index 0 and a DragHandler for any other index; a mismatch fails
     * with ClassCastException on the first touch.
     */
    public final Object target;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = false;
        switch (this.index) {
            case 0:
                FilesBinding filesBinding = (FilesBinding) this.target;
                // The hit test below needs a right compound drawable, at index 2, on
                // include5.searchView; a null there makes getBounds throw.
                Intrinsics.checkNotNullParameter(filesBinding, "$this_with");
                // A touch released over the trailing (clear) drawable resets the search bar
                if (motionEvent.getAction() == 1 && motionEvent.getRawX() >= filesBinding.include5.searchView.getRight() - filesBinding.include5.searchView.getCompoundDrawables()[2].getBounds().width()) {
                    filesBinding.include5.searchView.setText("");
                    View searchCard = filesBinding.include5.searchCard;
                    searchCard.setVisibility(View.GONE);
                    EditText searchView = filesBinding.include5.searchView;
                    UiUtils.hideKeyboard(searchView);
                    View title = filesBinding.include5.title;
                    title.setVisibility(View.VISIBLE);
                    View search = filesBinding.include5.search;
                    search.setVisibility(View.VISIBLE);
                    // This is the only path that returns true, so only the lift that cleared the
                    // field is consumed.
                    handled = true;
                }
                return handled;
            default:
                DragHandler dragHandler = (DragHandler) this.target;
                // requireNonNull throws NullPointerException for a null target before any drag
                // state is touched.
                Objects.requireNonNull(dragHandler);
                if (motionEvent.getAction() == 1) {
                    // dragging is cleared only when it is currently true; release and reset run on
                    // every lift regardless.
                    if (dragHandler.isDragging()) {
                        dragHandler.dragging = false;
                    }
                    dragHandler.release();
                    dragHandler.reset();
                }
                // Returning false after handling the lift leaves the event to the view's own touch
                // handling.
                return false;
        }
    }

    public SearchTouchListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }
}
