package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper

/**
 * Watches the device's default network and tells its listeners, on the main thread, whether it
 * is connected. A new listener hears the current state at once.
 */
class NetworkStateMonitor private constructor(context: Context) {
    private val appContext = context.applicationContext
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<NetworkStateListener>()
    private var isConnected = NetworkUtils.isNetworkAvailable(appContext)

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = post(true)
        override fun onLost(network: Network) = post(NetworkUtils.isNetworkAvailable(appContext))
    }

    init {
        val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        manager?.registerDefaultNetworkCallback(callback)
    }

    private fun post(connected: Boolean) {
        handler.post {
            isConnected = connected
            listeners.toList().forEach { it.onNetworkStateChanged(connected) }
        }
    }

    fun addListener(listener: NetworkStateListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
        listener.onNetworkStateChanged(isConnected)
    }

    fun removeListener(listener: NetworkStateListener) {
        listeners.remove(listener)
    }

    companion object {
        private var instance: NetworkStateMonitor? = null

        /** Once per Application: one made again in the same process (as under Robolectric) watches through its own. */
        fun init(context: Context): NetworkStateMonitor =
            NetworkStateMonitor(context).also { instance = it }

        fun getInstance(): NetworkStateMonitor? = instance
    }
}
