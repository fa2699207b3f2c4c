package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.billing.BillingManager;

import billinghelper.BillingEventListener;
import billinghelper.BillingHelper;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment;

import collect.ListUtils;

import com.funsol.iap.billing.model.ErrorType;

import databinding.SortOptionsBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import models.SubscriptionPlan;

import premium.PremiumFragment;

import refs.ObjectRef;

import runtime.KotlinIntrinsics;

/**
 * Kind 0 is a file click, kind 1 the premium purchase, kind 2 sharing an address, and any other
 * kind relabels the sort options; first and second must match what each kind casts them to.
 */
public final class BillingShareClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(View view) {
    switch (kind) {
        case 0: {
            FileListAdapter this$0 = (FileListAdapter) first;
            File $file = (File) second;
            KotlinIntrinsics.checkNotNullParameter(this$0, "this$0");
            KotlinIntrinsics.checkNotNullParameter($file, "$file");
            this$0.onItemClick.invoke($file);
            break;
        }
        case 1: {
            ObjectRef $viewPager2 = (ObjectRef) first;
            PremiumFragment this$0 = (PremiumFragment) second;
            int i = PremiumFragment.DEFAULT_VALUE;
            KotlinIntrinsics.checkNotNullParameter($viewPager2, "$viewPager2");
            KotlinIntrinsics.checkNotNullParameter(this$0, "this$0");
            // The pager's current page indexes the products list, so both must be in the same
            // order and the same length, or the wrong plan is bought or get throws.
            int currentItem = ((ViewPager2) $viewPager2.element).getCurrentItem();
            SubscriptionPlan product = this$0.products.get(currentItem);
            // Only the lifetime product is a one-time purchase; every other product id takes the
            // subscription path.
            if (!KotlinIntrinsics.areEqual(product.productId, "lifetime_removeads")) {
                BillingManager this_0 = BillingManager.INSTANCE;
                FragmentActivity it = this$0.requireActivity();
                String key = product.productId;
                KotlinIntrinsics.checkNotNullParameter(key, "key");
                Log.d("Billing_TAG", "subscribe: " + key);
                // Any key other than the annual one, including an unknown id, subscribes to the
                // monthly plan.
                if (KotlinIntrinsics.areEqual(key, "annual-subscription")) {
                    Log.i("Billing_TAG", "subscribe: YEARLY SUB");
                    BillingHelper c = BillingManager.billingHelper;
                    // With no billing helper the click does nothing and reports no error.
                    if (c != null) BillingHelper.subscribe(c, it, "annual-subscription");
                } else {
                    Log.i("Billing_TAG", "subscribe: MONTHLY SUB");
                    BillingHelper c = BillingManager.billingHelper;
                    if (c != null) BillingHelper.subscribe(c, it, "monthly-subscription");
                }
            } else {
                BillingManager this_0 = BillingManager.INSTANCE;
                FragmentActivity it = this$0.requireActivity();
                Log.i("Billing_TAG", "purchase: PURCHASE product");
                BillingHelper c = BillingManager.billingHelper;
                if (c != null) {
                    // The billing client is a separate static field, so a helper can exist while
                    // the client is still null.
                    if (BillingHelper.billingClient != null) {
                        com.android.billingclient.api.d getIAPProductDetails = c.getProductDetails("lifetime_removeads", "", "inapp");
                        // Product details are null when they are not available, which is reported
                        // as PRODUCT_NOT_EXIST instead of starting a flow.
                        if (getIAPProductDetails != null) {
                            com.android.billingclient.api.b_2.b_3.a_2 localBuilder = new com.android.billingclient.api.b_2.b_3.a_2();
                            localBuilder.b(getIAPProductDetails);
                            List list = ListUtils.listOf(localBuilder.a());
                            com.android.billingclient.api.b_2.a_2 flowBuilder = new com.android.billingclient.api.b_2.a_2();
                            // The flow covers only the one product from the details above.
                            flowBuilder.a = new ArrayList<>(list);
                            flowBuilder.b = false;
                            com.android.billingclient.api.b_2 billingFlowParams = flowBuilder.a();
                            com.android.billingclient.api.a_2 billingClient = BillingHelper.billingClient;
                            // The static client is read again here, and this check throws if it
                            // has become null since the test above.
                            KotlinIntrinsics.checkNotNull(billingClient);
                            billingClient.n(it, billingFlowParams);
                            c.log("Buying IN-APP : lifetime_removeads");
                        } else {
                            BillingEventListener billingEventsListener = BillingHelper.billingEventsListener;
                            if (billingEventsListener != null) billingEventsListener.onError(ErrorType.PRODUCT_NOT_EXIST);
                            c.log("Billing client can not launch billing flow because IN-APP product details are missing");
                        }
                    } else {
                        c.log("Billing client null while purchases IN-APP");
                        // A missing client is reported to listeners as SERVICE_DISCONNECTED; with
                        // no listener only the log remains.
                        BillingEventListener billingEventsListener = BillingHelper.billingEventsListener;
                        if (billingEventsListener != null) billingEventsListener.onError(ErrorType.SERVICE_DISCONNECTED);
                    }
                }
            }
            break;
        }
        case 2: {
            HomeBrowserFragment this$0 = (HomeBrowserFragment) first;
            String $fullAddress = (String) second;
            HomeBrowserFragment.Companion companion = HomeBrowserFragment.Companion;
            KotlinIntrinsics.checkNotNullParameter(this$0, "this$0");
            KotlinIntrinsics.checkNotNullParameter($fullAddress, "$fullAddress");
            this$0.logEvent("browser_home_share_ip");
            Activity activity = this$0.requireActivity();
            // Plain-text share of the address through a chooser, so the user picks the target app
            // every time.
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.TEXT", $fullAddress);
            activity.startActivity(Intent.createChooser(shareIntent, "Share device address"));
            break;
        }
        default: {
            SortOptionsBinding $this_apply = (SortOptionsBinding) first;
            HomeVideosFragment this$0 = (HomeVideosFragment) second;
            // This kind only relabels the two sort options and changes no sort state.
            $this_apply.ascendingOption.setText(this$0.getString(R.string.smallest));
            $this_apply.descendingOption.setText(this$0.getString(R.string.largest));
            break;
        }
    }
}

    public BillingShareClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
