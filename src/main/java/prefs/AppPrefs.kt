package prefs

import java.net.Inet4Address
import java.net.NetworkInterface

/** Process-wide values: the device's own address on the local network, and the last back press. */
object AppPrefs {
    var lastBackPressTime: Long = 0L

    /** The first site-local IPv4 address of an interface that is up, or null without one. */
    @JvmStatic
    fun getServerAddress(): String? {
        val interfaces = try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        } catch (e: Exception) {
            emptyList()
        }
        return interfaces.filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && it.isSiteLocalAddress }
            ?.hostAddress
    }
}
