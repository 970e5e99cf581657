/*
 * Suspending helpers that each run one repository action through ErrorMapper.safeCall and fold the
 * ApiSuccess or ApiError outcome into a view model's state holder. Every state write is a
 * compare-and-set retry loop: read the current value, build a copy with the changed fields, and
 * retry if another writer replaced the value in between, so concurrent changes to other fields are
 * not lost. loadPage is the exception; it only reconciles the outbox and asks the view model to
 * refresh. Each method takes its view model as an argument, so the class itself keeps no state.
 */
package app.chat4

import app.chat.ConversationLinkFetch
import app.chat.SetPinAction
import app.chat.UpdateProfileCall
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.chat6.ChatViewModel
import app.settings.SettingsUiState
import app.settings.SettingsViewModel
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.ConversationPageDto
import com.mirafen.data.remote.dto.UserDto
import kotlinx.coroutines.delay

class ConversationLoadCoroutine {

    /**
     * On a refresh the outbox is left alone and only refreshMessages runs; otherwise this
     * conversation's outbox is reconciled against page.messages first, and refreshMessages runs
     * after that.
     */
    suspend fun loadPage(
        viewModel: ConversationViewModel,
        page: ConversationPageDto,
        isRefresh: Boolean
    ) {
        if (!isRefresh) {
            viewModel.outbox.reconcile(viewModel.conversationId, page.messages)
        }
        viewModel.refreshMessages()
    }

    suspend fun setPin(viewModel: ConversationViewModel, message: ChatMessage, pinned: Boolean) {
        val uiState = viewModel.uiState

        val result = ErrorMapper.safeCall {
            SetPinAction(
                repository = viewModel.repo,
                chatId = viewModel.conversationId,
                messageId = message.id,
                pinned = pinned
            )()
        }

        when (result) {
            is ApiSuccess -> while (true) {
                val old = uiState.value
                val conversation = old.conversation
                // With no conversation loaded the state is written back unchanged, so the returned
                // list is dropped; otherwise only pinnedMessages is replaced, with the list from
                // the action's result rather than a local toggle of the message.
                val next = if (conversation == null) {
                    old
                } else {
                    old.copy(
                        conversation = conversation.copy(
                            pinnedMessages = (result as ApiSuccess).data.pinnedMessages
                        )
                    )
                }
                if (uiState.compareAndSet(old, next)) break
            }
            is ApiError -> while (true) {
                // A failed pin leaves pinnedMessages as it was and only records the error message.
                val old = uiState.value
                val next = old.copy(
                    error = (result as ApiError).message
                )
                if (uiState.compareAndSet(old, next)) break
            }
        }
    }

    /**
     * Refresh searches channels (case 2) into channels; otherwise users (case 4) into searchResults.
     * Errors in both cases land in error.
     */
    suspend fun saveChannel(viewModel: ChatViewModel, query: String, isRefresh: Boolean) {
        val repository = viewModel.repository
        val state = viewModel.state

        // Debounce before searching
        delay(300L)

        // isSearching is raised only after the delay; because delay is cancellable, a cancellation
        // during it ends the call with the state untouched.
        while (true) {
            val current = state.value
            val next = current.copy(
                isSearching = true
            )
            if (state.compareAndSet(current, next)) break
        }

        // Both branches trim the query, clear isSearching on either outcome and leave the other
        // result list untouched; only the case index and the target field differ.
        if (!isRefresh) {
            val query2 = query.trim().toString()
            val result = ErrorMapper.safeCall {
                ConversationLinkFetch(
                    repository = repository,
                    inviteLink = query2,
                    caseIndex = 4
                )()
            }

            when (result) {
                is ApiSuccess -> while (true) {
                    val current = state.value
                    val next = current.copy(
                        searchResults = (result as ApiSuccess).data as List<UserDto>,
                        isSearching = false
                    )
                    if (state.compareAndSet(current, next)) break
                }
                is ApiError -> while (true) {
                    val current = state.value
                    val next = current.copy(
                        error = (result as ApiError).message,
                        isSearching = false
                    )
                    if (state.compareAndSet(current, next)) break
                }
            }
        } else {
            val query3 = query.trim().toString()
            val result = ErrorMapper.safeCall {
                ConversationLinkFetch(
                    repository = repository,
                    inviteLink = query3,
                    caseIndex = 2
                )()
            }

            when (result) {
                is ApiSuccess -> while (true) {
                    val current = state.value
                    val next = current.copy(
                        channels = (result as ApiSuccess).data as List<ConversationDto>,
                        isSearching = false
                    )
                    if (state.compareAndSet(current, next)) break
                }
                is ApiError -> while (true) {
                    val current = state.value
                    val next = current.copy(
                        error = (result as ApiError).message,
                        isSearching = false
                    )
                    if (state.compareAndSet(current, next)) break
                }
            }
        }
    }

    suspend fun saveProfile(viewModel: SettingsViewModel, state: SettingsUiState, isRefresh: Boolean) {
        val authRepository = viewModel.authRepository
        val uiState = viewModel.uiState

        // A blank edited name such as "  " falls back to the loaded user's name, or to an empty
        // string when no user is loaded.
        val name = state.name.ifBlank {
            state.user?.name.orEmpty()
        }

        val result = ErrorMapper.safeCall {
            // isRefresh is sent as the pushEnabled flag; phone, about, birthday and avatar are all
            // passed as null.
            UpdateProfileCall(
                repository = authRepository,
                name = name,
                pushEnabled = isRefresh,
                phone = null, about = null, birthday = null, avatarUri = null
            )()
        }

        // Success leaves uiState untouched here. On error, pushEnabled is set to the opposite of the
        // requested value, and the message is stored.
        if (result is ApiError) {
            while (true) {
                val old = uiState.value
                val next = old.copy(
                    pushEnabled = !isRefresh,
                    error = result.message
                )
                if (uiState.compareAndSet(old, next)) break
            }
        }
    }
}
