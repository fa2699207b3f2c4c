package network

/** Told when the device gains or loses its network. */
interface NetworkStateListener {
    fun onNetworkStateChanged(isConnected: Boolean)
}
