/*
 * SizeResolver that always returns the size it was built with; equality and hash follow that size.
 */
package app.size

class ConstantSizeResolver(val size: Size) : SizeResolver {

    override suspend fun size(): Size = size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ConstantSizeResolver) {
            if (size == other.size) return true
        }
        return false
    }

    override fun hashCode(): Int = size.hashCode()
}
