package app.chat4

/** The "new messages" divider, before the first unread message of the opened chat. */
object UnreadDividerItem : ListItem() {
    override fun stableKey(): String = "unread-divider"

    override fun toString(): String = "UnreadDivider"
}
