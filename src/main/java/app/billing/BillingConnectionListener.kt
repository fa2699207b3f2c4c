package app.billing

/** Told whether the connection to the store came up. */
interface BillingConnectionListener {
    fun onConnected()
    fun onConnectionFailed()
}
