package app.chat4

import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.locale.StringResources
import com.mirafen.data.remote.dto.CreateScheduledRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

/**
 * "Отправить позже" once ChatActionAdapter (kind 15) has checked the text and the time: the
 * server keeps the message until [sendAt] (ISO-8601); the composer empties and the list reloads.
 * The continuation and the trailing kind are the compiled lambda's own and stay unused.
 */
class ScheduleMessageJob(
    private val viewModel: ConversationViewModel,
    private val text: String,
    private val sendAt: String,
    private val state: ChatUiState,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = CreateScheduledRequest(text, sendAt, state.replyingTo?.id?.takeIf { it > 0L })
        when (val r = ErrorMapper.safeCall { viewModel.api.createScheduledMessage(viewModel.conversationId, request) }) {
            is ApiSuccess -> {
                viewModel.uiState.update { it.copy(input = "", inputSelectionStart = 0, inputSelectionEnd = 0, replyingTo = null) }
                viewModel.draftStore.saveDraft(viewModel.conversationId, "")
                viewModel.toastStore.showSuccess(StringResources.translate("Сообщение запланировано"))
                viewModel.refreshScheduledMessages()
            }
            is ApiError -> viewModel.toastStore.showError(r.message)
        }
    }
}
