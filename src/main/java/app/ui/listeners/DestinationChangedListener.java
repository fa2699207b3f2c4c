/*
 * Runs on each navigation change: the three home-child screens set their own title and apply the
 * activity's shared top-bar changes, the home screen restores its toolbar, and every other
 * destination hides both bars. Each branch re-reads the binding and skips its view work when the
 * binding is null, so a change that arrives while no view is bound leaves the views untouched.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import databinding.ActivityMainBinding;

/**
 * Updates the main screen's title and bars whenever the navigation destination changes, keyed on
 * the destination id.
 */
public final class DestinationChangedListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        MainActivity activity = this.activity;
        // Stays null unless the binding exists, so the title step below is skipped when there is
        // no binding.
        TextView titleView = null;
        // Arrow cases do not fall through, so exactly one branch runs for each destination.
        switch (destination.getId()){
            case R.id.homeBrowserFragment -> {
                ActivityMainBinding binding = activity.getBinding();
                if (binding != null) {
                    titleView = binding.titleText;
                }
                if (titleView != null) {
                    titleView.setText(activity.getString(R.string.web_browser));
                }

                activity.homeTopBarChanges();
            }
            case R.id.homeFragment -> {
                ActivityMainBinding binding = activity.getBinding();
                if (binding != null) {
                    View topBar = binding.topBar;
                    if (topBar != null) {
                        topBar.setVisibility(View.VISIBLE);
                    }
                    // Back from the Miracast, browser or player screen, home's own toolbar returns.
                    binding.toolbar.setVisibility(View.VISIBLE);
                    binding.homeToolbar.setVisibility(View.GONE);
                }

                // The bottom bar is hidden here and in the default branch; no branch in this
                // listener ever makes it visible.
                ActivityMainBinding bottomBinding = activity.getBinding();
                if (bottomBinding != null) {
                    View bottomBar = bottomBinding.bottomBar;
                    if (bottomBar != null) {
                        bottomBar.setVisibility(View.GONE);
                    }

                }
            }
            // Same steps as the browser branch, only with the Miracast title.
            case R.id.homeMiraFragment -> {
                ActivityMainBinding binding = activity.getBinding();
                if (binding != null) {
                    titleView = binding.titleText;
                }
                if (titleView != null) {
                    titleView.setText(activity.getString(R.string.miracast));
                }

                activity.homeTopBarChanges();
            }
            case R.id.homePlayerFragment -> {
                ActivityMainBinding binding = activity.getBinding();
                if (binding != null) {
                    titleView = binding.titleText;
                }
                if (titleView != null) {
                    titleView.setText(activity.getString(R.string.media_player));
                }

                activity.homeTopBarChanges();
            }
            // Any other destination id lands here and hides both bars; the toolbars and the title
            // are left as the previous screen set them.
            default -> {
                ActivityMainBinding binding = activity.getBinding();
                if (binding != null) {
                    View topBar = binding.topBar;
                    if (topBar != null) {
                        topBar.setVisibility(View.GONE);
                    }
                }

                ActivityMainBinding bottomBinding = activity.getBinding();
                if (bottomBinding != null) {
                    View bottomBar = bottomBinding.bottomBar;
                    if (bottomBar != null) {
                        bottomBar.setVisibility(View.GONE);
                    }

                }
            }
        }

    }

    /**
     * The activity is kept for the listener's lifetime and supplies the binding, the strings and
     * the top-bar changes to every branch.
     */
    public DestinationChangedListener(MainActivity activity){
        this.activity = activity;
    }
}
