/*
 * Acts as an index callback over a list. Every kind except 5 reads the item at the given index and
 * returns null, so an index out of range throws and a valid one yields nothing. Kind 5 instead
 * calls each item, as a one-argument function, in list order with the same argument.
 */
package app.call.ui

class ItemLookupAction(
    val items: List<Any?>,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> { items[(p1 as Number).toInt()]; null }
            1 -> { items[(p1 as Number).toInt()]; null }
            2 -> { items[(p1 as Number).toInt()]; null }
            3 -> { items[(p1 as Number).toInt()]; null }
            4 -> { items[(p1 as Number).toInt()]; null }
            5 -> {
                // An item that is not a Function1 fails the cast; after the last call the branch
                // returns Unit.
                for (i in 0 until items.size) (items[i] as Function1<Any?, Any?>).invoke(p1)
                Unit
            }
            6 -> { items[(p1 as Number).toInt()]; null }
            7 -> { items[(p1 as Number).toInt()]; null }
            8 -> { items[(p1 as Number).toInt()]; null }
            9 -> { items[(p1 as Number).toInt()]; null }
            10 -> { items[(p1 as Number).toInt()]; null }
            11 -> { items[(p1 as Number).toInt()]; null }
            12 -> { items[(p1 as Number).toInt()]; null }
            13 -> { items[(p1 as Number).toInt()]; null }
            14 -> { items[(p1 as Number).toInt()]; null }
            15 -> { items[(p1 as Number).toInt()]; null }
            else -> { items[(p1 as Number).toInt()]; null }
        }
    }
}
