/*
 * A callback that writes a string, cut to 100 characters, into one fixed list slot.
 */
package app.chat4

class ListSetter(private val target: MutableList<String>, private val index: Int) : (String) -> Unit {
    override fun invoke(it: String) { target[index] = it.take(100) }
}
