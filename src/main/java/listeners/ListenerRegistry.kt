package listeners

import network.NetworkStateListener
import network.NetworkStateMonitor
import java.lang.ref.WeakReference

/**
 * The process-wide list of screens that follow the network state, held weakly: each live one
 * hears whether the device is connected, at once when it registers and on every change.
 */
class ListenerRegistry private constructor() : NetworkStateListener {
    var listeners: MutableList<WeakReference<StateListener>?>? = mutableListOf()
    private var isConnected = false

    fun register(listener: StateListener) {
        listeners?.add(WeakReference(listener))
        listener.onVisibilityChanged(isConnected)
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        this.isConnected = isConnected
        listeners?.toList()?.forEach { it?.get()?.onVisibilityChanged(isConnected) }
    }

    /** Drops the registry once it is empty; the next getInstance() makes a new one. */
    fun release() {
        listeners = null
        NetworkStateMonitor.getInstance()?.removeListener(this)
        if (instance === this) instance = null
    }

    companion object {
        private var instance: ListenerRegistry? = null

        fun getInstance(): ListenerRegistry = instance ?: ListenerRegistry().also {
            instance = it
            NetworkStateMonitor.getInstance()?.addListener(it)
        }
    }
}
