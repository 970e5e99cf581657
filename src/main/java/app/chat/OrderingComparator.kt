package app.chat

import app.chat.sync.SyncEntry
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.DeviceSessionDto
import p2.LayoutNode
import pf.Item
import w2.SemanticsNode
import java.util.Comparator

/**
 * Comparator whose ordering is selected by [kind]; [source] holds what that
 * ordering needs (a base comparator, a position map or a class order list).
 */
class OrderingComparator(private val kind: Int, private val source: Any?) : Comparator<Any?> {

    /**
     * These constructors fix the kind: a comparator alone means kind 1, a class list kind 4.
     */
    constructor(comparator: Comparator<*>) : this(1, comparator)

    constructor(order: List<*>) : this(4, order)

    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int {
        when (kind) {
            0 -> {
                val result = (source as Comparator<Any?>).compare(a, b)
                // Ties fall back to the entry id so equally ranked entries get a fixed order.
                return if (result == 0) compareValues((a as SyncEntry).id, (b as SyncEntry).id) else result
            }

            1 -> {
                var result = (source as Comparator<Any?>).compare(a, b)
                if (result == 0) {
                    val first = (a as SemanticsNode).layoutNode
                    val second = (b as SemanticsNode).layoutNode
                    result = LayoutNode.ZComparator.compare(first, second)
                }
                return result
            }

            2 -> {
                val result = (source as OrderingComparator).compare(a, b)
                return if (result == 0) compareValues((a as SemanticsNode).id, (b as SemanticsNode).id) else result
            }

            // An id absent from the position map yields null, and compareValues places null before
            // any position.
            3 -> {
                val dto = a as ConversationDto
                val positions = source as LinkedHashMap<Any?, Int?>
                return compareValues(positions[dto.id], positions[(b as ConversationDto).id])
            }

            4 -> {
                val first = a as Item?
                val second = b as Item?
                if (first == null && second == null) return 0
                // Nulls sort before any item, and two items of the same class compare equal
                // whatever their content.
                if (first == null) return -1
                if (second == null) return 1
                val firstClass = first.javaClass
                val secondClass = second.javaClass
                if (firstClass == secondClass) return 0
                // Whichever class appears earlier in the order list sorts first.
                val match = (source as List<*>).firstOrNull {
                    val type = it as Class<*>?
                    type == firstClass || type == secondClass
                } as Class<*>?
                return if (match == firstClass) -1 else 1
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
