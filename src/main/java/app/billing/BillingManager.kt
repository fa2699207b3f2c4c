package app.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import app.callbacks.ListenerAdapter
import app.callbacks.MultiCallback
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.funsol.iap.billing.model.ErrorType
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The app's store connection: it queries the premium products and what the user owns, starts
 * purchases, and turns premium on (AppConfig) only for a purchased, owned product.
 */
class BillingManager(context: Context) {

    /** A product's price as the store shows it. */
    data class PriceInfo(val productId: String, val price: String)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The store's answer to a purchase: ListenerAdapter maps each response code. */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        ListenerAdapter<Any>(this, 0).onBillingResult(billingResult, purchases)
    }

    init {
        billingClient = BillingClient.newBuilder(context.applicationContext)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }

    /** Connects to the store for these products; the products and purchases are loaded then. */
    fun initialize(subscriptionKeys: List<String>, inAppProductKeys: List<String>) {
        subsKeys.value = subscriptionKeys
        inAppKeys.value = inAppProductKeys
        billingClient?.startConnection(FunSolBillingListener(this))
    }

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun reportError(message: String) {
        Log.e(TAG, message)
        billingCallback?.onError(ErrorType.ERROR)
    }

    /** Asks the store what the user owns, subscriptions then in-app products, and takes each in. */
    fun fetchActivePurchases() {
        val client = billingClient ?: return
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
            MultiCallback(this, 0)
        )
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        ) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) scope.launch {
                inAppAlreadyOwnedCoroutine(purchases, this@BillingManager)
                billingCallback?.onPurchasesLoaded(ownedPurchases)
            }
        }
    }

    fun getPriceInfo(productId: String): PriceInfo? {
        val details = productDetailsList.firstOrNull { it.productId == productId } ?: return null
        val price = details.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice ?: return null
        return PriceInfo(productId, price)
    }

    fun getLifetimePriceInfo(): PriceInfo? {
        val productId = inAppKeys.value.firstOrNull() ?: return null
        val details = productDetailsList.firstOrNull { it.productId == productId } ?: return null
        val price = details.oneTimePurchaseOfferDetails?.formattedPrice ?: return null
        return PriceInfo(productId, price)
    }

    /** Opens the store's purchase screen for a subscription or an in-app product. */
    fun subscribe(activity: Activity, productId: String) = launch(activity, productId)

    fun buyInApp(activity: Activity, productId: String) = launch(activity, productId)

    private fun launch(activity: Activity, productId: String) {
        val details = productDetailsList.firstOrNull { it.productId == productId }
        val client = billingClient
        if (details == null || client == null) {
            billingCallback?.onError(ErrorType.PRODUCT_NOT_EXIST)
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        details.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        client.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
        )
    }

    class PurchaseCache(val purchases: MutableList<Purchase>, val purchaseHistoryRecords: MutableList<PurchaseHistoryRecord>)

    companion object {
        private const val TAG = "Billing_TAG"

        @JvmStatic
        var billingClient: BillingClient? = null

        @JvmField
        var billingCallback: BillingCallback? = null

        /** billingCallback for the Java callers that read it through the companion. */
        fun getBillingCallback(): BillingCallback? = billingCallback

        @JvmStatic
        var connectionListener: BillingConnectionListener? = null

        @JvmStatic
        val subsKeys = MutableStateFlow<List<String>>(emptyList())

        @JvmStatic
        val inAppKeys = MutableStateFlow<List<String>>(emptyList())

        @JvmStatic
        val productDetailsList: MutableList<ProductDetails> = mutableListOf()

        @JvmStatic
        val ownedPurchases: MutableList<Purchase> = mutableListOf()

        @JvmStatic
        val purchaseHistory: MutableList<PurchaseHistoryRecord> = mutableListOf()

        /** The owned purchases and the purchase history, as the acknowledge handler adds to them. */
        @JvmField
        val purchaseCache = PurchaseCache(ownedPurchases, purchaseHistory)

        /**
         * A purchased product is owned: premium turns on, and an unacknowledged purchase is
         * acknowledged. A pending one is only reported.
         */
        @JvmStatic
        fun handlePurchase(manager: BillingManager, purchase: Purchase) {
            if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                billingCallback?.onPurchasePending(purchase)
                return
            }
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
            if (ownedPurchases.none { it.purchaseToken == purchase.purchaseToken }) ownedPurchases.add(purchase)
            AppConfig.isPremium = true
            if (!purchase.isAcknowledged) {
                billingClient?.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                ) { result -> manager.log("Acknowledged ${purchase.products}: ${result.responseCode}") }
            }
            billingCallback?.onPurchaseSuccess(purchase)
        }
    }
}
