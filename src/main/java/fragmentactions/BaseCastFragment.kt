/*
 * Serves as the base for cast screens. onViewCreated builds preferences and analytics and
 * registers the fragment with the shared ListenerRegistry, whose visibility calls are forwarded to
 * onStateChanged for subclasses, and onDestroyView removes that registration. Because analytics is
 * set only in onViewCreated, logging does nothing before then. startDeviceDiscovery configures the
 * shared DiscoveryManager and shows a picker whose chosen device reaches the caller's completion.
 */
package fragmentactions

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import app.cast.ui.CastPairingController
import app.ui.PreferenceStore

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.CapabilityFilter
import com.connectsdk.discovery.DiscoveryManager
import com.google.firebase.analytics.FirebaseAnalytics

import listeners.ListenerRegistry
import listeners.StateListener

abstract class BaseCastFragment : Fragment(), StateListener {

    var listenerRegistry: ListenerRegistry? = null
    var analytics: FirebaseAnalytics? = null
    @JvmField var preferences: PreferenceStore? = null

    /**
     * Turns spaces into underscores, and if the result exceeds 40 characters, drops every
     * underscore and cuts to 40, then lowercases. "App Settings Back" gives "app_settings_back". A
     * 45-character name with 6 spaces shrinks to 39 and is kept whole.
     */
    fun formatEventName(eventName: String): String {
        var formatted = eventName.replace(" ", "_")
        if (formatted.length > 40) {
            formatted = formatted.replace("_", "")
            formatted = if (formatted.length > 40) formatted.take(40) else formatted
        }
        return formatted.lowercase()
    }

    open fun onStateChanged(visible: Boolean) { }

    override fun onVisibilityChanged(visible: Boolean) { onStateChanged(visible) }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Final, so subclasses cannot override onStop.
     */
    final override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        // Fragment's own teardown first, as in onStart() and onStop().
        super.onDestroyView()
        // Unregisters this fragment and drops cleared or missing references on the way
        listenerRegistry?.apply {
            // A null list returns from onDestroyView itself, because apply is inline.
            val registry = listeners ?: return
            val itr = registry.iterator()

            // The scan stops at the first entry for this fragment, so later entries go unchecked.
            // Null or cleared entries met before it are removed.
            while (itr.hasNext()) {
                val weakRef = itr.next()
                if (weakRef == null) {
                    itr.remove()
                    continue
                }

                val listener = weakRef.get()
                if (listener == null) {
                    weakRef.clear()
                    itr.remove()
                    continue
                }
                if (listener === this@BaseCastFragment) {
                    weakRef.clear()
                    itr.remove()
                    break
                }
            }

            // Once nothing is left registered, the registry is released.
            if (registry.size == 0)
                release()
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        preferences = PreferenceStore(requireContext())
        analytics = FirebaseAnalytics.getInstance(requireContext())
        listenerRegistry = ListenerRegistry.getInstance()
        listenerRegistry?.register(this)
    }

    fun startDeviceDiscovery(appId: String? = null, completion: (ConnectableDevice) -> Unit) {
        val activity = activity
        // Does nothing without an activity or once CastPairingController.connectionFinished is
        // set.
        if (activity == null || CastPairingController.connectionFinished) return
        activity?.apply {
            CastPairingController(appId, activity) { device: ConnectableDevice ->
                completion(device)
            }.apply {
                discoveryManager = DiscoveryManager.getInstance()
                discoveryManager?.registerDefaultDeviceTypes()
                discoveryManager?.setPairingLevel(DiscoveryManager.PairingLevel.ON)
                // Without an appId, discovery is limited to devices that play video or audio or
                // display images. With an appId, all filters are cleared.
                if (this.appId == null)
                    discoveryManager?.capabilityFilters?.addAll(
                        listOf(
                            CapabilityFilter("MediaPlayer.Play.Video"),
                            CapabilityFilter("MediaPlayer.Display.Image"),
                            CapabilityFilter("MediaPlayer.Play.Audio")
                        )
                    )
                else
                    discoveryManager?.capabilityFilters?.clear()
                // Stopping before starting makes each call begin a fresh scan with the filters
                // just set.
                discoveryManager?.stop()
                discoveryManager?.start()
                showPicker()
            }
        }
    }

    fun logEvent(eventName: String) {
        val bundle = Bundle()
        val formattedEventName = formatEventName(eventName)
        // The formatted name serves as the event name and as the bundle's only key and value.
        bundle.putString(formattedEventName, formattedEventName)
        analytics?.logEvent(formattedEventName, bundle)
    }

    /**
     * Logs the raw screen name under screen_name and swallows any exception.
     */
    fun logScreenView(screenName: String) {
        try {
            val bundle = Bundle()
            formatEventName(screenName)
            bundle.putString("screen_name", screenName)
            analytics?.logEvent("screen_view", bundle)
        } catch (e: Exception) {
        }
    }
}
