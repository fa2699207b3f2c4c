/*
 * Routes four unrelated button clicks through one listener class, picking the handler by the kind
 * value fixed at construction, with first and second holding the objects that handler needs. Kind
 * 0 hands a file to the list adapter's item callback. Kind 1 starts a purchase or subscription for
 * the product on the pager's current page. Kind 2 shares an address as plain text through the
 * system chooser. Any other kind relabels two toggle buttons. The casts in onClick only succeed
 * when first and second have the types that the chosen kind expects.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.billing.BillingManager;
import app.cast.ui.PremiumDialogFragment;
import app.models.PremiumProduct;
import config.AppConfig;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment;

import app.ui.binding.ToggleGroupBinding;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class BillingShareClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0, 1 and 2 each have their own case, and every other value
     * falls through to the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(View view) {
    switch (kind) {
        case 0: {
            FileListAdapter this$0 = (FileListAdapter) first;
            File $file = (File) second;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter($file, "$file");
            this$0.onItemClick.invoke($file);
            break;
        }
        case 1: {
            ViewPager2 $viewPager2 = (ViewPager2) first;
            PremiumDialogFragment this$0 = (PremiumDialogFragment) second;
            Intrinsics.checkNotNullParameter($viewPager2, "$viewPager2");
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            // The page index is used directly as the index into the product list, so the pages and
            // the products must line up one to one.
            int currentItem = $viewPager2.getCurrentItem();
            PremiumProduct product = this$0.getProducts().get(currentItem);
            // With no billing manager the click does nothing and reports no error.
            BillingManager c = AppConfig.INSTANCE.getBillingManager();
            FragmentActivity it = this$0.requireActivity();
            // Only the exact id "lifetime_removeads" is bought as a one-time in-app product, and
            // every other id takes the subscription path.
            if (!Intrinsics.areEqual(product.getProductId(), "lifetime_removeads")) {
                String key = product.getProductId();
                Intrinsics.checkNotNullParameter(key, "key");
                Log.d("Billing_TAG", "subscribe: " + key);
                // Any id other than "annual-subscription" is sent to the monthly plan, so an
                // unknown id such as "weekly" would subscribe to "monthly-subscription".
                if (Intrinsics.areEqual(key, "annual-subscription")) {
                    Log.i("Billing_TAG", "subscribe: YEARLY SUB");
                    if (c != null) c.subscribe(it, "annual-subscription");
                } else {
                    Log.i("Billing_TAG", "subscribe: MONTHLY SUB");
                    if (c != null) c.subscribe(it, "monthly-subscription");
                }
            } else {
                Log.i("Billing_TAG", "purchase: PURCHASE product");
                if (c != null) c.buyInApp(it, "lifetime_removeads");
            }
            break;
        }
        case 2: {
            HomeBrowserFragment this$0 = (HomeBrowserFragment) first;
            String $fullAddress = (String) second;
            HomeBrowserFragment.Companion companion = HomeBrowserFragment.Companion;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter($fullAddress, "$fullAddress");
            this$0.logEvent("browser_home_share_ip");
            Activity activity = this$0.requireActivity();
            // ACTION_SEND with the text/plain type carries the address in EXTRA_TEXT, and
            // createChooser makes the user pick the target app on every share.
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.TEXT", $fullAddress);
            activity.startActivity(Intent.createChooser(shareIntent, "Share device address"));
            break;
        }
        default: {
            // The default branch is taken for any kind other than 0, 1 or 2.
            ToggleGroupBinding $this_apply = (ToggleGroupBinding) first;
            HomeVideosFragment this$0 = (HomeVideosFragment) second;
            $this_apply.primaryButton.setText(this$0.getString(R.string.smallest));
            $this_apply.secondaryButton.setText(this$0.getString(R.string.largest));
            break;
        }
    }
}

    /**
     * The arguments come in the order first, second, kind.
     */
    public BillingShareClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
