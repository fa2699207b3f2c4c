package app.ui.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.button.MaterialButton

// The views of the device-option onboarding step (R.layout.fragment_phone_to_option) that its code
// reads: two option rows, the top bar and the two cards of the TV choice.
class FeedbackBinding(
    val root: LinearLayoutCompat,
    @JvmField val optionOneCard: MaterialButton,
    @JvmField val optionTwoButton: MaterialButton,
    @JvmField val optionOneIcon: ImageView,
    @JvmField val optionTwoIcon: ImageView,
    @JvmField val optionOneTitle: TextView,
    @JvmField val optionTwoTitle: TextView,
    @JvmField val include: TopologicalSorter,
    @JvmField val subtitle: TextView,
    @JvmField val title: TextView,
    @JvmField val topIcon: ImageView,
    @JvmField val emptyState: EmptyStateBinding
)
