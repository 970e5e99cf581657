/*
 * Picks, by the fixed outing index, one small function from an argument to a value. The branches
 * return conversation, user or invite ids, fixed type strings for list items, a prefixed key for
 * global search rows, or a byte as two-digit lowercase hex; two branches only check the argument's
 * type and return Unit. Every branch casts its argument, so an argument of the wrong type throws
 * ClassCastException when invoked.
 */
package app.chat5

import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.GlobalSearchRow
import com.mirafen.data.remote.dto.InviteDto
import com.mirafen.data.remote.dto.UserDto

/** Small function bodies selected by [outing]: list keys, content types, JSON and semantics helpers. */
class ConversationsMapper(val outing: Int) : (Any?) -> Any? {

    override operator fun invoke(p: Any?): Any? {
        // An index with no branch of its own, such as 9 or 12, falls to the else branch and reads
        // a conversation id.
        when (outing) {
            0 -> {
                return (p as ConversationDto).id
            }
            1 -> {
                p as ConversationDto
                return "conv"
            }
            2 -> {
                // For a row with id 42 the key is "gm-42".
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
                // Only checks that the argument is a Boolean; nothing is read from it.
                p as Boolean
                return Unit
            }
            11 -> {
                return (p as InviteDto).id
            }
            16 -> {
                // Negative bytes are formatted as unsigned, so -1 gives "ff" and 10 gives "0a".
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
