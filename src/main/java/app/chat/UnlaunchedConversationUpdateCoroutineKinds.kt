/*
 * Suspend helpers that each take a view model, repository or animatable and perform one step:
 * clearing a draft, waiting and then failing a pending continuation, loading, subscribing,
 * animating an offset, paging bans and revoking an invite. The helpers that call the API wrap the
 * call in safeApiCall and branch on ApiSuccess or ApiError, writing the outcome into the handler's
 * state with copy inside update, or into a toast.
 */
package app.chat

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import app.chat2.ToastController
import app.locale.StringResources
import app.ui.AnimationDefaults
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Members of [ConversationUpdateCoroutine] that nothing calls: each runs against classes or members
 * of another version (`DraftRepository.saveText`/`saveReply`, `ChatActionJob.pendingContinuation`
 * with `ChatSyncManagerMessage`, a `ChatSearchViewModel.loader`, `ChannelViewModel`,
 * `ChatViewModel.conversationBans`, `PhoneViewModel` with invites, `app.ui.AnimationDefaults`,
 * `safeApiCall`/`ApiSuccess`/`ApiError`). Nothing in the build constructs ConversationUpdateCoroutine
 * (its one caller, chat/CoroutineUtils2.kt, is out of the build and calls another shape); the toast
 * timer (delayThenSend) stays. Moved out of ConversationUpdateCoroutine.kt with their text unchanged;
 * listed out of the build.
 */
private class UnlaunchedConversationUpdateCoroutineKinds {
    suspend fun markRead(repository: DraftRepository, chatId: Long) {
        // Both the text and the reply are cleared for the chat.
        repository.saveText(chatId, "")
        repository.saveReply(chatId, null)
    }

    suspend fun delayThenClose(handler: ChatActionJob, chatId: Long) {
        // The two delays add up to chatId milliseconds, because delay returns at once for values
        // of zero or less. Example: 500 gives 499 + 1, and 0 gives only 1. A null
        // pendingContinuation is skipped without error.
        delay(chatId - 1L)
        delay(1L)
        handler.pendingContinuation?.resumeWith(Result.failure(ChatSyncManagerMessage(chatId)))
    }

    suspend fun pollMoveLoop(handler: ChatSearchViewModel, chatId: Long) {
        handler.loader.load(chatId)
    }

    suspend fun loadTick(handler: ChannelViewModel, chatId: Long) {
        val state = handler.state
        val repository = handler.repository
        val result = safeApiCall { repository.api.subscribeConversation(chatId) }
        // subscribing is reset on both branches, so the flag never stays set once a result
        // arrives.
        if (result is ApiSuccess) {
            state.update { current -> current.copy(subscribing = false, subscribedChannelId = chatId) }
        } else if (result is ApiError) {
            state.update { current ->
                current.copy(
                    subscribing = false,
                    error = StringResources.translate(StringResources.currentLanguage(), "Не удалось подписаться")
                )
            }
        }
    }

    suspend fun dispatchGesture(handler: Animatable<Offset, AnimationVector2D>, target: Offset) {
        handler.animateTo(target, AnimationDefaults.offsetSpec)
    }

    suspend fun pollBans(handler: ChatViewModel, chatId: Long) {
        val repository = handler.repository
        val conversationId = handler.conversationId
        val result = safeApiCall { repository.api.conversationBans(conversationId, chatId) }
        if (result is ApiSuccess) {
            handler.state.update { current ->
                val knownIds = current.bans.map { banned -> banned.userId }.toSet()
                val page = result.data
                val fresh = page.bans.filter { banned -> banned.userId !in knownIds }
                current.copy(bans = current.bans + fresh, bansHasMore = page.bansHasMore, loadingMoreBans = false)
            }
        } else if (result is ApiError) {
            // The toast comes first, and loadingMoreBans is then cleared so that paging can be
            // tried again.
            val message = result.message ?: StringResources.translate(StringResources.currentLanguage(), "Не удалось загрузить ещё")
            ToastController.show(handler.toast, message)
            handler.state.update { current -> current.copy(loadingMoreBans = false) }
        }
    }

    suspend fun revokeInvite(handler: PhoneViewModel, inviteId: Long) {
        val repository = handler.repository
        val result = safeApiCall { repository.api.revokeConversationInvite(inviteId) }
        if (result is ApiSuccess) {
            // Only the invite with the matching id is marked revoked and inactive; the others and
            // the list order stay as they were.
            handler.state.update { current ->
                current.copy(
                    invites = current.invites.map { invite -> if (invite.id == inviteId) invite.copy(status = "revoked", isActive = false) else invite }
                )
            }
        } else if (result is ApiError) {
            handler.state.update { current ->
                current.copy(error = StringResources.translate(StringResources.currentLanguage(), "Не удалось отозвать код"))
            }
        }
    }
}
