package ads.interstitial

/**
 * Reusable no-op function for () -> Unit parameters.
 */
internal val NoOpAction: () -> Unit = { }
