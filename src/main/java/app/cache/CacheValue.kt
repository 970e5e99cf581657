package app.cache

import android.graphics.Bitmap

/**
 * A cached [Bitmap] with optional metadata.
 */
public class CacheValue(
    /** The cached [Bitmap]. */
    public val bitmap: Bitmap,
    /** Optional metadata about the cached image. */
    public val extras: Map<String, String>,
) {

    /**
     * Equality and hashCode both cover bitmap and extras, so values that compare equal always hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            else -> other is CacheValue &&
                bitmap == other.bitmap &&
                extras == other.extras
        }
    }

    override fun hashCode(): Int {
        var result = bitmap.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        return "Value(bitmap=$bitmap, extras=$extras)"
    }
}
