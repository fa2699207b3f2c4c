package app.billing

import com.android.billingclient.api.Purchase
import vh.s_2

/**
 * Logs each owned subscription and passes it to handlePurchase in list order. An empty list does
 * nothing.
 */
suspend fun subsAlreadyOwnedCoroutine(purchases: List<Purchase>, billingManager: BillingManager) {
    purchases.forEach { purchase ->
        billingManager.log("SUBS item already buy founded item:${s_2.m0(purchase.a())}")
        BillingManager.handlePurchase(billingManager, purchase)
    }
}
