package app.onboarding.listeners

import info.dvkr.screenstream.mjpeg.NetInterface
import java.net.Inet6Address

/** Orders server addresses IPv4 first, then IPv6. */
class AddressComparator : Comparator<NetInterface> {
    override fun compare(a: NetInterface, b: NetInterface): Int =
        (a.address is Inet6Address).compareTo(b.address is Inet6Address)
}
