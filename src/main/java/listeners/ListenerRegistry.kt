package listeners

import java.lang.ref.WeakReference

/** The process-wide list of screens that listen for visibility changes, held weakly. */
class ListenerRegistry private constructor() {
    var listeners: MutableList<WeakReference<StateListener>?>? = mutableListOf()

    fun register(listener: StateListener) {
        listeners?.add(WeakReference(listener))
    }

    /** Drops the registry once it is empty; the next getInstance() makes a new one. */
    fun release() {
        listeners = null
        if (instance === this) instance = null
    }

    companion object {
        private var instance: ListenerRegistry? = null

        fun getInstance(): ListenerRegistry = instance ?: ListenerRegistry().also { instance = it }
    }
}
