/*
 * Builds a settings screen from fragment_settings: a top bar with a title and a back button, plus
 * a ViewPager2 whose pages are linked to a TabLayout. onCreate registers a back-press callback
 * that hands a navigate-up action to InterstitialHelper. onCreateView looks up each required child
 * view by hand and stores the result in binding. onViewCreated reads binding, so it depends on
 * onCreateView having returned normally; it sets up the title, the back button, the adapter, the
 * tab mediator and the tab margins.
 */
package telrivik.screenmirroring.miracast.presentation.ui.fragments.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import ads.interstitial.InterstitialHelper
import ads.interstitial.NoOpAction
import app.ui.binding.FragmentSettingsBinding
import callbacks.TabConfigurator
import telrivik.screenmirroring.miracast.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import extensions.findNavControllerOrNull
import app.ui.listeners2.NavClickListener
import app.ui.settings.SettingsPagerAdapter
import databinding.IncludeTopBarBinding
import androidx.viewbinding.ViewBindings

/**
 * Settings fragment with tab navigation.
 */
class SettingsFragment : Fragment() {

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing true enables the callback from the start, so it takes over back presses as soon
        // as it is registered.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back is handled here instead of by the default navigation: after the
                // interstitial, it navigates up, if a controller is found.
                InterstitialHelper.showAndLoadInterstitialWithLoading(requireActivity(), {
                    findNavControllerOrNull()?.navigateUp()
                }, NoOpAction)
            }
        }
        // Registering with the fragment as LifecycleOwner makes the callback active only while the
        // fragment is at least STARTED, and removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assembled by hand: each required child is looked up in turn, and the
        // first one that is missing aborts the inflation.
        val fragmentSettingsLayoutView =
            inflater.inflate(R.layout.fragment_settings, container, false)
        // Id of the view that is looked up next, reported if it is missing
        var id = R.id.frag_settings_tab
        val tabLayout =
            ViewBindings.findChildViewById(fragmentSettingsLayoutView, R.id.frag_settings_tab) as TabLayout?
        if (tabLayout != null) {
            // id is advanced before each lookup, so the error names the view that is actually
            // missing; if the tab layout is found but include is not, the message reports include.
            id = R.id.include
            val includeView = ViewBindings.findChildViewById<View>(fragmentSettingsLayoutView, R.id.include)
            if (includeView != null) {
                // The included top bar's root view is wrapped in its own binding, so its title and
                // back button can be reached through binding.include.
                val include = IncludeTopBarBinding.bind(includeView)
                id = R.id.vp_fragment_settings
                val vp =
                    ViewBindings.findChildViewById(fragmentSettingsLayoutView, R.id.vp_fragment_settings) as ViewPager2?
                if (vp != null) {
                    binding =
                        FragmentSettingsBinding(fragmentSettingsLayoutView as ConstraintLayout, tabLayout, include, vp, 1)

                    return binding.getRoot()
                }
            }
        }
        // Reached only when one of the three lookups returned null; getResourceName yields the
        // full package:type/entry name of that id.
        val resourceName = fragmentSettingsLayoutView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    /**
     * Depends on binding, which onCreateView assigns; this runs only after that method has
     * returned normally.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val include = binding.include as IncludeTopBarBinding
        val title = include.title as TextView

        title.text = getString(R.string.browser_mirror_settings)

        (include.topBarBack as ImageView).setOnClickListener(NavClickListener(this, 13))

        (binding.vpFragmentSettings as ViewPager2).setAdapter(SettingsPagerAdapter(this))

        // The adapter has to be set before attach, because TabLayoutMediator.attach throws
        // IllegalStateException when the ViewPager2 has no adapter.
        val tabLayout = binding.fragSettingsTab as TabLayout
        TabLayoutMediator(
            tabLayout,
            binding.vpFragmentSettings as ViewPager2,
            TabConfigurator(this, 8)
        ).attach()

        val tabLayouts = binding.fragSettingsTab as TabLayout
        // Child 0 of the TabLayout is the strip that holds the tab views, and i selects each tab
        // in turn; with 3 tabs, i takes the values 0, 1 and 2. This runs after attach so that the
        // tabs already exist.
        for (i in 0..<tabLayouts.getTabCount()) {
            val tabView: View = (tabLayouts.getChildAt(0) as ViewGroup).getChildAt(i)
            val p = tabView.layoutParams as ViewGroup.MarginLayoutParams
            // setMargins takes raw pixels, so these margins do not scale with screen density.
            p.setMargins(7, 5, 7, 0)
            tabView.requestLayout()
        }

    }

    companion object {
        const val DEFAULT_TAB: Int = 0
    }
}
