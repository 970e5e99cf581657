/*
 * Identifies a cached image by a key string plus a map of extras. Two keys are equal, and hash
 * alike, only when both the string and the map are equal, and the same pair is what gets written
 * to a Parcel.
 */
package app.cache

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelableCreator

/**
 * Key of a cached image: the key string plus optional extras.
 */
public class CacheKey(
    /** The cache key. */
    public val key: String,
    /** Optional extras that are part of the key. */
    public val extras: Map<String, String>,
) : Parcelable {

    public constructor(key: String) : this(key, emptyMap())

    override fun describeContents(): Int = 0

    /**
     * Writes the key, then the entry count, then each name and value in the map's iteration order,
     * so a reader has to consume them in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(key)
        writeInt(extras.size)
        for ((key, value) in extras) {
            writeString(key)
            writeString(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            else -> other is CacheKey &&
                key == other.key &&
                extras == other.extras
        }
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        return "Key(key=$key, extras=$extras)"
    }

    public companion object {
        @Suppress("unused")
        @JvmField val CREATOR = ParcelableCreator(22)
    }
}
