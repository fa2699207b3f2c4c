/*
 * Builds the security settings screen. onCreateView inflates the layout, checks that every
 * expected view exists, and stores the checkboxes and rows in a shared binding. onViewCreated then
 * launches six coroutines that run the fragment's setup and sync routines, and attaches click
 * listeners to each checkbox and row. The binding and the injected MjpegSettings are public, so
 * helper objects that receive this fragment can read checkbox states and write settings, such as
 * the hide-PIN-on-start coroutine. They can only do so after onCreateView has assigned the
 * binding.
 */
package app.ui.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.R.id as ViewIdentifiers
import com.google.android.material.checkbox.MaterialCheckBox
import fragmentactions.BaseCastFragment
import info.dvkr.screenstream.mjpeg.settings.MjpegSettings
import app.ui.draggable.CoroutineLauncher
import app.ui.binding.BlockIpBinding
import app.ui.listeners.SettingsClickListener
import app.ui.listeners2.ActionClickListener
import app.ui.listeners2.ActionClickListener2
import app.ui.listeners2.NavClickListener
import app.ui.listeners2.NavigationClickListener
import app.ui.listeners2.ToggleClickListener
import app.ui.listeners2.ToolClickHandler
import app.ui.listeners2.ViewClickListener
import app.ui.listeners2.ViewClickListener2
import org.koin.android.ext.android.inject

class SecurityFragment : BaseCastFragment() {

    /**
     * Koin's inject() resolves lazily, so the instance is fetched the first time a routine or
     * helper reads it, not when the fragment is constructed.
     */
    val settings: MjpegSettings by inject()
    /**
     * Assigned in onCreateView, so any earlier read throws UninitializedPropertyAccessException,
     * including one from isPinDisabled or a helper holding this fragment.
     */
    lateinit var binding: BlockIpBinding

    /**
     * True only when the enable-PIN box is checked and both the new-PIN-on-app-start and
     * auto-change-PIN boxes are unchecked. For example, enabled with auto-change ticked gives
     * false, and with enable unticked the result is false whatever the other two are.
     */
    fun isPinDisabled() =
        binding.enablePinCheckBox.isChecked
                && binding.newPinOnAppStartCheckBox.isChecked.not()
                && binding.autoChangePinCheckBox.isChecked.not()

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // The layout's root must be a NestedScrollView for the cast further down.
        val view = inflater.inflate(R.layout.fragment_security, container, false)

        // Fails with the resource name of the first view missing from the layout
        fun <T : View> findRequiredView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Each lookup throws on the first absent id, so the layout must define every one of these
        // views. That includes the image and text views that are not passed to the binding.
        val cbAutoChangePin = findRequiredView<MaterialCheckBox>(ViewIdentifiers.cb_fragment_settings_auto_change_pin)
        val cbBlockAddress = findRequiredView<MaterialCheckBox>(ViewIdentifiers.cb_fragment_settings_block_address)
        val cbEnablePin = findRequiredView<MaterialCheckBox>(ViewIdentifiers.cb_fragment_settings_enable_pin)
        val cbHidePinOnStart = findRequiredView<MaterialCheckBox>(ViewIdentifiers.cb_fragment_settings_hide_pin_on_start)
        val cbNewPinOnAppStart = findRequiredView<MaterialCheckBox>(ViewIdentifiers.cb_fragment_settings_new_pin_on_app_start)

        val clAutoChangePin = findRequiredView<ConstraintLayout>(ViewIdentifiers.cl_fragment_settings_auto_change_pin)
        val clBlockAddress = findRequiredView<ConstraintLayout>(ViewIdentifiers.cl_fragment_settings_block_address)
        val clEnablePin = findRequiredView<ConstraintLayout>(ViewIdentifiers.cl_fragment_settings_enable_pin)
        val clHidePinOnStart = findRequiredView<ConstraintLayout>(ViewIdentifiers.cl_fragment_settings_hide_pin_on_start)
        val clNewPinOnAppStart = findRequiredView<ConstraintLayout>(ViewIdentifiers.cl_fragment_settings_new_pin_on_app_start)
        val clSetPin = findRequiredView<ConstraintLayout>(ViewIdentifiers.cl_fragment_settings_set_pin)

        val ivAutoChangePin = findRequiredView<AppCompatImageView>(ViewIdentifiers.iv_fragment_settings_auto_change_pin)
        val ivBlockAddress = findRequiredView<AppCompatImageView>(ViewIdentifiers.iv_fragment_settings_block_address)
        val ivEnablePin = findRequiredView<AppCompatImageView>(ViewIdentifiers.iv_fragment_settings_enable_pin)
        val ivHidePinOnStart = findRequiredView<AppCompatImageView>(ViewIdentifiers.iv_fragment_settings_hide_pin_on_start)
        val ivNewPinOnAppStart = findRequiredView<AppCompatImageView>(ViewIdentifiers.iv_fragment_settings_new_pin_on_app_start)
        val ivSetPin = findRequiredView<AppCompatImageView>(ViewIdentifiers.iv_fragment_settings_set_pin)

        val tvAutoChangePin = findRequiredView<AppCompatTextView>(ViewIdentifiers.tv_fragment_settings_auto_change_pin)
        val tvAutoChangePinSummary = findRequiredView<AppCompatTextView>(ViewIdentifiers.tv_fragment_settings_auto_change_pin_summary)
        val tvBlockAddress = findRequiredView<AppCompatTextView>(ViewIdentifiers.tv_fragment_settings_block_address)
        val tvBlockAddressSummary = findRequiredView<AppCompatTextView>(ViewIdentifiers.tv_fragment_settings_block_address_summary)
        val tvEnablePin = findRequiredView<AppCompatTextView>(ViewIdentifiers.tv_fragment_settings_enable_pin)
        val tvEnablePinSummary = findRequiredView<AppCompatTextView>(ViewIdentifiers.tv_fragment_settings_enable_pin_summary)
        val tvHidePinOnStart = findRequiredView<AppCompatTextView>(ViewIdentifiers.tv_fragment_settings_hide_pin_on_start)
        val tvHidePinOnStartSummary = findRequiredView<AppCompatTextView>(ViewIdentifiers.tv_fragment_settings_hide_pin_on_start_summary)
        val tvNewPinOnAppStart = findRequiredView<AppCompatTextView>(ViewIdentifiers.tv_fragment_settings_new_pin_on_app_start)
        val tvNewPinOnAppStartSummary = findRequiredView<AppCompatTextView>(ViewIdentifiers.tv_fragment_settings_new_pin_on_app_start_summary)
        val tvSetPin = findRequiredView<AppCompatTextView>(ViewIdentifiers.tv_fragment_settings_set_pin)
        val tvSetPinSummary = findRequiredView<AppCompatTextView>(ViewIdentifiers.tv_fragment_settings_set_pin_summary)
        val tvSetPinValue = findRequiredView<AppCompatTextView>(ViewIdentifiers.tv_fragment_settings_set_pin_value)

        // The arguments are positional, so their order must match BlockIpBinding's parameters. The
        // cast throws ClassCastException unless the inflated root is a NestedScrollView.
        binding = BlockIpBinding(
            view as NestedScrollView,
            cbAutoChangePin,
            cbBlockAddress,
            cbEnablePin,
            cbHidePinOnStart,
            cbNewPinOnAppStart,
            clAutoChangePin,
            clBlockAddress,
            clEnablePin,
            clHidePinOnStart,
            clNewPinOnAppStart,
            clSetPin,
            tvSetPinValue
        )

        logEvent("browser_settings_security_on_create")

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is logged in onDestroy rather than onDestroyView, so it fires once per fragment
        // instance, not each time its view is torn down.
        logEvent("browser_settings_security_on_destroy")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logScreenView("browser_settings_security_fragment")

        // Each routine gets its own launch, so one that suspends does not hold back the others.
        // They are scoped to viewLifecycleOwner rather than the fragment, and they start only
        // after onCreateView has set the binding.
        CoroutineLauncher.scopeOf(viewLifecycleOwner).launch { initViews() }
        CoroutineLauncher.scopeOf(viewLifecycleOwner).launch { syncHidePinOnStart() }
        CoroutineLauncher.scopeOf(viewLifecycleOwner).launch { syncNewPinOnAppStart() }
        CoroutineLauncher.scopeOf(viewLifecycleOwner).launch { autoChangePinContinuation() }
        // Unlike the other routines, pinFlowContinuation is handed the launch lambda's receiver.
        CoroutineLauncher.scopeOf(viewLifecycleOwner).launch { pinFlowContinuation(this) }
        CoroutineLauncher.scopeOf(viewLifecycleOwner).launch { blockAddressContinuation() }

        // Each checkbox and its surrounding row get separate listeners, each built from this
        // fragment and an integer, so a tap on either target is handled.
        binding.hidePinOnStartCheckBox.setOnClickListener(SettingsClickListener(this, 6))

        binding.hidePinOnStartLayout.setOnClickListener(ActionClickListener(this, 14))
        binding.newPinOnAppStartCheckBox.setOnClickListener(ActionClickListener2(this, 12))
        binding.newPinOnAppStartLayout.setOnClickListener(ToolClickHandler(this, 13))

        binding.autoChangePinCheckBox.setOnClickListener(ToggleClickListener(this, 16))
        binding.autoChangePinLayout.setOnClickListener(NavClickListener(this, 12))
        // The set-PIN row has no checkbox in the binding, so only its layout gets a listener.
        binding.setPinLayout.setOnClickListener(NavigationClickListener(this, 9))

        binding.blockAddressCheckBox.setOnClickListener(ViewClickListener2(this, 12))
        binding.blockAddressLayout.setOnClickListener(ViewClickListener(this, 13))
    }

    /**
     * Adapts a lambda to TextWatcher so callers handle only the finished edit. The before-change
     * and on-change callbacks are empty.
     */
    class TextChangedWatcher(private val listener: (Editable) -> Unit) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // a missing editable fails the cast to Unit
            s?.let { listener(it) } as Unit
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
}
