/*
 * Ktor application plugin that, for each call, parses every Forwarded request header into
 * ForwardedHeaderValue entries. It stores them on the call under headersKey and passes them, with
 * the mutable origin, to the configured connection handler.
 */
package app.server.forwardedheaders

import io.ktor.http.parseHeaderValue
import io.ktor.server.application.PluginBuilder
import io.ktor.server.application.createApplicationPlugin
import io.ktor.server.application.hooks.CallSetup
import io.ktor.server.plugins.mutableOriginConnectionPoint
import io.ktor.util.AttributeKey

object ForwardedHeaderAttributes {
    /**
     * This is set only when the request has a Forwarded header; without one the call keeps its
     * origin and gets no attribute.
     */
    val headersKey = AttributeKey<List<ForwardedHeaderValue>>("ForwardedParsedKey")


    val plugin = createApplicationPlugin(
        "ForwardedHeaders",
        ::ForwardedHeadersConfig,
        PluginInstaller
    )


    object PluginInstaller : (PluginBuilder<ForwardedHeadersConfig>) -> Unit {
        override fun invoke(pluginBuilder: PluginBuilder<ForwardedHeadersConfig>) {
            pluginBuilder.on(CallSetup) { call ->
                val headerValues = call.request.headers
                    .getAll("Forwarded")
                    ?.flatMap { v -> v.split(',') }
                    ?.flatMap { parseHeaderValue(";$it") }
                    ?.map { headerValue ->
                        val params = headerValue.params
                            .associateByTo(hashMapOf(), { it.name }, { it.value })

                        ForwardedHeaderValue(
                            params.remove("host"),
                            params.remove("by"),
                            params.remove("for"),
                            params.remove("proto"),
                            params
                        )
                    } ?: return@on


                call.attributes.put(headersKey, headerValues)
                pluginBuilder.pluginConfig.connectionHandler(
                    call.mutableOriginConnectionPoint,
                    headerValues
                )
            }
        }

    }
}
