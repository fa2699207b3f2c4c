/*
 * Shows a language picker: a fixed list of languages with flags in a RecyclerView, the saved
 * language at the top, and a native ad below. onCreate sets up back handling and marks the ad
 * screen. onCreateView inflates the binding. onViewCreated reads the "fromSplash" argument, builds
 * the list and puts the saved position into a shared Ref.IntRef. The row-click lambda, the
 * current-language row and the OK button all use that same ref. The ad manager exists only when
 * the host is MainActivity, and the ad container is hidden once AppConfig.adsHidden emits true.
 */
package telrivik.screenmirroring.miracast.presentation.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity

import ads.AdUnitIds
import app.adapters.LanguageAdapter
import ads.interstitial.NativeAdManager
import extensions.findNavControllerOrNull
import config.AppConfig
import databinding.FragmentLanguageBinding
import fragmentactions.BaseCastFragment
import fragmentactions.LanguageSelectLambda
import app.ui.listeners2.DispatchClickListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlin.system.exitProcess
import model.LanguageItem

class LanguageFragment : BaseCastFragment() {
    /**
     * Set in onCreateView, so any use before the view is created throws.
     */
    lateinit var binding:FragmentLanguageBinding
    private lateinit var languageAdapter: LanguageAdapter
    var languages: ArrayList<LanguageItem> = arrayListOf()
    private var adManager: NativeAdManager? = null
    /**
     * Stays null when the fragment has no arguments; back press then navigates up, since only true
     * exits.
     */
    var fromSplash:Boolean?=null
    companion object {
        const val DEFAULT_FLAG = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so it runs only while the fragment is
        // started and is removed when the fragment is destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Opened from the splash screen there is nothing to go back to, so the app exits
                if (fromSplash == true){
                    exitProcess(0)

                }else{
                    findNavControllerOrNull()?.navigateUp()
                }
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(this, callback)
        NativeAdManager.currentScreen = "Language"

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        containr: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        return FragmentLanguageBinding.inflate(inflater, containr, false).also {
            binding = it
        }.root
    }


    @SuppressLint("UnsafeRepeatOnLifecycleDetector")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and stops on STOPPED; only
            // true changes anything, so a later false does not show the ad container again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                AppConfig.adsHidden.collect{
                    if (it){
                        binding.admobParentContainer.visibility = View.GONE
                    }
                }
            }
        }
        // Kept in a field, so a recreated view reuses the existing manager; a host other than
        // MainActivity leaves it null and skips the ad calls below.
        if (adManager == null) {
            val context = activity
            if (context is MainActivity) {
                adManager = NativeAdManager(context)
            }
        }
        if (preferences?.getLanguagePosition() != null) {
            preferences?.let {
                it.langSelection = it.getLanguagePosition()
            }
        }
        arguments?.let {
            // A missing key reads as false, which takes the else branch and shows the back arrow.
            fromSplash = it.getBoolean("fromSplash")
            if (fromSplash == true){
                binding.topBarBack.visibility = View.GONE

            }else{
                fromSplash = false
                binding.topBarBack.visibility = View.VISIBLE

            }
        }
        // Saved positions are indexes into this list, so reordering or inserting entries changes
        // which language a saved number means, e.g. 7 is Hindi here.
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

        // One mutable box shared by reference, so a value written by the lambda or by a click is
        // what the OK listener later reads; preferences!! throws if preferences is null.
        val mSelected = Ref.IntRef().apply { element = preferences!!.getLanguagePosition() }
        Log.d("LANG",mSelected.element.toString())
        // A saved position outside 0..24 throws IndexOutOfBoundsException here and on the next
        // lines.
        Log.d("LANG",languages[mSelected.element].name.toString())

        binding.currentLanguageName.text = languages[mSelected.element].name
        binding.ivCurrentLanguageFlag.setImageResource(languages[mSelected.element].flag) // Use the initially selected flag
        binding.icLangSelected.setImageResource(R.drawable.ic_select)

        // Resets the pending choice to the saved one, e.g. saved 0 and Hindi tapped (7) returns
        // the ref to 0.
        binding.llCurrent.setOnClickListener {
            mSelected.element = preferences!!.getLanguagePosition()
        }

        val context = this.context
        if (context is MainActivity){
            languageAdapter = LanguageAdapter(languages, preferences!!, LanguageSelectLambda(mSelected, this))
            Log.d("LLL", mSelected.element.toString())
            var selectedPosition=preferences!!.getLanguagePosition()

            // Looks up the item at the saved index and searches for it again; every entry has a
            // different name, so the index comes back unchanged.
            selectedPosition= languages.indexOf(languages[selectedPosition])
            binding.languagesRecycler.apply {
                adapter = languageAdapter
                layoutManager = LinearLayoutManager(this@LanguageFragment.requireContext())
                // Scrolls so the saved language's row is in view when the screen opens.
                scrollToPosition(selectedPosition)
            }

            binding.topBarBack.setOnClickListener {
                findNavControllerOrNull()?.navigateUp()
            }

            // The choice is only applied here; tapping rows changes mSelected alone.
            binding.ibOk.setOnClickListener(DispatchClickListener(this, mSelected, 1))
        }

        // Runs only when the manager was created above for a MainActivity host.
        if (adManager != null) {
            adManager!!.setStyle(
                AdUnitIds.languageCtaButtonColor, AdUnitIds.languageCtaTextColor, AdUnitIds.languageCtaRoundness
            )
        }
        // Loads the native ad into the two admob containers, using the ad unit read from the
        // native_language string resource.
        adManager?.loadLanguageAd(
            binding.admobParentContainer, binding.admobNativeContainer,
            getString(R.string.native_language)
        )
    }
}
