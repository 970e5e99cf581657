package app.chat5

import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.GlobalSearchRow
import com.mirafen.data.remote.dto.InviteDto
import com.mirafen.data.remote.dto.UserDto

import kotlinx.serialization.json.JsonElement

import app.chat.ui2.DefaultValueProvider

/** Small function bodies selected by [outing]: list keys, content types, JSON and semantics helpers. */
class ConversationsMapper(val outing: Int) : (Any?) -> Any? {

    /**
     * A wrong argument type throws ClassCastException. Any unlisted outing reads a ConversationDto
     * id.
     */
    override operator fun invoke(p: Any?): Any? {
        when (outing) {
            0 -> {
                return (p as ConversationDto).id
            }
            1 -> {
                // The cast only checks the type, because the result is constant.
                p as ConversationDto
                return "conv"
            }
            2 -> {
                // The "gm-" prefix keeps these keys apart from plain conversation ids. For
                // example, row 42 gives "gm-42".
                return "gm-" + (p as GlobalSearchRow).id
            }
            3 -> {
                p as GlobalSearchRow
                return "gm"
            }
            4 -> {
                return (p as ConversationDto).id
            }
            5 -> {
                return (p as ConversationDto).id
            }
            6 -> {
                return (p as UserDto).id
            }
            7 -> {
                return ((p as UserDto).id)
            }
            8 -> {
                p as Boolean
                return Unit
            }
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
            11 -> {
                return (p as InviteDto).id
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
            16 -> {
                // This always gives two lowercase hex digits. For example, 10 gives "0a" and -1
                // gives "ff".
                return String.format("%02x", p as Byte)
            }
            17 -> {
                return String.format("%02x", p as Byte)
            }
            18 -> {
                p as String
                return Unit
            }
            else -> {
                return (p as ConversationDto).id
            }
        }
    }
}
