package app.flow

import app.chat4.ConversationViewModel
import com.mirafen.data.remote.dto.DraftDto
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * One collector type for several flows; kind picks the branch and what owner and extra hold
 * (MultiActionSuspendLambda builds them).
 */
class ValueCollector(
    private val owner: Any?,
    private val kind: Int,
    private val extra: Any?,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            8 -> {
                // A draft saved on another device: owner is the chat's view model, extra the text
                // of the last draft it knows.
                val (chatId, draft) = value as Pair<Long, DraftDto?>
                val viewModel = owner as ConversationViewModel
                val lastDraft = extra as Ref.ObjectRef<String>
                if (chatId != viewModel.conversationId || draft == null) return
                val text = draft.content
                // An input typed over since the last draft keeps what was typed.
                if (viewModel.uiState.value.input == lastDraft.element) {
                    viewModel.uiState.update {
                        it.copy(input = text, inputSelectionStart = text.length, inputSelectionEnd = text.length)
                    }
                }
                lastDraft.element = text
            }
        }
    }
}
