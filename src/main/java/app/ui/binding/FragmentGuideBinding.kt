package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.card.MaterialCardView

// The views of the guide screen (R.layout.fragment_guide) that its code reads.
class FragmentGuideBinding(
    val root: LinearLayoutCompat,
    val fragGuideBack: ImageView,
    val fragGuideTitle: TextView,
    val step1Subtitle: TextView,
    val step1VideoLayout: LinearLayoutCompat,
    val step1View: View,
    val step2Icon: ImageView,
    val step2Title: TextView,
    val step2TitleIcon: ImageView,
    val step3MiraCard: MaterialCardView,
    val step3OtherCard: MaterialCardView,
    val step3OtherTitle: TextView,
    val step3OtherTitleIcon: ImageView,
    val step4GuideCard: MaterialCardView,
    val step4Title: TextView
)
