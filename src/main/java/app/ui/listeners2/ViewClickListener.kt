/*
 * One listener class serves many screens: the kind given at construction picks a branch, and
 * target is cast to the type that branch expects. Branches navigate, toggle settings checkboxes,
 * dismiss dialogs, start streaming or device discovery, or request a battery-optimisation
 * exemption. A target that does not match its kind throws ClassCastException on click. Any kind
 * outside 0 through 12 falls to the SecurityFragment branch.
 */
package app.ui.listeners2

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.widget.Toast
import app.home.callbacks.HomeDeviceConnected
import app.ui.UiUtils
import app.ui.binding.FilesBinding
import app.ui.settings.AdvancedFragment
import app.ui.settings.ImageFragment
import app.ui.settings.SecurityFragment
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.core.camBrush.BrushService
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import telrivik.screenmirroring.miracast.presentation.ui.fragments.AppSettingsFragment
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.ImagePreviewFragment
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.BrowserFragment
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.PhoneToOptionFragment
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.TVFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/**
 * Click listener whose action on [target] is selected by [kind].
 */
class ViewClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as BrushService
                fragment.selectShape("ELLIPSE")
            }

            1 -> {
                val fragment = target as AppSettingsFragment
                val b = Bundle()
                b.putBoolean("fromSplash", false)
                // The bundle marks fromSplash as false; if findNavController returns null, the
                // safe call makes the click do nothing.
                UiUtils.findNavController(fragment)?.navigate(
                    R.id.action_appSettingsFragment_to_lanuageFragment,
                    b
                )
            }

            2 -> {
                val fragment = target as HomeBrowserFragment

                // When the presentation display id equals -1, the start dialog is shown and the
                // fragment is flagged as streaming. For any other id, a long toast reports that
                // the stream cannot start.
                if (MainActivity.presentationDisplayId.value == -1) {
                    fragment.showStartDialog()
                    fragment.isStreaming = true
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.cannot_start_stream),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            3 -> {
                val homeFragment = target as HomeFragment
                // Without a network only the no-internet dialog appears, and the current
                // connection is left untouched.
                if (!homeFragment.isNetworkAvailable()) {
                    homeFragment.showNoInternetDialog();
                } else {
                    // Any connected device is disconnected and cleared before discovery restarts,
                    // so the new callback begins with no connection.
                    homeFragment.homeViewModel.connectedDevice?.disconnect();
                    homeFragment.homeViewModel.connectedDevice = null;
                    homeFragment.startDeviceDiscovery("cast", HomeDeviceConnected(homeFragment));
                }
            }

            4 -> {
                val adapter = target as Ref.ObjectRef<*>
                // The ObjectRef holds the dialog. A null or non-Dialog element, or a failing
                // dismiss, throws inside the try and is swallowed. The cast of target itself sits
                // outside the try.
                try {
                   (adapter.element as Dialog).dismiss()
                } catch (e: Exception) {
                    // ignore
                }
            }

            5 -> {
                // Switches the header into search mode: the search card is shown and the keyboard
                // opened for its search view, while the title and the search view are hidden.
                val binding = target as FilesBinding
                binding.include5.searchCard.visibility = View.VISIBLE
                UiUtils.showKeyboard(binding.include5.searchView)
                binding.include5.title.visibility = View.GONE
                binding.include5.search.visibility = View.GONE
            }

            6 -> {
                val fragment = target as ImagePreviewFragment
                val pm = fragment.requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
                // The exemption request is launched through the fragment's result launcher, and
                // only while the package is not yet ignoring battery optimisations.
                if (!pm.isIgnoringBatteryOptimizations(fragment.activity?.packageName)) {
                    val intent = Intent().apply {
                        action = android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                        data = Uri.parse("package:${fragment.activity?.packageName}")
                    }
                    fragment.resultLauncher.launch(intent)
                }
            }

            7 -> {
                val fragment = target as BrowserFragment
                val navController = UiUtils.findNavController(fragment)
                // A null controller skips navigation.
                navController?.navigate(R.id.action_browserFragment_to_tvFragment, null)
            }
            8 -> {
                val fragment = target as PhoneToOptionFragment
                // The event is logged before popping the back stack, so it is recorded even when
                // there is no controller.
                fragment.logEvent("step2_welcome_card_tv")
                UiUtils.findNavController(fragment)?.popBackStack()
            }

            9 -> {
                val fragment = target as TVFragment
                val navController = UiUtils.findNavController(fragment)
                navController?.navigate(R.id.action_tvFragment_to_browserFragment, null)
            }

            10 -> {
                val fragment = target as AdvancedFragment
                fragment.logEvent("browser_advance_ipv6")
                // performClick toggles the checkbox through its normal click handling, so any
                // listeners on it run just as for a tap.
                fragment.binding.enableIpv6CheckBox.performClick()
            }

            11 -> {
                val fragment = target as ImageFragment
                // Toggles the crop switch through its own click path, so its listeners react.
                fragment.binding.imageCropSwitch.performClick()
            }

            12 -> {
                val fragment = target as BottomSheetDialog
                fragment.dismiss()
            }

            else -> {
                // Default branch: every kind outside 0 through 12 lands here, so the target must
                // be a SecurityFragment.
                val fragment = target as SecurityFragment
                fragment.logEvent("browser_security_block_ip")
                // As with the IPv6 box, the checkbox is toggled via performClick after logging.
                fragment.binding.blockAddressCheckBox.performClick()
            }
        }
    }
}
