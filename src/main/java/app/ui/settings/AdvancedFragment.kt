/*
 * Builds the advanced-settings screen: it binds the layout's views, starts coroutines that fill in
 * the current settings, and attaches click listeners to the rows and check boxes. onCreateView
 * must run first, because it assigns the binding that onViewCreated and the binder helpers read.
 * The settings object is looked up once through Koin and shared with outside helpers through the
 * companion function. The nested text watcher turns the three-method TextWatcher interface into a
 * single callback that runs after each edit.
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
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.ui.binding.AdvancedFragmentBinding
import app.ui.listeners.SettingsClickListener
import app.ui.listeners2.ActionClickListener
import app.ui.listeners2.ActionClickListener2
import app.ui.listeners2.NavClickListener
import app.ui.listeners2.NavigationClickListener
import app.ui.listeners2.ToggleClickListener
import app.ui.listeners2.ToolClickHandler
import app.ui.listeners2.ViewClickListener
import app.ui.listeners2.ViewClickListener2
import telrivik.screenmirroring.miracast.R
import com.google.android.material.checkbox.MaterialCheckBox
import fragmentactions.BaseCastFragment
import info.dvkr.screenstream.mjpeg.settings.MjpegSettings
import org.koin.android.ext.android.get

class AdvancedFragment : BaseCastFragment() {

    companion object {
        /**
         * Gives code outside the class access to the lazily resolved settings without going
         * through the instance property.
         */
        fun resolveSettings(fragment: AdvancedFragment) = fragment.settings
    }

    /**
     * The Koin lookup runs at most once, on first access, and the synchronized lazy makes
     * concurrent first reads get the same instance.
     */
    internal val settings: MjpegSettings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<MjpegSettings>() }

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AdvancedFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_advanced, container, false)
        // Binds the layout's views; the error names the first one that is missing
        var id = R.id.cb_fragment_settings_enable_ipv6
        // Each failed lookup jumps out of this labelled block with id still holding the failing
        // view's ID, so the code after the block can report it.
        run bind@{
            val enableIpv6CheckBox = ViewBindings.findChildViewById<MaterialCheckBox>(view, id) ?: return@bind
            id = R.id.cb_fragment_settings_enable_localhost
            val enableLocalhostCheckBox = ViewBindings.findChildViewById<MaterialCheckBox>(view, id) ?: return@bind
            id = R.id.cb_fragment_settings_localhost_only
            val localhostOnlyCheckBox = ViewBindings.findChildViewById<MaterialCheckBox>(view, id) ?: return@bind
            id = R.id.cb_fragment_settings_use_wifi_only
            val useWifiOnlyCheckBox = ViewBindings.findChildViewById<MaterialCheckBox>(view, id) ?: return@bind
            id = R.id.cl_fragment_settings_enable_ipv6
            val enableIpv6Layout = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.cl_fragment_settings_enable_localhost
            val enableLocalhostLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.cl_fragment_settings_localhost_only
            val localhostOnlyLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.cl_fragment_settings_server_port
            val serverPortLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.cl_fragment_settings_use_wifi_only
            val useWifiOnlyLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.iv_fragment_settings_enable_ipv6
            // Lookups whose results are discarded only check that the view exists; the binding
            // keeps just the root, four check boxes, five rows and the port value text.
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.iv_fragment_settings_enable_localhost
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.iv_fragment_settings_localhost_only
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.iv_fragment_settings_server_port
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.iv_fragment_settings_use_wifi_only
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.tv_fragment_settings_enable_ipv6
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_fragment_settings_enable_ipv6_summary
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_fragment_settings_enable_localhost
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_fragment_settings_enable_localhost_summary
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_fragment_settings_localhost_only
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_fragment_settings_localhost_only_summary
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_fragment_settings_server_port
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_fragment_settings_server_port_summary
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_fragment_settings_server_port_value
            val serverPortValue = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_fragment_settings_use_wifi_only
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_fragment_settings_use_wifi_only_summary
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            binding = AdvancedFragmentBinding(
                view as NestedScrollView,
                enableIpv6CheckBox, enableLocalhostCheckBox, localhostOnlyCheckBox, useWifiOnlyCheckBox,
                enableIpv6Layout, enableLocalhostLayout, localhostOnlyLayout, serverPortLayout, useWifiOnlyLayout,
                serverPortValue
            )
            logEvent("browser_advance_fragment_on_create")
            // Because run is inline, this returns from onCreateView itself, so the code below is
            // reached only when a lookup has failed.
            return binding.root
        }
        // getResourceName gives the full package:type/entry name, which makes the message easier
        // to trace than a raw integer ID.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The destroy event is logged after the base class has finished its own teardown.
        logEvent("browser_advance_fragment_on_destroy")
    }

    /**
     * Runs after onCreateView, so the binding is already set by the time the listeners are
     * attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView("browser_advance_setting_fragment")

        // Each option is loaded in its own coroutine on the view's lifecycle scope, so one slow
        // read does not hold up the others, and all of them are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated { initWifiOnly() }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated { initIPv6() }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated { AdvancedLocalHostBinder(this@AdvancedFragment).bind() }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated { AdvancedLocalHostOnlyBinder(this@AdvancedFragment).bind() }
        // This binder receives the scope itself and launches its own work, unlike the four calls
        // above, which are each wrapped here.
        AdvancedServerPortBinder(this).bind(viewLifecycleOwner.lifecycleScope)

        // A check box saves its option; its row forwards the tap to the check box.
        binding.useWifiOnlyLayout.setOnClickListener(NavigationClickListener(this, 7))
        binding.enableIpv6Layout.setOnClickListener(ViewClickListener(this, 10))
        binding.enableLocalhostLayout.setOnClickListener(ActionClickListener(this, 10))
        binding.localhostOnlyLayout.setOnClickListener(ToolClickHandler(this, 11))
        binding.useWifiOnlyCheckBox.setOnClickListener(NavClickListener(this, 10))
        binding.enableIpv6CheckBox.setOnClickListener(ViewClickListener2(this, 11))
        binding.enableLocalhostCheckBox.setOnClickListener(SettingsClickListener(this, 3))
        binding.localhostOnlyCheckBox.setOnClickListener(ActionClickListener2(this, 9))
        // The server port row has no check box, so it gets its own listener and no matching
        // check-box handler.
        binding.serverPortLayout.setOnClickListener(ToggleClickListener(this, 13))

    }

    /**
     * Adapts TextWatcher to one lambda that receives the edited text after every change.
     */
    class EditableTextWatcher(val callback: (Editable) -> Unit) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Only a non-null Editable is handed to the callback.
            s?.let { callback(it) } as Unit
        }

        /**
         * The before and on-change hooks are left empty because only the final text is needed.
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }


}
