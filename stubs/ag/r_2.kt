package ag

/**
 * `kotlin.collections.CollectionsKt` (the shrinker's `_Collections` class) under the name the chat
 * header uses. Only the members called (others add theirs by claim).
 */
object r_2 {
    /** first(List): the chat header names the one person recording or typing. */
    @JvmStatic
    fun <T> O0(list: List<T>): T = list.first()

    /** toMutableSet(Iterable): a multiple-choice poll toggles an option in the picks. */
    @JvmStatic
    fun <T> w1(items: Iterable<T>): MutableSet<T> = items.toMutableSet()

    /** toList(Iterable): the poll's picks handed on as a list. */
    @JvmStatic
    fun <T> t1(items: Iterable<T>): List<T> = items.toList()
}
