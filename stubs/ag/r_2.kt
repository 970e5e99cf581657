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

    /** takeLast(List, n): the bubble's odd last photo takes a row alone. */
    @JvmStatic
    fun <T> o1(list: List<T>, n: Int): List<T> = list.takeLast(n)

    /** dropLast(List, 1): the bubble's photos before an odd last one. */
    @JvmStatic
    fun <T> K0(list: List<T>): List<T> = list.dropLast(1)

    /** chunked(Iterable, size): the bubble's photos in rows of two (size first, as the calls pass it). */
    @JvmStatic
    fun <T> H0(size: Int, items: Iterable<T>): List<List<T>> = items.chunked(size)

    /** plus(Collection, Iterable): the bubble's rows and the odd last one. */
    @JvmStatic
    fun <T> f1(items: Collection<T>, more: Iterable<T>): List<T> = items + more
}
