package polls

import app.chat4.ChatMessage
import app.chat4.ComposeRenderAction
import app.chat4.PollVoteContent

/** The bubble's card of a poll or to-do message: the recovered poll card (PollVoteContent) or to-do card (ComposeRenderAction). */
object PollViews {
    @JvmStatic
    fun Poll(
        message: ChatMessage, editedAt: Long?, textColor: Long, onPollVote: ((String) -> Unit)?, onPollAction: (() -> Unit)?,
        onPollOption: (Any?, Any?, Any?) -> Unit, composer: f1.p_2, changed: Int,
    ) {
        val card = message.card
        val dismiss: () -> Unit = onPollAction ?: {}
        if (card?.poll != null) {
            // A vote (the picks, or none to take it back) goes to onPollVote.
            val vote: (Any?) -> Unit = { picks -> (onPollVote as ((Any?) -> Unit)?)?.invoke(picks) }
            PollVoteContent(message, card.poll, message.conversationId, message.id, vote, dismiss, 0).invoke(composer, 0)
        } else if (card?.todo != null) {
            // Ticks, unticks and added items go to onPollOption.
            ComposeRenderAction(message, message.conversationId, message.id, { _: Any? -> }, dismiss, onPollOption, 0).invoke(composer, 0)
        }
    }
}
