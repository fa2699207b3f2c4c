/*
 * Reacts to the Play Billing connection result. On success it notifies the connection listener and
 * starts two product-detail queries, one for subscription IDs and one for in-app IDs, each
 * answered through its own listener object. It then loads existing purchases in a background
 * coroutine. The product IDs are read from keys held on BillingManager, so they must be set before
 * the connection finishes. A failed or lost connection only reaches the connection listener; no
 * reconnect is tried here.
 */
package app.billing

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.funsol.iap.billing.model.ErrorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.callbacks.CallbackHandler
import app.callbacks.ConfigurableCallback
import kotlinx.coroutines.Dispatchers

class FunSolBillingListener(private val helper: BillingManager) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Zero is the OK response code; any other result falls through silently, with no callback
        // and no queries.
        if (billingResult.responseCode == 0) {
            helper.log("Connected to Google Play")
            BillingManager.connectionListener?.onConnected()

            // Query the subscription products
            val subsKeys: List<String> = BillingManager.subsKeys.value
            // Each key becomes one product entry of type subs; keys are used as given, with no
            // de-duplication and no empty check.
            val subsProducts = ArrayList<QueryProductDetailsParams.Product>()
            for (key in subsKeys) {
                helper.log("keys List ${subsKeys.size} $key")
                val productBuilder = QueryProductDetailsParams.Product.newBuilder()
                productBuilder.setProductId(key)
                productBuilder.setProductType("subs")
                subsProducts.add(productBuilder.build())
            }
            val subsParamsBuilder = QueryProductDetailsParams.newBuilder()
            subsParamsBuilder.setProductList(subsProducts)
            val subsParams = subsParamsBuilder.build()
            // The client is read again for each query, and a null client reports
            // SERVICE_DISCONNECTED through billingCallback instead of throwing.
            val subsClient = BillingManager.billingClient
            if (subsClient != null) {
                subsClient.queryProductDetailsAsync(subsParams, CallbackHandler(helper, 7))
            } else {
                helper.log("Billing client null while fetching All Products")
                BillingManager.billingCallback?.onError(ErrorType.SERVICE_DISCONNECTED)
            }

            // Query the in-app products
            val inAppKeys: List<String> = BillingManager.inAppKeys.value
            val inAppProducts = ArrayList<QueryProductDetailsParams.Product>()
            for (key in inAppKeys) {
                helper.log("in-App keys List ${inAppKeys.size} $key")
                val productBuilder = QueryProductDetailsParams.Product.newBuilder()
                productBuilder.setProductId(key)
                productBuilder.setProductType("inapp")
                inAppProducts.add(productBuilder.build())
            }
            val inAppParamsBuilder = QueryProductDetailsParams.newBuilder()
            inAppParamsBuilder.setProductList(inAppProducts)
            val inAppParams = inAppParamsBuilder.build()
            val inAppClient = BillingManager.billingClient
            if (inAppClient != null) {
                inAppClient.queryProductDetailsAsync(inAppParams, ConfigurableCallback(helper, 6))
            } else {
                helper.log("Billing client null while fetching All In-App Products")
                BillingManager.billingCallback?.onError(ErrorType.SERVICE_DISCONNECTED)
            }

            // Purchases load on the IO dispatcher without waiting for either product query, so the
            // three results may arrive in any order.
            CoroutineScope(Dispatchers.IO).launch {
                helper.fetchActivePurchases()
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        helper.log("Fail to connect with Google Play")
        BillingManager.connectionListener?.onConnectionFailed()
    }

}
