/*
 * Delegates resolve to the wrapped source and pairs each result with timeoutMillis in a new h1_2;
 * equality and hash both use source and timeout, so equal wrappers hash alike.
 */
package app.jobs

class TimeoutWrapper(
    source: b0_2,
    @JvmField val timeoutMillis: Long
) : l_2 {
    @JvmField
    val source: l_2 = source

    override fun resolve(takeULR: e2_2): g2_2 {
        val image = source.resolve(takeULR)
        return h1_2(image, timeoutMillis)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TimeoutWrapper) return false
        return other.timeoutMillis == timeoutMillis
                && other.source == source
    }

    override fun hashCode(): Int {
        return 31 * source.hashCode() + timeoutMillis.hashCode()
    }
}
