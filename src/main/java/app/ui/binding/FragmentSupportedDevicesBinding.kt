package app.ui.binding

import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.IncludeTopBarBinding

// The views of the supported devices screen (R.layout.fragment_supported_devices) that its code reads.
class FragmentSupportedDevicesBinding(
    val root: LinearLayoutCompat,
    @JvmField val admobNativeContainer: FrameLayout,
    @JvmField val admobParentContainer: ConstraintLayout,
    @JvmField val include: IncludeTopBarBinding
)
