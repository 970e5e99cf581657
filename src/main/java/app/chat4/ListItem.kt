package app.chat4

/** A row of the chat list: a day separator ([DayItem]) or a message ([MessageItem]). */
sealed class ListItem {
    /** The row's key in the lazy list; stays the same while the row is on screen. */
    abstract fun stableKey(): String
}
