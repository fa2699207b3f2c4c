package app.ui.binding

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.IncludeTopBarBinding

// The views of the app settings screen (R.layout.fragment_app_settings) that its code reads.
class AppSettingsBinding(
    val root: ConstraintLayout,
    @JvmField val admobNativeContainer: FrameLayout,
    @JvmField val admobParentContainer: ConstraintLayout,
    @JvmField val fragAppBrowser: LinearLayout,
    @JvmField val fragAppFeedback: LinearLayout,
    @JvmField val fragAppLanguage: LinearLayout,
    @JvmField val fragAppMode: LinearLayout,
    @JvmField val fragAppPrivacy: LinearLayout,
    @JvmField val fragAppRate: LinearLayout,
    @JvmField val fragAppSettingsPurchasePremium: ConstraintLayout,
    @JvmField val include: IncludeTopBarBinding,
    @JvmField val selectedLang: TextView,
    @JvmField val switchMode: SwitchCompat
)
