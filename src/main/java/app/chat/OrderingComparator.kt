package app.chat

import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.DeviceSessionDto
import java.util.Comparator

/**
 * Comparator whose ordering is selected by [kind]; [source] holds what that
 * ordering needs (a base comparator, a position map or a class order list).
 */
class OrderingComparator(private val kind: Int, private val source: Any?) : Comparator<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int {
        when (kind) {
            // An id absent from the position map yields null, and compareValues places null before
            // any position.
            3 -> {
                val dto = a as ConversationDto
                val positions = source as LinkedHashMap<Any?, Int?>
                return compareValues(positions[dto.id], positions[(b as ConversationDto).id])
            }

            else -> {
                var result = (source as Comparator<Any?>).compare(a, b)
                if (result == 0) {
                    // Most recently used sessions first.
                    val second = (b as DeviceSessionDto).lastUsedAt ?: ""
                    val first = (a as DeviceSessionDto).lastUsedAt ?: ""
                    result = compareValues(second, first)
                }
                return result
            }
        }
    }
}
