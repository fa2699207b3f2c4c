package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.card.MaterialCardView

// The views of the guide screen (R.layout.fragment_guide) that its code reads.
class FragmentGuideBinding(
    val root: LinearLayoutCompat,
    @JvmField val fragGuideBack: ImageView,
    @JvmField val fragGuideTitle: TextView,
    @JvmField val step1Subtitle: TextView,
    @JvmField val step1VideoLayout: LinearLayoutCompat,
    @JvmField val step1View: View,
    @JvmField val step2Icon: ImageView,
    @JvmField val step2Title: TextView,
    @JvmField val step2TitleIcon: ImageView,
    @JvmField val step3MiraCard: MaterialCardView,
    @JvmField val step3OtherCard: MaterialCardView,
    @JvmField val step3OtherTitle: TextView,
    @JvmField val step3OtherTitleIcon: ImageView,
    @JvmField val step4GuideCard: MaterialCardView,
    @JvmField val step4Title: TextView
)
