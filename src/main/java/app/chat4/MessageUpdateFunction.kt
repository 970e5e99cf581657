/*
 * Acts as a two-argument function whose behavior depends on which constructor built it. The text
 * form composes SelfDestructLabel with the text and messageId, treats p1 as the Composer and
 * returns Unit. The transform form treats p1 as a list of MessageDto. It returns a new list in
 * which only the message with messageId has its reactions replaced by the transform's result.
 */
package app.chat4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.mirafen.data.remote.dto.MessageDto
import com.mirafen.data.remote.dto.ReactionGroupDto

class MessageUpdateFunction private constructor(
    private val kind: Int,
    private val messageId: Long,
    private val arg: Any,
) : Function2<Any?, Any?, Any?> {
    constructor(messageId: Long, text: String, flags: Int) : this(0, messageId, text)
    constructor(messageId: Long, transform: (List<ReactionGroupDto>) -> List<ReactionGroupDto>) : this(1, messageId, transform)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                SelfDestructLabel(arg as String, messageId, p1 as Composer, updateChangedFlags(1))
                Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val current = p1 as List<MessageDto>
                current.map {
                    if (it.id == messageId) {
                        @Suppress("UNCHECKED_CAST")
                        val transform = arg as (List<ReactionGroupDto>) -> List<ReactionGroupDto>
                        it.copy(reactions = transform(it.reactions))
                    } else {
                        it
                    }
                }
            }
        }
    }
}
