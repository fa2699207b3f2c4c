/*
 * Logs each already-owned in-app purchase and hands it, in list order, to
 * BillingManager.handlePurchase; an empty list does nothing.
 */
package app.billing

import com.android.billingclient.api.Purchase

suspend fun inAppAlreadyOwnedCoroutine(purchases: List<Purchase>, billingManager: BillingManager) {
    purchases.forEach { purchase ->
        billingManager.log("IN-APP item already buy founded item:${purchase.products.joinToString()}")
        BillingManager.handlePurchase(billingManager, purchase)
    }
}
