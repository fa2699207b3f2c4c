/*
 * Starts the app's process: a Koin module provides one MediaServer, AppSettings, MjpegSettings and
 * NotificationHelper, and a FoldersViewModel per view-model owner, each built on the application
 * context. onCreate starts Koin with this module before anything else, so objects created
 * afterwards can resolve these. It then sets up network monitoring, billing and the app-open
 * manager.
 */
package telrivik.screenmirroring.miracast

import android.app.Application
import app.billing.BillingManager
import app.server.MediaServer
import config.AppConfig
import g4.NotificationHelper
import info.dvkr.screenstream.common.settings.AppSettings
import info.dvkr.screenstream.mjpeg.settings.MjpegSettings
import network.NetworkStateMonitor
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import telrivik.screenmirroring.miracast.core.ads.AppOpenManager
import viewmodel.FoldersViewModel

class MyApplication : Application() {

    private val appModule = module {
        single { MediaServer(androidContext()) }
        single { AppSettings(androidContext()) }
        single { MjpegSettings(androidContext()) }
        single { NotificationHelper(androidContext()) }
        viewModel { FoldersViewModel(androidContext()) }
    }

    override fun onCreate() {
        super.onCreate()
        // A process starts Koin once; an Application made again in the same process replaces its graph.
        stopKoin()
        startKoin {
            androidContext(this@MyApplication)
            modules(appModule)
        }
        NetworkStateMonitor.init(this)
        // The manager is stored in AppConfig for other code to reach; initialize gets the two
        // subscription ids first and the lifetime id second.
        AppConfig.billingManager = BillingManager(this).also {
            it.initialize(listOf("annual-subscription", "monthly-subscription"), listOf("lifetime_removeads"))
        }
        AppOpenManager(this)
    }
}
