/*
 * Click handler that hides a panel and shows an icon, the same swap the other listeners make after
 * their main action. Either view may be null and is then left as it is.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import telrivik.screenmirroring.miracast.core.camBrush.FloatingService;

public final class VisibilityClickListener implements View.OnClickListener {
    public final LinearLayout layout;
    public final ImageView icon;

    public VisibilityClickListener(LinearLayout linearLayout, ImageView imageView) {
        this.layout = linearLayout;
        this.icon = imageView;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout linearLayout = this.layout;
        ImageView imageView = this.icon;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
