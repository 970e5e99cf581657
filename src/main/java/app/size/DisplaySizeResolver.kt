/*
 * Returns a square whose side is the larger display dimension in pixels, read anew on each call;
 * 1080x2400 gives 2400x2400. Equality and hash follow the context.
 */
package app.size

import android.content.Context
import kotlin.math.max

public class DisplaySizeResolver(private val context: Context) : SizeResolver {

    override suspend fun size(): Size {
        val displayMetrics = context.resources.displayMetrics
        val size = PixelLength(max(displayMetrics.widthPixels, displayMetrics.heightPixels))
        return Size(size, size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is DisplaySizeResolver) {
            if (context == other.context) return true
        }
        return false
    }

    override fun hashCode(): Int = context.hashCode()
}
