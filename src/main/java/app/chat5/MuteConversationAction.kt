/*
 * Sends a mute setting for one conversation through the repository and shows the result in the
 * view model's stores. On success the returned mutedUntil is saved and an info toast is shown. On
 * failure only an error toast is shown.
 */
package app.chat5

import kotlinx.coroutines.CoroutineScope
import app.error.ApiError
import app.error.ApiSuccess
import app.locale.currentLanguage
import app.locale.translate

internal class MuteConversationAction(
    val viewModel: ConversationListViewModel,
    val conversationId: Long,
    val updateKey: String,
    val updateValue: String,
) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      when (val result = viewModel.repo.muteConversation(conversationId, updateKey, updateValue)) {
         is ApiSuccess -> {
            viewModel.muteStore.setMutedUntil(conversationId, result.data.mutedUntil)
            val message: String
            // A null mutedUntil means notifications are on, so the enabled message is chosen. Any
            // non-null value gives the muted message.
            if (result.data.mutedUntil == null) {
               message = translate(currentLanguage(), "Уведомления включены")
            } else {
               message = translate(currentLanguage(), "Беседа без звука")
            }

            viewModel.toastStore.showInfo(message)
         }
         is ApiError -> {
            // muteStore is not touched on error, so the stored mute state stays as it was.
            viewModel.toastStore.showError(result.message)
         }
      }
   }
}
