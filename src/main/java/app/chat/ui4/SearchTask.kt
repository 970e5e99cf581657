/*
 * Runs one debounced search and writes its outcome into the view model's shared uiState flow. Kind
 * 0 asks the API for users and stores those not already members as add results. Other kinds reload
 * conversation info with the trimmed query and swap in the returned members. Each state write is a
 * compareAndSet retry loop, so concurrent changes to other state fields survive.
 */
package app.chat.ui4

import app.error.ApiError
import app.error.ApiSuccess
import kotlinx.coroutines.delay
import app.error.ErrorMapper
import app.locale.currentLanguage as currentResolver
import app.locale.translate as resolve

// Kind 0 searches users to add to the conversation; any other kind reloads the member list filtered by the query.
internal class SearchTask(private val kind: Int, private val viewModel: ChatSearchViewModel, private val query: String) {
    suspend fun run() {
        val uiState = viewModel.uiState
        if (kind == 0) {
            // If the coroutine is cancelled during this pause, no request is made.
            delay(300L)
            while (true) {
                val current = uiState.value
                // A failed compare means another writer changed the state; the loop rereads and
                // retries.
                if (uiState.compareAndSet(current, current.copy(searching = true))) {
                    break
                }
            }
            val result = ErrorMapper.safeCall { viewModel.api.searchUsers(query) }
            when (result) {
                is ApiSuccess -> {
                    // Users who are already members are left out of the results.
                    val exclude = (uiState.value.info?.members?.map { it.id } ?: emptyList()).toSet()
                    val filtered = result.data.filter { !exclude.contains(it.id) }
                    while (true) {
                        val current2 = uiState.value
                        if (uiState.compareAndSet(current2, current2.copy(addResults = filtered, searching = false))) {
                            break
                        }
                    }
                }
                is ApiError -> {
                    val toast = viewModel.toast
                    var message = result.message
                    // A null API message falls back to a localized text for the current language.
                    if (message == null) {
                        message = resolve(currentResolver(), "Ошибка поиска")
                    }
                    toast.showError(message)
                    while (true) {
                        val current3 = uiState.value
                        // Clearing results keeps matches from an earlier query from showing after
                        // a failure.
                        if (uiState.compareAndSet(current3, current3.copy(addResults = emptyList(), searching = false))) {
                            break
                        }
                    }
                }
            }
        } else {
            delay(250L)
            val trimmed = query.trim()
            // A blank query such as "  " is passed as null.
            val result2 = viewModel.repository.loadLatestInfo(viewModel.conversationId, if (trimmed.isBlank()) null else trimmed)
            when (result2) {
                is ApiSuccess -> {
                    while (true) {
                        val current5 = uiState.value
                        val info = current5.info
                        val next = if (info != null) {
                            current5.copy(info = info.copy(members = result2.data.members, membersHasMore = result2.data.membersHasMore))
                        } else {
                            // Without loaded info the state is written back unchanged.
                            current5
                        }
                        if (uiState.compareAndSet(current5, next)) {
                            break
                        }
                    }
                }
                is ApiError -> {
                    // The message is passed without a fallback, and searching is left unchanged
                    // here.
                    viewModel.toast.showError(result2.message)
                }
            }
        }
    }
}
