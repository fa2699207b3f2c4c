/*
 * Marks the fragment as not streaming and, when it has an activity, asks the app service to stop
 * the stream; otherwise it only logs.
 */
package app.home.callbacks

import android.util.Log
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment
import service.IntentAction

class HomeBrowserStatusLogger(private val fragment: HomeBrowserFragment) : () -> Unit {
    override fun invoke() {
        // The flag is cleared before logging, so the logged state is false.
        fragment.isStreaming = false
        if (fragment.activity != null) {
            IntentAction.StopStream.sendToAppService(fragment.requireActivity())
            Log.d(fragment.TAG, fragment.isStreaming.toString())
            return
        } else {
            fragment.activity?.let { IntentAction.StopStream.sendToAppService(it) }
            Log.d(fragment.TAG, "down")
            return
        }
    }
}
