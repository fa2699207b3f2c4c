// Stand-in for the streaming library's common helpers (info.dvkr.screenstream.common): log lines and address text.
package info.dvkr.screenstream.common

import java.net.Inet6Address
import java.net.InetAddress

/** A log line naming the caller's class, its method and an optional message. */
@JvmOverloads
fun Any.getLog(tag: String? = "", msg: String? = null): String =
    "${javaClass.simpleName}#${hashCode()}.$tag" + if (msg != null) ": $msg" else ""

/** The address as it goes into a URL: IPv6 in brackets, without its scope. */
fun InetAddress.asString(): String =
    if (this is Inet6Address) "[${hostAddress!!.substringBefore('%')}]" else hostAddress!!
