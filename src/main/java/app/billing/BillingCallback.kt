/*
 * Callback for billing events: an error, the loaded purchases, and a purchase that completed or is
 * still pending.
 */
package app.billing

import com.android.billingclient.api.Purchase
import com.funsol.iap.billing.model.ErrorType

interface BillingCallback {
    fun onError(error: ErrorType)
    fun onPurchasesLoaded(purchases: List<Purchase?>)
    fun onPurchaseSuccess(purchase: Purchase)
    fun onPurchasePending(purchase: Purchase)
}
