/*
 * Shows a settings screen: onCreateView finds each required child view by hand and packs the kept
 * ones into a binding, throwing if any is absent, and onViewCreated then fills the screen from
 * preferences, wires each row to navigation or an action, and loads a native ad. The binding field
 * must be set by onCreateView before onViewCreated or the ad-visibility collector touch it. The
 * languages list is indexed by the saved language position, so its order must match the values
 * that position can take. A flow of "ads hidden" flags, collected while the view is started, hides
 * the ad area when it emits true.
 */
package telrivik.screenmirroring.miracast.presentation.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ads.AdUnitIds
import ads.interstitial.NativeAdManager
import config.AppConfig
import app.ui.binding.AppSettingsBinding
import databinding.IncludeTopBarBinding
import app.ui.DebouncedClickListener
import clicks.ClickEvents
import model.LanguageItem
import androidx.viewbinding.ViewBindings
import fragmentactions.BaseCastFragment
import app.ui.listeners2.ActionClickListener
import extensions.privacyPolicy
import app.ui.listeners.SettingsClickListener

class AppSettingsFragment : BaseCastFragment() {

    /**
     * Assigned only when every lookup in onCreateView succeeds; reading it earlier throws
     * UninitializedPropertyAccessException, and AdVisibilityCollector reads it too.
     */
    lateinit var binding: AppSettingsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment machinery attaches the returned
        // root itself.
        val view = inflater.inflate(R.layout.fragment_app_settings, container, false)
        // Looks up every required view; the first missing one ends the lookup and is reported below
        var id = R.id.admob_native_container
        // return@bind leaves only this block and falls through to the throw below, with id still
        // holding the view that was not found; for example, if frag_app_mode is absent, id was
        // just set to R.id.frag_app_mode and the message names it.
        run bind@{
            val admobNativeContainer = ViewBindings.findChildViewById(view, id) as FrameLayout? ?: return@bind
            id = R.id.admob_parent_container
            val admobParentContainer = ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@bind
            id = R.id.frag_app_browser
            val fragAppBrowser = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@bind
            id = R.id.frag_app_feedback
            val fragAppFeedback = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@bind
            id = R.id.frag_app_language
            val fragAppLanguage = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@bind
            id = R.id.frag_app_mode
            val fragAppMode = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@bind
            id = R.id.frag_app_privacy
            val fragAppPrivacy = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@bind
            id = R.id.frag_app_rate
            val fragAppRate = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@bind
            id = R.id.frag_app_settings_purchase_premium
            val fragAppSettingsPurchasePremium =
                ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@bind
            id = R.id.home_mira_icon
            // Views that are looked up but not kept must still exist; a missing one ends the
            // lookup like any other.
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.icon_feedback
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.icon_privacy_policy
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.icon_rate_us
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.include
            val includeView = ViewBindings.findChildViewById(view, id) as View? ?: return@bind
            // The included top bar is wrapped in its own binding so its title and back button can
            // be reached as binding.include.
            val include = IncludeTopBarBinding.bind(includeView)
            id = R.id.iv_premium_arrow
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@bind
            id = R.id.loading_ad
            ViewBindings.findChildViewById(view, id) as ShimmerFrameLayout? ?: return@bind
            id = R.id.nsvSettings
            ViewBindings.findChildViewById(view, id) as NestedScrollView? ?: return@bind
            id = R.id.selected_lang
            val selectedLang = ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.switch_mode
            val switchMode = ViewBindings.findChildViewById(view, id) as SwitchCompat? ?: return@bind
            id = R.id.textView20
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
            id = R.id.tv_screen_cast
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@bind
            // The root is cast to ConstraintLayout, so a layout whose root is another type fails
            // here with ClassCastException.
            binding = AppSettingsBinding(
                view as ConstraintLayout,
                admobNativeContainer,
                admobParentContainer,
                fragAppBrowser,
                fragAppFeedback,
                fragAppLanguage,
                fragAppMode,
                fragAppPrivacy,
                fragAppRate,
                fragAppSettingsPurchasePremium,
                include,
                selectedLang,
                switchMode
            )

            logEvent("app_settings_on_create_view")
            // Because run is inline, this returns from onCreateView itself and skips the throw.
            return binding.root
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logEvent("app_settings_on_destroy_view")
    }

    /**
     * Kept on the fragment rather than the view, so it outlives onDestroyView and is reused when
     * the view is created again.
     */
    var adManager: NativeAdManager? = null

    @SuppressLint("UnsafeRepeatOnLifecycleDetector")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view lifecycle reaches STARTED and is cancelled when
            // it drops below, so the binding is live whenever the collector runs.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                AppConfig.adsHidden.collect(AdVisibilityCollector(this@AppSettingsFragment))
            }
        }

        logScreenView("app_settings_fragment")
        // Order is significant: a saved language position is used as an index here, so the 25
        // entries allow positions 0 to 24 and index 0 is English.
        languages = arrayListOf(
            LanguageItem("English", R.drawable.us_flag),
            LanguageItem("Arabic", R.drawable.arabic_flag),
            LanguageItem("Bengali", R.drawable.bengali_flag),
            LanguageItem("Chinese", R.drawable.chinese_flag),
            LanguageItem("Dutch", R.drawable.dutch_flag),
            LanguageItem("French", R.drawable.french_flag),
            LanguageItem("German", R.drawable.german_flag),
            LanguageItem("Hindi", R.drawable.hindi_flag),
            LanguageItem("Indonesian", R.drawable.indonesian_flag),
            LanguageItem("Italian", R.drawable.italian_flag),
            LanguageItem("Japanese", R.drawable.japanese_flag),
            LanguageItem("Korean", R.drawable.korean_flag),
            LanguageItem("Malay", R.drawable.filipino_flag),
            LanguageItem("Persian", R.drawable.persian_flag),
            LanguageItem("Polish", R.drawable.polish_flag),
            LanguageItem("Portuguese", R.drawable.portuguese_flag),
            LanguageItem("Russian", R.drawable.russian_flag),
            LanguageItem("Spanish", R.drawable.spanish_flag),
            LanguageItem("Swedish", R.drawable.swedish_flag),
            LanguageItem("Tamil", R.drawable.tamil_flag),
            LanguageItem("Thai", R.drawable.thai_flag),
            LanguageItem("Turkish", R.drawable.turkish_flag),
            LanguageItem("Ukrainian", R.drawable.ukrainian_flag),
            LanguageItem("Urdu", R.drawable.urdu_flag),
            LanguageItem("Vietnamese", R.drawable.vietnamese_flag)
        )
        (binding.include.title as TextView).text = getString(R.string.settings)
        // Reads the same "theme" key the switch handler writes, so the switch shows the last saved
        // choice; preferences must be non-null here and in every handler below.
        binding.switchMode.isChecked = preferences!!.getBoolean("theme")
        // A stored position outside 0..24 makes this throw IndexOutOfBoundsException.
        binding.selectedLang.text = languages[preferences!!.getLanguagePosition()].name
        // Only premium users have the purchase row hidden; for others it keeps the visibility set
        // in the layout.
        if (AppConfig.isPremium) {
            binding.fragAppSettingsPurchasePremium.visibility = View.GONE
        }
        ClickEvents.clicks(binding.fragAppSettingsPurchasePremium).onClick {
            findNavController().navigate(R.id.subscriptionOptionFragment)
        }
        // Clicks within 600 ms of the last one are ignored, so a double tap pops the back stack
        // once.
        binding.include.topBarBack.setOnClickListener(DebouncedClickListener(600L) {
            logEvent("app_settings_back_clicked")
            findNavController().popBackStack()
        })
        ClickEvents.clicks(binding.fragAppBrowser).onClick { findNavController().navigate(R.id.browserFragment) }
        ClickEvents.clicks(binding.fragAppMode).onClick { }
        // SwitchCompat flips its checked state before the click listener runs, so isChecked here
        // is the value the user just chose; the same "theme" key read above is written in both
        // branches, so the switch matches after the screen is reopened.
        binding.switchMode.setOnClickListener {
            logEvent("app_settings_switch_mode_clicked")
            val newValue = binding.switchMode.isChecked
            if (newValue) {
                requireActivity().window.setBackgroundDrawableResource(R.drawable.light_splash_bg)
                // setDefaultNightMode applies to the whole app and can recreate running
                // activities, so the window background is set first.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                preferences!!.putBoolean("theme", true)
            } else {
                requireActivity().window.setBackgroundDrawableResource(R.drawable.dark_splash_bg)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                preferences!!.putBoolean("theme", false)
            }
        }
        ClickEvents.clicks(binding.fragAppLanguage).onClick {
            logEvent("app_settings_language_clicked")
            findNavController().navigate(R.id.languageSelectorFragment)
        }
        ClickEvents.clicks(binding.fragAppRate).onClick {
            logEvent("app_settings_rate_clicked")
            // Called with a null view, so the listener must not depend on the clicked view.
            SettingsClickListener(this, 1).onClick(null)
        }
        ClickEvents.clicks(binding.fragAppFeedback).onClick {
            logEvent("app_settings_feedback_clicked")
            ActionClickListener(this, 3).onClick(null)
        }
        ClickEvents.clicks(binding.fragAppPrivacy).onClick {
            logEvent("app_settings_privacy_clicked")
            // The store page link is built from a developer ID kept in preferences, which must be
            // non-null when the row is tapped.
            privacyPolicy("https://play.google.com/store/apps/dev?id=${preferences!!.getPrivacyUsDeveloperID()}")
        }

        // A manager is made only once and only when hosted by MainActivity; under any other host
        // adManager stays null and the safe calls below skip styling and loading, so no ad
        // appears.
        if (adManager == null) {
            val activityContext = activity
            if (activityContext != null && activityContext is MainActivity) {
                adManager = NativeAdManager(activityContext)
            }
        }
        // Styling is applied before loadSingleAd is called.
        adManager?.setStyle(AdUnitIds.settingsCtaButtonColor, AdUnitIds.settingsCtaTextColor, AdUnitIds.settingsCtaRoundness)
        // The ad is loaded into admobNativeContainer inside admobParentContainer; the completion
        // callback does nothing here.
        adManager?.loadSingleAd(
            binding.admobParentContainer,
            binding.admobNativeContainer,
            getString(R.string.native_app_settings)
        ) { }

    }

    /**
     * Only ever hides the ad area: a later false does not show it again, so once hidden it stays
     * GONE until a new view is created.
     */
    private class AdVisibilityCollector(private val fragment: AppSettingsFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                fragment.binding.admobParentContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Empty until onViewCreated fills it, so reading selectedLang's source before then finds no
     * entries.
     */
    var languages: ArrayList<LanguageItem> = ArrayList()

    companion object {
        // Zero, the index of English in languages.
        const val DEFAULT_POSITION: Int = 0
    }
}
