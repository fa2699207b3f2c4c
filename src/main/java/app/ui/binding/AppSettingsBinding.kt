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
    val admobNativeContainer: FrameLayout,
    val admobParentContainer: ConstraintLayout,
    val fragAppBrowser: LinearLayout,
    val fragAppFeedback: LinearLayout,
    val fragAppLanguage: LinearLayout,
    val fragAppMode: LinearLayout,
    val fragAppPrivacy: LinearLayout,
    val fragAppRate: LinearLayout,
    val fragAppSettingsPurchasePremium: ConstraintLayout,
    val include: IncludeTopBarBinding,
    val selectedLang: TextView,
    val switchMode: SwitchCompat
)
