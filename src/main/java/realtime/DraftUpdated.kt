/*
 * Links one conversation id to a draft, which may be null.
 */
package realtime

import com.mirafen.data.remote.dto.DraftDto

data class DraftUpdated(
    val conversationId: Long,
    val draft: DraftDto?,
) : CallEvent
