package app.call.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.mirafen.data.remote.dto.ConversationDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.chat5.ConversationListViewModel
import app.chat5.ConversationsUiState
import app.ui.ScaleAnimationJob
import app.chat5.ChatScreens
import app.jobs.FloatAnimatable
import app.chat.tasks.ChatActionRunner
import app.chat.message.ChatComposables

/**
 * Branches of [ActionLambda] that nothing launches, moved out of the build with their text unchanged.
 * Kind 9 (drag cancel: scale animation) is built only by SyncWithFallbackAction, a file of another
 * version (its jobs.ChatState and sync.MessageSender exist nowhere) that nothing constructs; it needs
 * ScaleAnimationJob and FloatAnimatable, which exist nowhere either. Kind 15 (open or create the saved
 * conversation) needs ChatActionRunner and ChatScreens.setVisible, kind 17 (date picker) needs
 * ChatComposables.showDatePicker and CallbackDispatcher: merged classes of another version that are
 * not in the tree.
 */
@Suppress("UNCHECKED_CAST", "unused")
private fun unlaunchedActionLambdaKinds(caseId: Int, target: Any?, extra: Any?, state: Any?): Any {
    return when (caseId) {
            9 -> {
                val scope = target as CoroutineScope
                val pressed = state as MutableState<Any?>
                val scale = extra as FloatAnimatable
                pressed.value = false
                // The press flag is cleared before the scale animation starts on the given scope.
                scope.launch(block = ScaleAnimationJob(scale, null, 4))
                Unit
            }
            15 -> {
                val viewModel = target as ConversationListViewModel
                val onOpenConversation = extra as Function1<Long, Unit>
                val showSheet = state as MutableState<Boolean>
                // The sheet is hidden before either opening or creating the conversation.
                ChatScreens.setVisible(showSheet, false)
                val savedConversation =
                    (viewModel.uiState.value as ConversationsUiState).conversations
                        .firstOrNull { conv ->
                            (conv as ConversationDto).type == "saved"
                        }
                // An existing conversation of type "saved" is opened directly; otherwise the
                // runner job is started.
                if (savedConversation != null) {
                    onOpenConversation(savedConversation.id)
                } else {
                    viewModel.viewModelScope.launch(
                        block = ChatActionRunner(viewModel, onOpenConversation, null, 22),
                    )
                }
                Unit
            }
            17 -> {
                val context = target as Context
                val showDatePicker = state as MutableState<Boolean>
                val onConfirm = extra as Function2<Int, Int, Unit>
                // The flag is cleared before the picker shows, so it is not shown twice.
                showDatePicker.value = false
                ChatComposables.showDatePicker(
                    context,
                    CallbackDispatcher(13, onConfirm),
                )
                Unit
            }
        else -> Unit
    }
}
