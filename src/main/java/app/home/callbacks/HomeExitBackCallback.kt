/*
 * Handles back presses on HomeFragment's home destination by showing an exit bottom sheet with a
 * native ad slot rather than leaving at once. The sheet is inflated, checked for its required
 * views, stored in fragment.bottomSheet, sized and shown, and then the ad manager is styled and
 * asked to fill the ad container. On any other destination the press is consumed and nothing
 * happens.
 */
package app.home.callbacks

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import ads.AdUnitIds
import app.ui.UiUtils
import dialog.dialogWidthCenterBottom
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog

class HomeExitBackCallback(private val fragment: HomeFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Null when no NavController is found, in which case the comparison fails and no sheet is
        // shown.
        val navController = UiUtils.findNavControllerOrNull(fragment)
        if (navController?.currentDestination?.id == R.id.homeFragment) {
            fragment.bottomSheet =
                BottomSheetDialog(
                    fragment.requireContext(),
                    R.style.RoundedBottomSheetDialog
                )
            val exitSheet =
                fragment.layoutInflater.inflate(R.layout.exit_bottom_sheet, null, false)

            // Every view of the exit sheet is required, as with a generated binding
            fun <T : View> requireChild(id: Int): T =
                ViewBindings.findChildViewById<T>(exitSheet, id)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + exitSheet.resources.getResourceName(id)
                    )

            // Each lookup throws NullPointerException naming the resource if the view is missing,
            // so a layout lacking any of these fails here before the sheet is shown.
            val container: FrameLayout = requireChild(R.id.admob_native_container)
            val containerParent: ConstraintLayout = requireChild(R.id.admob_parent_container)
            requireChild<TextView>(R.id.btnExit)
            requireChild<ImageView>(R.id.imageView12)
            requireChild<ShimmerFrameLayout>(R.id.loading_ad)
            fragment.bottomSheet?.setContentView(exitSheet as ConstraintLayout)

            fragment.bottomSheet?.window?.let { window ->
                dialogWidthCenterBottom(0, window)
            }
            fragment.bottomSheet?.setOnDismissListener(HomeDismissListener(fragment))
            // Exceptions from show() are swallowed, and the ad is still requested afterwards.
            try {
                fragment.bottomSheet?.show()
            } catch (_: Exception) {
            }
            fragment.adManager?.setStyle(
                AdUnitIds.exitCtaButtonColor,
                AdUnitIds.exitCtaTextColor,
                AdUnitIds.exitCtaRoundness
            )
            fragment.adManager?.loadExitAd(
                containerParent, container, fragment.getString(R.string.native_exit_ad)
            )
            // The exit button is found through the dialog after setContentView and is wired last.
            fragment.bottomSheet?.findViewById<TextView>(R.id.btnExit)
                ?.setOnClickListener(HomeVideosClickListener(fragment, 1))
        }
    }
}
