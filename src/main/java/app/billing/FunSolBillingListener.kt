package app.billing

import billing.BillingStateListener
import com.android.billingclient.api.c_2
import com.android.billingclient.api.e_2
import com.funsol.iap.billing.model.ErrorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.callbacks.j0_2
import app.callbacks.n2_2
import wk.l0_2

class FunSolBillingListener(private val helper: BillingManager) : BillingStateListener {
    override fun onBillingSetupFinished(billingResult: c_2) {
        // Only result code 0 counts as connected. Any other setup result is dropped with no error
        // callback.
        if (billingResult.a == 0) {
            helper.log("Connected to Google Play")
            BillingManager.connectionListener?.onConnected()

            // Query the subscription products
            val subsKeys: List<String> = BillingManager.subsKeys.value
            // Each subs key becomes one product entry of type "subs". An empty key list still
            // sends the query with no products.
            val subsProducts = ArrayList<e_2.b_2>()
            for (key in subsKeys) {
                helper.log("keys List ${subsKeys.size} $key")
                val productBuilder = e_2.b_2.a_2()
                productBuilder.a = key
                productBuilder.b = "subs"
                subsProducts.add(productBuilder.a())
            }
            val subsParamsBuilder = e_2.a_2()
            subsParamsBuilder.a(subsProducts)
            val subsParams = e_2(subsParamsBuilder)
            // The client is read again here. If it is null, the query is skipped and
            // SERVICE_DISCONNECTED is reported instead of throwing.
            val subsClient = BillingManager.billingClient
            if (subsClient != null) {
                subsClient.o(subsParams, j0_2(helper, 7))
            } else {
                helper.log("Billing client null while fetching All Products")
                BillingManager.billingCallback?.onError(ErrorType.SERVICE_DISCONNECTED)
            }

            // Query the in-app products
            val inAppKeys: List<String> = BillingManager.inAppKeys.value
            val inAppProducts = ArrayList<e_2.b_2>()
            for (key in inAppKeys) {
                helper.log("in-App keys List ${inAppKeys.size} $key")
                val productBuilder = e_2.b_2.a_2()
                productBuilder.a = key
                // In-app products use type "inapp". Mixing them into the subs query would use the
                // wrong product type.
                productBuilder.b = "inapp"
                inAppProducts.add(productBuilder.a())
            }
            val inAppParamsBuilder = e_2.a_2()
            inAppParamsBuilder.a(inAppProducts)
            val inAppParams = e_2(inAppParamsBuilder)
            val inAppClient = BillingManager.billingClient
            if (inAppClient != null) {
                inAppClient.o(inAppParams, n2_2(helper, 6))
            } else {
                helper.log("Billing client null while fetching All In-App Products")
                BillingManager.billingCallback?.onError(ErrorType.SERVICE_DISCONNECTED)
            }

            // Owned purchases are fetched in a separate coroutine. Nothing orders this fetch
            // against the two product queries.
            CoroutineScope(l0_2.d).launch {
                helper.fetchActivePurchases()
            }
        }
    }

    /**
     * A lost connection is only logged and reported here. No reconnect is attempted.
     */
    override fun onBillingServiceDisconnected() {
        helper.log("Fail to connect with Google Play")
        BillingManager.connectionListener?.onConnectionFailed()
    }

}
