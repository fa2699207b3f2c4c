package app.models

/** A card of the paywall: its kind (1 lifetime, 2 annual, 3 monthly), store product, colour and price. */
data class PremiumProduct(
    val type: Int,
    val productId: String,
    val color: String,
    val price: String,
    val isBestOffer: Boolean
)
