package config

import app.billing.BillingManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's one premium flag. It is false until a purchase succeeds (BillingManager sets it);
 * every premium and ad-hiding check reads it, under the names its callers use.
 */
object AppConfig {
    private val premium = MutableStateFlow(false)

    var isPremium: Boolean
        get() = premium.value
        set(value) {
            premium.value = value
        }

    val isEnabled: Boolean get() = isPremium
    val adsDisabled: Boolean get() = isPremium

    val isEnabledFlow: StateFlow<Boolean> = premium
    val adsHidden: StateFlow<Boolean> = premium
    val loadingFlow: StateFlow<Boolean> = premium
    val premiumState: StateFlow<Boolean> = premium
    val adVisibility: StateFlow<Boolean> = premium

    var billingManager: BillingManager? = null
}
