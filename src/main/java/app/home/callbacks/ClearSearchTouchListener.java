/*
 * Watches touches on the files screen's search field. When a finger lifts over the field's
 * trailing drawable, it clears the text, hides the search card and the keyboard, and shows the
 * title and the search icon again. The views are reached through a ScopeHolder whose extra field
 * must hold a FilesTopBinding; any other type fails the cast on the first touch.
 */
package app.home.callbacks;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.ui.binding.FilesTopBinding;
import app.ui.binding.ScopeHolder;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.AllFoldersFragment;
import kotlin.jvm.internal.Intrinsics;
import app.ui.UiUtils;

public final class ClearSearchTouchListener implements View.OnTouchListener {
    public final ScopeHolder searchBar;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ScopeHolder filesTopBinding = this.searchBar;
        Intrinsics.checkNotNullParameter(filesTopBinding, "$this_with");
        // Only ACTION_UP, whose value is 1, can clear. Down and move events return false, leaving
        // the field's normal handling in place.
        int action = event.getAction();
        // Becomes true only when the clear area was hit; returning true then consumes the lift so
        // the field does not also handle it as a tap. The hit test takes getRight minus the width
        // of the right compound drawable, which is index 2 and must not be null. For example, with
        // getRight at 1000 and a 48-pixel icon, a lift at raw x 952 or more clears the search.
        boolean handled = false;
        // A touch released over the trailing (clear) drawable resets the search bar
        if (action == 1 && event.getRawX() >= ((FilesTopBinding) filesTopBinding.extra).searchView.getRight() - ((FilesTopBinding) filesTopBinding.extra).searchView.getCompoundDrawables()[2].getBounds().width()) {
            ((FilesTopBinding) filesTopBinding.extra).searchView.setText("");
            View searchCard = ((FilesTopBinding) filesTopBinding.extra).searchCard;
            // The search card hides while the title and search icon come back.
            searchCard.setVisibility(View.GONE);
            EditText searchView = ((FilesTopBinding) filesTopBinding.extra).searchView;
            UiUtils.hideKeyboard(searchView);
            View title = ((FilesTopBinding) filesTopBinding.extra).title;
            title.setVisibility(View.VISIBLE);
            View search = ((FilesTopBinding) filesTopBinding.extra).search;
            search.setVisibility(View.VISIBLE);
            handled = true;
        }
        return handled;
    }

    public ClearSearchTouchListener(ScopeHolder scopeHolder) {
        this.searchBar = scopeHolder;
    }
}
