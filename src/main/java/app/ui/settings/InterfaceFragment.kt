/*
 * Builds the Interface settings screen. onCreateView inflates the view binding, and onViewCreated,
 * which the fragment framework runs after it, reads that binding to load each option and attach
 * its click handlers. Each option's current value is loaded by its own coroutine on a scope got
 * for the view's lifecycle owner, so the loads run side by side and nothing orders when they
 * finish. Clicks go to listener objects, each built with this fragment and a number.
 */
package app.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.draggable.CoroutineLauncher
import app.ui.listeners.SettingsClickListener
import app.ui.listeners2.ActionClickListener
import databinding.FragmentInterfaceBinding
import fragmentactions.BaseCastFragment
import info.dvkr.screenstream.common.settings.AppSettings
import info.dvkr.screenstream.mjpeg.settings.MjpegSettings
import g4.NotificationHelper
import org.koin.android.ext.android.inject

/**
 * Interface tab of the browser mirroring settings: keep awake, stop on sleep, start on boot, auto
 * start, the web page's buttons, "press start" text and background colour, slow-connection notice.
 */
class InterfaceFragment : BaseCastFragment() {

    /**
     * Gives the AppSettings, not the MjpegSettings held in settings.
     */
    companion object {
        fun resolveSettings(fragment: InterfaceFragment) = fragment.appSettings
    }

    /**
     * Koin's inject resolves these lazily, on first read, so nothing is looked up until a
     * coroutine or listener uses it.
     */
    val settings: MjpegSettings by inject()

    val appSettings: AppSettings by inject()

    val settingsIntents: NotificationHelper by inject()

    lateinit var binding: FragmentInterfaceBinding

    /**
     * The root is not attached here (false), since the framework adds it to container. binding
     * must be set here because onViewCreated reads it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInterfaceBinding.inflate(inflater, container, false)
        logEvent("browser_interface_fragment_on_create")
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        logEvent("browser_interface_fragment_on_destroy")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView("browser_interface_setting_fragment")

        val scope = CoroutineLauncher.scope(viewLifecycleOwner)
        scope.launch { initKeepAwake() }
        scope.launch { initStopOnSleep() }
        scope.launch { initStartOnBoot() }
        scope.launch { InterfaceAutoStartBinder(this@InterfaceFragment).bind() }
        scope.launch { InterfaceHtmlEnableSync(this@InterfaceFragment).sync() }
        scope.launch { InterfaceHtmlShowPressSync(this@InterfaceFragment).sync() }
        scope.launch { InterfaceSlowConnectionBinder(this@InterfaceFragment).bind() }
        // Unlike the loads above, this collector is handed the scope itself and is started
        // directly.
        InterfaceBackColorCollector(scope, this).collect()

        // A check box saves its option; its row forwards the tap to the check box.
        binding.keepAwakeCheckBox.setOnClickListener(BrowserAwakeClickListener(this, 0))
        // The number tells apart views that share a listener class: BrowserSettingClickListener
        // gets 0 on this row and 1 on the notification-settings row, so a number must stay paired
        // with its view.
        binding.keepAwakeLayout.setOnClickListener(BrowserSettingClickListener(this, 0))
        binding.stopOnSleepCheckBox.setOnClickListener(SettingsClickListener(this, 5))
        binding.stopOnSleepLayout.setOnClickListener(ActionClickListener(this, 13))
        binding.startOnBootCheckBox.setOnClickListener(BrowserAwakeClickListener(this, 1))
        binding.startOnBootLayout.setOnClickListener(BrowserButtonClickListener(this, 1))
        binding.autoStartStopCheckBox.setOnClickListener(BrowserWebClickListener(this, 1))
        binding.autoStartStopLayout.setOnClickListener(BrowserPressClickListener(this, 1))
        binding.enableButtonsCheckBox.setOnClickListener(BrowserButtonClickListener(this, 0))
        binding.enableButtonsLayout.setOnClickListener(BrowserWebClickListener(this, 0))
        binding.showPressStartCheckBox.setOnClickListener(BrowserPressClickListener(this, 0))
        binding.showPressStartLayout.setOnClickListener(BrowserSlowClickListener(this, 0))
        binding.notifySlowConnectionsCheckBox.setOnClickListener(BrowserSlowClickListener(this, 1))
        binding.notifySlowConnectionsLayout.setOnClickListener(BrowserColorClickListener(this, 1))
        // These two rows have no check box of their own, so the row's listener alone handles the
        // tap.
        binding.backColorLayout.setOnClickListener(BrowserColorClickListener(this, 0))
        binding.notificationSettingsLayout.setOnClickListener(BrowserSettingClickListener(this, 1))
    }
}
