/*
 * Wraps a zero-argument method of ConversationViewModel or CallViewModel as a bound Kotlin
 * function reference, so callers can hold it as both a () -> Any? and a FunctionAdapter. The
 * secondary constructors fill in the reflective metadata, taking the method name from the
 * companion helpers and building a JVM descriptor such as "closePinSheet()V". invoke ignores that
 * name and picks its action from variant alone, casting receiver to ConversationViewModel and then
 * either calling one of its methods or updating its uiState, and it returns Unit.
 */
package app.ui2

import androidx.lifecycle.viewModelScope
import app.call.CallViewModel
import app.chat4.ChatRepoSuspendLambda
import app.chat4.ConversationViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Bound function reference whose behaviour is selected by [variant].
class FunctionReferenceAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val variant: Int
) : FunctionReferenceImpl(
    arity,
    receiver,
    owner,
    name,
    signature,
    flags
), () -> Any?, kotlin.jvm.internal.FunctionAdapter {
    // The compiled callers (ReactionSheetLambda) keep the reference as a FunctionAdapter.
    override fun getFunctionDelegate(): Function<*> = this


    /**
     * Arity and flags are both 0; any variant outside 21 to 29 gets the name closeReactionUsers.
     */
    constructor(viewModel: ConversationViewModel, variant: Int) :
            this(0, viewModel, ConversationViewModel::class.java, conversationName(variant), "${conversationName(variant)}()V", 0, variant)

    constructor(viewModel: CallViewModel, variant: Int) :
            this(0, viewModel, CallViewModel::class.java, callName(variant), "${callName(variant)}()V", 0, variant)

    override fun invoke(): Any? {
        // Branches are tried in order, so 12 is matched before the 0..18 range; 19 and 20 lie
        // outside that range, and any value not matched by an earlier branch, including 29 or a
        // negative number, reaches else.
        when (variant) {
            // ReactionSheetLambda's selection bar builds variant 12.
            12 -> {
                val viewModel = receiver as ConversationViewModel
                viewModel.clearForwardSelection()
                return Unit
            }
            // The other variants 0 to 18 are built by nothing; their bodies are in
            // UnlaunchedFunctionReferenceAdapterKinds.kt.
            in 0..18 -> error("FunctionReferenceAdapter variant $variant is not launched")
            19, 20 -> {
                val viewModel = receiver as ConversationViewModel
                viewModel.closeReactionUsers()
                return Unit
            }

            21 -> {
                val viewModel = receiver as ConversationViewModel
                // update applies the copy to the state flow as one atomic step, so only error is
                // reset and every other field keeps its current value.
                viewModel.uiState.update { state ->
                    state.copy(
                        error = null
                    )
                }
                return Unit
            }
            22 -> {
                val viewModel = receiver as ConversationViewModel
                viewModel.closeForwardPicker()
                return Unit
            }
            23 -> {
                val viewModel = receiver as ConversationViewModel
                viewModel.closePinSheet()
                return Unit
            }
            24 -> {
                val viewModel = receiver as ConversationViewModel
                viewModel.closeReaders()
                return Unit
            }
            25 -> {
                val viewModel = receiver as ConversationViewModel
                viewModel.cancelRecording()
                return Unit
            }
            26 -> {
                val viewModel = receiver as ConversationViewModel
                // Example: with the preview closed and input "  ", isNotBlank is false and nothing
                // changes; with input "hi", the preview opens and the emoji picker is closed.
                val state = viewModel.uiState.value
                if (state.mdPreviewOpen || state.input.isNotBlank()) {
                    viewModel.uiState.update {  it.copy(
                            emojiPickerOpen = false,
                            mdPreviewOpen = !it.mdPreviewOpen
                        )
                    }
                }
                return Unit
            }
            27 -> {
                val viewModel = receiver as ConversationViewModel
                // The toggled value is computed before update, and the launch decision below uses
                // this local value rather than reading the flow again.
                val newState = !viewModel.uiState.value.emojiPickerOpen
                viewModel.uiState.update { it.copy(emojiPickerOpen = newState, mdPreviewOpen = false) }
                if (newState) {
                    // Runs only when the picker is being opened; the coroutine belongs to
                    // viewModelScope, so it is cancelled when the view model is cleared.
                    viewModel.viewModelScope.launch(block = ChatRepoSuspendLambda(viewModel, null, 25))
                }
                return Unit
            }
            28 -> {
                val viewModel = receiver as ConversationViewModel
                viewModel.uiState.update {it.copy(
                        emojiPickerOpen = false
                    )
                }
                return Unit
            }
            else -> {  // 29: stopRecordingAndSend
                val viewModel = receiver as ConversationViewModel
                viewModel.stopRecordingAndSend()
                return Unit
            }
        }
    }


    private companion object {
        /**
         * Variant 21 is named closeReminder, although its branch in invoke clears uiState.error
         * instead.
         */
        fun conversationName(variant: Int): String = when (variant) {
            21 -> "closeReminder"
            22 -> "closeForwardPicker"
            23 -> "closePinSheet"
            24 -> "closeReaders"
            25 -> "cancelRecording"
            26 -> "toggleMdPreview"
            27 -> "toggleEmojiPicker"
            28 -> "closeEmojiPicker"
            29 -> "stopRecordingAndSend"
            else -> "closeReactionUsers"
        }
        /**
         * Only variant 6 yields switchCamera; every other value yields toggleMic.
         */
        fun callName(variant: Int): String = if (variant == 6) "switchCamera" else "toggleMic"

    }

}
