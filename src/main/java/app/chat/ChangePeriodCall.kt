/*
 * Posts the stored period to the history TTL endpoint for one conversation and returns whatever
 * that API call returns.
 */
package app.chat

import com.mirafen.data.remote.dto.PeriodBody

internal class ChangePeriodCall(
    private val period: Int,
    private val conversationId: Long,
    private val repository: GroupRepository,
) {
    suspend operator fun invoke() =
        repository.api.setHistoryTtl(conversationId, PeriodBody(period))
}
