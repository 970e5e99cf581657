/*
 * Pair of width and height lengths in val fields, with value equality and a 31-based hash over
 * both. ORIGINAL uses UndefinedLength for both sides.
 */
package app.size

import measure.Length

class Size(
    @JvmField val width: Length,
    @JvmField val height: Length
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String = "Size(width=$width, height=$height)"

    companion object {
        @JvmField val ORIGINAL = Size(UndefinedLength, UndefinedLength)
    }
}
