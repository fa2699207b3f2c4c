// Stand-in for Play Billing's PurchaseHistoryRecord: a past purchase.
package com.android.billingclient.api;

import java.util.List;

public class PurchaseHistoryRecord {
    private final Purchase purchase;

    PurchaseHistoryRecord(Purchase purchase) {
        this.purchase = purchase;
    }

    /** A record of the purchase that the JSON describes; the signature is not checked here. */
    public PurchaseHistoryRecord(String originalJson, String signature) {
        this(Purchase.fromJson(originalJson));
    }

    public List<String> getProducts() {
        return purchase.getProducts();
    }

    public String getPurchaseToken() {
        return purchase.getPurchaseToken();
    }

    public long getPurchaseTime() {
        return purchase.getPurchaseTime();
    }
}
