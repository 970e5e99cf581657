package ag

/**
 * `kotlin.collections.CollectionsKt` (the shrinker's `_Collections` class) under the name the chat
 * header uses. Only the members called (others add theirs by claim).
 */
object r_2 {
    /** first(List): the chat header names the one person recording or typing. */
    @JvmStatic
    fun <T> O0(list: List<T>): T = list.first()
}
