/*
 * Holds one Forwarded entry: the four standard parameters plus any other ones.
 */
package app.server.forwardedheaders

data class ForwardedHeaderValue(
    val host: String?,
    val by: String?,
    val forParam: String?,
    val proto: String?,
    val others: Map<String, String>
)
