package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;

import databinding.MainActivityBinding;

/**
 * Updates the main screen's title and bars whenever the navigation destination changes, keyed on
 * the destination id in destination.y.
 */
public final class DestinationChangedListener implements l2.i_2.b_2{
    public final MainActivity activity;

    @Override
    public final void a(l2.i_2 controller, l2.u_2 destination) {
        MainActivity activity = this.activity;
        TextView titleView = null;
        // Browser, Miracast and player screens set their title and then call homeTopBarChanges.
        // The home screen shows the top bar and hides the bottom bar, and any other destination
        // hides both.
        switch (destination.y){
            case R.id.homeBrowserFragment -> {
                // binding can be null. Then the title is left unchanged, but homeTopBarChanges
                // still runs.
                MainActivityBinding binding = activity.binding;
                if (binding != null) {
                    titleView = binding.titleText;
                }
                if (titleView != null) {
                    titleView.setText(activity.getString(R.string.web_browser));
                }

                activity.homeTopBarChanges();
            }
            case R.id.homeFragment -> {
                MainActivityBinding binding = activity.binding;
                if (binding != null) {
                    View topBar = binding.topBar;
                    if (topBar != null) {
                        topBar.setVisibility(View.VISIBLE);
                    }
                }

                // The bottom bar is hidden here just as for unknown destinations; home differs
                // only in showing the top bar.
                MainActivityBinding bottomBinding = activity.binding;
                if (bottomBinding != null) {
                    View bottomBar = bottomBinding.bottomBar;
                    if (bottomBar != null) {
                        bottomBar.setVisibility(View.GONE);
                    }

                }
            }
            case R.id.homeMiraFragment -> {
                MainActivityBinding binding = activity.binding;
                if (binding != null) {
                    titleView = binding.titleText;
                }
                if (titleView != null) {
                    titleView.setText(activity.getString(R.string.miracast));
                }

                activity.homeTopBarChanges();
            }
            case R.id.homePlayerFragment -> {
                MainActivityBinding binding = activity.binding;
                if (binding != null) {
                    titleView = binding.titleText;
                }
                if (titleView != null) {
                    titleView.setText(activity.getString(R.string.media_player));
                }

                activity.homeTopBarChanges();
            }
            default -> {
                MainActivityBinding binding = activity.binding;
                if (binding != null) {
                    View topBar = binding.topBar;
                    if (topBar != null) {
                        topBar.setVisibility(View.GONE);
                    }
                }

                MainActivityBinding bottomBinding = activity.binding;
                if (bottomBinding != null) {
                    View bottomBar = bottomBinding.bottomBar;
                    if (bottomBar != null) {
                        bottomBar.setVisibility(View.GONE);
                    }

                }
            }
        }

    }

    public DestinationChangedListener(MainActivity activity){
        this.activity = activity;
    }
}
