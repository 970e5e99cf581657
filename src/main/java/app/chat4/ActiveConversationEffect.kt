package app.chat4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import app.chat.ui3.AudioPlayerController

@Composable
fun ActiveConversationEffect(controller: AudioPlayerController, activeConversationId: Long) {
    // Keyed on Unit, so later changes to activeConversationId are not applied.
    DisposableEffect(Unit) {
        controller.conversationId.value = activeConversationId
        onDispose { controller.conversationId.value = null }
    }
}
