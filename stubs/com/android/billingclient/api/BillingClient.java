// Stand-in for Play Billing's BillingClient. There is no store here: it answers unpaid, lists the
// products asked for (without prices), and ends every purchase flow as cancelled, unless a test's
// own call (completeNextPurchaseForTest) lets the next one succeed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Purchases live in one static in-memory list shared by all clients; queries and acknowledge
 * answer OK even when not connected, where Play Billing answers SERVICE_DISCONNECTED.
 */
public class BillingClient {
    private static final List<Purchase> OWNED = Collections.synchronizedList(new ArrayList<>());
    private static boolean completeNextPurchase;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: the next purchase flow ends in a purchase instead of a cancel. */
    public static void completeNextPurchaseForTest() {
        completeNextPurchase = true;
    }

    /** For tests only: forgets every purchase made. */
    public static void clearPurchasesForTest() {
        OWNED.clear();
        completeNextPurchase = false;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    /**
     * Always answers OK; Play Billing can answer BILLING_UNAVAILABLE.
     */
    public void startConnection(BillingClientStateListener listener) {
        main.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Every product asked for is listed, even ids no store knows; Play Billing leaves those out.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.getProductList()) {
            details.add(new ProductDetails(p.productId, p.productType));
        }
        main.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    /**
     * No store screen opens: unless completeNextPurchaseForTest set the flag, the flow ends
     * USER_CANCELED; with it, one flow ends in a purchase, the first with token test-token-0.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected to the store");
        boolean complete = completeNextPurchase;
        completeNextPurchase = false;
        List<String> products = new ArrayList<>();
        String type = ProductType.INAPP;
        for (BillingFlowParams.ProductDetailsParams p : params.getProductDetailsParamsList()) {
            products.add(p.productDetails.getProductId());
            type = p.productDetails.getProductType();
        }
        String productType = type;
        main.post(() -> {
            if (complete) {
                Purchase purchase = new Purchase(products, productType, "test-token-" + OWNED.size(), "TEST." + OWNED.size(),
                        System.currentTimeMillis());
                OWNED.add(purchase);
                Log.i("BillingClient", "Test purchase of " + products);
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""),
                        Collections.singletonList(purchase));
            } else {
                Log.i("BillingClient", "Purchase flow of " + products + " cancelled: no store here");
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "No store here"), null);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = owned(params.productType);
        main.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    /**
     * Play Billing gives the latest purchase per product; this gives every stored one.
     */
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : owned(params.productType)) records.add(new PurchaseHistoryRecord(purchase));
        main.post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), records));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (OWNED) {
            for (Purchase purchase : OWNED) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.acknowledge();
                    code = BillingResponseCode.OK;
                }
            }
        }
        BillingResult answer = result(code, "");
        main.post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    private static List<Purchase> owned(String productType) {
        List<Purchase> owned = new ArrayList<>();
        synchronized (OWNED) {
            for (Purchase purchase : OWNED) if (purchase.productType.equals(productType)) owned.add(purchase);
        }
        return owned;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
