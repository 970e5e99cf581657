/*
 * A list row for a day header, identified by its key.
 */
package app.chat4

data class DayItem(val label: String, val key: String) : ListItem() {
    override fun stableKey(): String = key

    override fun toString(): String = "Day(label=$label, key=$key)"
}
