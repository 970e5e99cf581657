/*
 * Defers a chat API call, chosen by an integer kind, until the job is invoked.
 */
package app.chat

import com.mirafen.data.remote.dto.ReadMentionsRequest
import com.mirafen.data.remote.dto.VotePollRequest

internal class ChatActionJob(
    private val kind: Int,
    private val owner: Any,
    private val chatId: Long,
    private val payload: Any?,
) {
    /**
     * Kind 0 fetches bans, 1 marks the payload's ids as mentions read, and any other value votes
     * in a poll; a wrong owner type throws ClassCastException.
     */
    suspend operator fun invoke() = when (kind) {
        0 -> (owner as GroupRepository).api.getConversationBans(chatId, payload as Long?, null)
        1 -> (owner as GroupRepository).api.readMentions(chatId, ReadMentionsRequest(payload as ArrayList<Long>))
        else -> (owner as MessageUploader).api.votePoll(chatId, VotePollRequest(payload as List<Int>))
    }
}
