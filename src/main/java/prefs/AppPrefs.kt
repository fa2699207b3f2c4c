package prefs

import java.net.Inet4Address
import java.net.NetworkInterface

/** Process-wide values: the device's own address on the local network, and the last back press. */
object AppPrefs {
    var lastBackPressTime: Long = 0L

    /** The first IPv4 address of an interface that is up and not loopback, site-local ones first, or null without one. */
    @JvmStatic
    fun getServerAddress(): String? {
        val interfaces = try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        } catch (e: Exception) {
            emptyList()
        }
        return interfaces.filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .filterIsInstance<Inet4Address>().sortedBy { !it.isSiteLocalAddress }.firstOrNull()
            ?.hostAddress
    }
}
