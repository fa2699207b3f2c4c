package telrivik.screenmirroring.miracast.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.PreferenceStore
import fragmentactions.BaseCastFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import telrivik.screenmirroring.miracast.R

/**
 * The start destination. Until onboarding has been finished or skipped (every end of it writes
 * "firstUser" or sets "is_first_in"), it leads to the language screen, whose OK goes on to
 * onboarding; afterwards straight home.
 */
class SplashFragment : BaseCastFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_splash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isFirstRun = !isOnboarded(preferences)
        val next: (Boolean) -> Unit = if (isFirstRun) SplashLanguageNavAction(this) else SplashHomeNavAction(this)
        // The stream's notification opens the app with "streaming"; home reads it and goes on to that screen.
        val streaming = activity?.intent?.getStringExtra("streaming")
        viewLifecycleOwner.lifecycleScope.launch {
            delay(SPLASH_DELAY_MS)
            if (streaming != null && !isFirstRun) {
                findNavController().navigate(R.id.action_splashFragment_to_homeFragment, bundleOf("streaming" to streaming))
            } else next(true)
        }
    }

    companion object {
        const val SPLASH_DELAY_MS = 1500L

        @JvmStatic
        fun isOnboarded(preferences: PreferenceStore?) =
            preferences?.getString("firstUser") != "default" || preferences?.getBoolean("is_first_in") == true
    }
}
