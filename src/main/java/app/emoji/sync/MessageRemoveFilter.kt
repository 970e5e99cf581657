/*
 * Drops the message with the given id from a cached page's list. The entity is ignored, and an
 * unknown id returns an equal list.
 */
package app.emoji.sync

import com.mirafen.data.local.db.CachedMessagePageEntity
import com.mirafen.data.remote.dto.MessageDto

class MessageRemoveFilter(
    private val messageId: Long,
) : (List<MessageDto>, CachedMessagePageEntity) -> List<MessageDto> {
    override fun invoke(existing: List<MessageDto>, entity: CachedMessagePageEntity): List<MessageDto> {
        return existing.filter { it.id != messageId }
    }
}
