package app.server.forwardedheaders

object ForwardedHeaderAttributes {
    val headersKey = vg.a_2<List<ForwardedHeaderValue>>("ForwardedParsedKey")


    val plugin = bg.k_2.a(
        "ForwardedHeaders",
        ::ForwardedHeadersConfig,
        PluginInstaller
    )


    object PluginInstaller : (bg.v_2<ForwardedHeadersConfig>) -> Unit {
        override fun invoke(pluginBuilder: bg.v_2<ForwardedHeadersConfig>) {
            pluginBuilder.c(h7.a_2.r) { call ->
                val headerValues = call.c().a()
                    .f("Forwarded")
                    ?.flatMap { v -> v.split(',') }
                    ?.flatMap { t0.d.h(";$it") }
                    ?.map { headerValue ->
                        val params = headerValue.b
                            .associateByTo(hashMapOf(), { it.a }, { it.b })

                        ForwardedHeaderValue(
                            params.remove("host"),
                            params.remove("by"),
                            params.remove("for"),
                            params.remove("proto"),
                            params
                        )
                    } ?: return@c


                call.d().f(headersKey, headerValues)
                pluginBuilder.b().connectionHandler(
                    call.d().c(mg.e_2.a, mg.d(call)),
                    headerValues
                )
            }
        }

    }
}
