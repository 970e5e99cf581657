package app.chat

import app.chat.sync.SyncEntry
import p2.LayoutNode
import pf.Item
import w2.SemanticsNode

/**
 * Kinds of [OrderingComparator] that nothing builds: 0 (ties broken by `app.chat.sync.SyncEntry`
 * ids, a class of another version), 1 and 2 (compose semantics ordering through `SemanticsNode` and
 * `LayoutNode.ZComparator`) and 4 (class order of `pf.Item`): the shrinker's copies of library code.
 * Nothing constructs OrderingComparator in the build; kind 3 and the session ordering stay. Moved
 * out of OrderingComparator.kt with their text unchanged, with the two constructors that build
 * kinds 1 and 4 (nothing calls them); listed out of the build.
 */
@Suppress("UNCHECKED_CAST")
private fun unlaunchedOrderingComparatorKinds(kind: Int, source: Any?, a: Any?, b: Any?): Int {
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
                return if (match == null) 0 else if (match == firstClass) -1 else 1
            }
        }
        return 0
}

private class OrderingComparatorKindConstructors(private val kind: Int, private val source: Any?) {
    /**
     * These constructors fix the kind: a comparator alone means kind 1, a class list kind 4.
     */
    constructor(comparator: Comparator<*>) : this(1, comparator)

    constructor(order: List<*>) : this(4, order)

}
