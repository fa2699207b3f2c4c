// Stand-in for Play Billing's Purchase: a purchase the store reports as owned.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Made only by this stub's BillingClient or from its own JSON, with an empty signature;
 * acknowledge() marks the object itself.
 */
public class Purchase {
    private final List<String> products;
    final String productType;
    private final String purchaseToken;
    private final String orderId;
    private final long purchaseTime;
    private boolean acknowledged;
    /** The purchase as the store's JSON (a) and its signature (b); nothing signs it here, so b is empty. */
    public final String a;
    public final String b = "";

    Purchase(List<String> products, String productType, String purchaseToken, String orderId, long purchaseTime) {
        this.products = new ArrayList<>(products);
        this.productType = productType;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
        try {
            this.a = new JSONObject().put("productIds", new JSONArray(products)).put("productType", productType)
                    .put("purchaseToken", purchaseToken).put("orderId", orderId).put("purchaseTime", purchaseTime).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The purchase that a's JSON describes. */
    static Purchase fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray ids = object.getJSONArray("productIds");
            List<String> products = new ArrayList<>();
            for (int i = 0; i < ids.length(); i++) products.add(ids.getString(i));
            return new Purchase(products, object.getString("productType"), object.getString("purchaseToken"),
                    object.getString("orderId"), object.getLong("purchaseTime"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public List<String> getProducts() {
        return new ArrayList<>(products);
    }

    /**
     * Always PURCHASED here; Play Billing's can also report PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    void acknowledge() {
        acknowledged = true;
    }

    @Override
    public String toString() {
        return "Purchase{" + products + ", " + orderId + (acknowledged ? ", acknowledged}" : "}");
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
