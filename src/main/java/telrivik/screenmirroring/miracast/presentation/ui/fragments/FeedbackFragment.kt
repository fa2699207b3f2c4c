/*
 * Shows the feedback screen: it inflates the layout binding, sets the top bar title and handles
 * back navigation in two ways, through a back-press callback registered with the activity and
 * through a debounced top-bar button. The callback is created in onViewCreated and is disabled and
 * removed in onDestroyView, so it only acts while this view exists.
 */
package telrivik.screenmirroring.miracast.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import telrivik.screenmirroring.miracast.R
import app.ui.DebouncedClickListener
import extensions.findNavControllerOrNull
import databinding.FeedbackBinding
import app.ui.listeners2.NavClickListener
import fragmentactions.BaseCastFragment
import fragmentactions.FeedbackBackCallback

class FeedbackFragment : BaseCastFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var backPressedCallback: FeedbackBackCallback? = null

    /**
     * Assigned in onCreateView and read with !! afterwards, so any use must come after
     * onCreateView has run.
     */
    var binding: FeedbackBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FeedbackBinding.inflate(
            inflater,
            container,
            false
        )
        logEvent("feedback_on_create_view")
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logEvent("feedback_on_destroy_view")
        // Disabling and detaching the callback stops later back presses from reaching this
        // destroyed view.
        backPressedCallback?.isEnabled = false
        backPressedCallback?.remove()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        backPressedCallback = FeedbackBackCallback(this)
        activity?.let {
            // The callback is tied to the activity's lifecycle rather than the view's, which is
            // why onDestroyView removes it explicitly.
            it.onBackPressedDispatcher.addCallback(it, backPressedCallback as OnBackPressedCallback)
        }

        logScreenView("feedback_fragment")

        binding!!.include.title.text = getString(R.string.feedback)
        binding!!.include.topBarBack.setOnClickListener(
            DebouncedClickListener(600L) {
                logEvent(
                    "btn_back_feedback_clicked"
                )
                // Only navigate up while this fragment is the current destination
                if (findNavControllerOrNull()?.currentDestination?.id == R.id.feedbackFragment) {
                    findNavControllerOrNull()?.navigateUp()
                }
            }
        )
        binding!!.checkBox.setOnClickListener(NavClickListener(this, 4))
    }
}
