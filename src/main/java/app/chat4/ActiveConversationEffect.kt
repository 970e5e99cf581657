package app.chat4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import app.chat.ui3.AudioPlayerController

@Composable
fun ActiveConversationEffect(controller: AudioPlayerController, activeConversationId: Long) {
    // Keyed on activeConversationId, so later changes to it are applied.
    DisposableEffect(activeConversationId) {
        controller.conversationId.value = activeConversationId
        onDispose { controller.conversationId.value = null }
    }
}
