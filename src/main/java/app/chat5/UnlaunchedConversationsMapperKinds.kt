package app.chat5

import app.chat.ui2.DefaultValueProvider
import kotlinx.serialization.json.JsonElement

/**
 * Bodies of [ConversationsMapper] that nothing builds: the shrinker's copies of library code merged
 * into it (kotlinx.serialization's JSON class discriminators and element printing, a markdown link
 * renderer, a compose-runtime lambda) under obfuscated names (`vj`, `sj`, `wj`, `dj`, `w2`). The
 * chat list builds kinds 0 to 3 (row keys and content types) and the invites list kind 11. Moved
 * out of ConversationsMapper.kt with their text unchanged; listed out of the build.
 */
private fun unlaunchedConversationsMapperKinds(outing: Int, p: Any?): Any? {
        when (outing) {
            9 -> {
                (p as vj.f_2).c = true
                return Unit
            }
            10 -> {
                val match = p as dj.g_2
                // noopener noreferrer with target _blank opens a new tab that gets no reference to
                // this page.
                return "<a href=\"${match.c()}\" rel=\"noopener noreferrer\" target=\"_blank\">${match.c()}</a>"
            }
            12 -> {
                val builder = p as sj.a_2
                sj.a_2.a(builder, "JsonPrimitive", vj.l_2(DefaultValueProvider(11)))
                sj.a_2.a(builder, "JsonNull", vj.l_2(DefaultValueProvider(12)))
                sj.a_2.a(builder, "JsonLiteral", vj.l_2(DefaultValueProvider(13)))
                sj.a_2.a(builder, "JsonObject", vj.l_2(DefaultValueProvider(14)))
                sj.a_2.a(builder, "JsonArray", vj.l_2(DefaultValueProvider(15)))
                return Unit
            }
            13 -> {
                return with(p as Map.Entry<*, *>) {
                    val builder = StringBuilder()
                    // The key is written through wj.z_2.a, followed by ':' and the value's string
                    // form.
                    wj.z_2.a(key as String, builder)
                    builder.append(':').append(value as JsonElement).toString()
                }
            }
            14 -> {
                (p as vj.f_2).b = true
                return Unit
            }
            15 -> {
                (p as w2.j_2).g(w2.r_2.h, Unit)
                return Unit
            }
        }
        return null
}
