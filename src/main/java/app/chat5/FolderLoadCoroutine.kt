/*
 * Runs one suspending job chosen by stepIndex. Indices 2, 3, 5, 14, 15 and 16 collect a
 * navTargetStore or realtimeBus flow into a ChatUpdateCollector, each with its own code. Index 1
 * refreshes client state, index 6 seeds the list from the offline cache and then loads, and index
 * 7 fetches public conversations. Any other index loads conversations.
 */
package app.chat5

import app.chat.FavoritesOpenLambda
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper.safeCall
import kotlinx.coroutines.flow.update

/**
 * One of the view model's background jobs, selected by [stepIndex]: either a
 * collector of one of its sources or a one-shot load.
 */
class FolderLoadCoroutine(
    private val viewModel: app.chat5.ConversationListViewModel,
    private val stepIndex: kotlin.Int,
) {
    suspend fun run() {
        when (stepIndex) {
            1 -> {
                viewModel.refreshClientState()
            }

            2 -> {
                // collect suspends for as long as the flow keeps emitting, so this job only ends
                // when the flow completes or the calling coroutine is cancelled.
                viewModel.navTargetStore.conversationTargets
                    .collect(app.chat5.ChatUpdateCollector(viewModel, 1))
            }

            3 -> {
                viewModel.navTargetStore.channelTargets
                    .collect(app.chat5.ChatUpdateCollector(viewModel, 2))
            }

            5 -> {
                viewModel.navTargetStore.folderTargets
                    .collect(app.chat5.ChatUpdateCollector(viewModel, 4))
            }

            6 -> {
                val s = viewModel.uiState
                // Show cached conversations while nothing has been loaded yet.
                if (s.value.conversations.isEmpty()) {
                    val cached = viewModel.offlineCache.loadConversations()
                    // Emptiness is checked again after the cache read because conversations may
                    // have arrived while the cache was loading; a non-empty list is never replaced
                    // by cached data.
                    if (cached.isNotEmpty() && s.value.conversations.isEmpty()) {
                        s.update {
                            it.copy(
                                loading = false,
                                conversations = cached,
                                fromCache = true
                            )
                        }
                    }
                }
                // loading stays true only when nothing is shown yet. If the cache supplied five
                // conversations, it is false. If the cache was empty, it is true. Either way the
                // error is cleared before the load.
                s.update {
                    it.copy(
                        loading = it.conversations.isEmpty(),
                        error = null
                    )
                }
                viewModel.loadConversations()
            }

            7 -> {
                val chProbe =
                    safeCall { FavoritesOpenLambda(viewModel.repo).getPublicConversations() }
                // On ApiError, randomChannels keeps its previous value and nothing is reported.
                when (chProbe) {
                    is ApiSuccess -> {
                        val probeList = chProbe.data
                        viewModel.uiState.update {
                            it.copy(randomChannels = probeList)
                        }
                    }

                    is ApiError -> {}
                }
            }

            14 -> {
                viewModel.realtimeBus.messageEvents
                    .collect(app.chat5.ChatUpdateCollector(viewModel, 11))
            }

            15 -> {
                viewModel.realtimeBus.readEvents
                    .collect(app.chat5.ChatUpdateCollector(viewModel, 12))
            }

            16 -> {
                viewModel.realtimeBus.typingEvents
                    .collect(app.chat5.ChatUpdateCollector(viewModel, 13))
            }

            else -> {
                // Reached by every index not listed above, such as 4 or 8.
                viewModel.loadConversations()
            }
        }
    }
}
