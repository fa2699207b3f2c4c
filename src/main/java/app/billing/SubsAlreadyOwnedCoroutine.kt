/*
 * Logs each already-owned subscription purchase and hands it, in list order, to
 * BillingManager.handlePurchase; an empty list does nothing.
 */
package app.billing

import com.android.billingclient.api.Purchase

suspend fun subsAlreadyOwnedCoroutine(purchases: List<Purchase>, billingManager: BillingManager) {
    purchases.forEach { purchase ->
        billingManager.log("SUBS item already buy founded item:${purchase.products.joinToString()}")
        BillingManager.handlePurchase(billingManager, purchase)
    }
}
