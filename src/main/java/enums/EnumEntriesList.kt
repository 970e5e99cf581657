/*
 * A read-only list over an enum's entries array, which treats each entry's ordinal as its index.
 */
package enums

import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int
        get() = entries.size

    /**
     * Uses the ordinal as the position and confirms by identity, so contains and indexOf take
     * constant time.
     */
    override fun contains(element: T): Boolean {
        val ordinal = element.ordinal
        return ordinal in entries.indices && entries[ordinal] === element
    }

    override fun get(index: Int): T {
        val length = entries.size
        if (index < 0 || index >= length) {
            throw IndexOutOfBoundsException("index: $index, size: $length")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (ordinal in entries.indices && entries[ordinal] === element) ordinal else -1
    }

    /**
     * Enum entries are distinct, so the last index equals the first.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
