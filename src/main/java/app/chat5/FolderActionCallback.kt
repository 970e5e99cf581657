/*
 * Implements a one-argument callback whose argument type depends on actionType: a String duration
 * or until-time for the two presence actions, a Boolean for mute, and a Long folder id for
 * anything else. The presence actions call the view model directly. Mute runs in the view model's
 * coroutine scope. Folder assignment rebuilds the whole folder list from the current uiState and
 * passes it to setConversationFolders.
 */
package app.chat5

import androidx.lifecycle.viewModelScope
import com.mirafen.data.remote.dto.ConversationDto
import kotlinx.coroutines.launch

/**
 * Conversation sheet actions, selected by [actionType]. Each action clears
 * [stateFlow] when it is done.
 */
class FolderActionCallback(
    private val viewModel: app.chat5.ConversationListViewModel,
    private val conversation: ConversationDto,
    private val stateFlow: androidx.compose.runtime.MutableState<Any?>,
    private val actionType: Int, // 0=presenceDuration, 1=presenceUntil, 2=toggleMute, else=assignToFolder
) : kotlin.jvm.functions.Function1<Any?, kotlin.Unit> {
    override fun invoke(p1: Any?) {
        when (actionType) {
            0 -> {
                // The cast throws ClassCastException if the caller passes an argument of another
                // type, and in that case stateFlow is not cleared.
                val dur = p1 as String
                val convId = conversation.id
                viewModel.sendPresence(
                    rootIdentityId = convId,
                    duration = dur
                )
                stateFlow.value = null
            }

            1 -> {
                val untilIso = p1 as String
                val convId = conversation.id
                viewModel.sendPresence(
                    rootIdentityId = convId,
                    untilIso = untilIso
                )
                stateFlow.value = null
            }

            2 -> {
                val enabled = p1 as Boolean
                val convId = conversation.id
                // The mute call runs in a launched coroutine, so stateFlow is cleared before that
                // call finishes.
                viewModel.viewModelScope.launch {
                    viewModel.setConversationMuted(
                        rootId = convId,
                        enabled = enabled
                    )
                }
                stateFlow.value = null
            }

            else -> {
                val folderId = p1 as Long
                val convId = conversation.id
                // Reads a single snapshot of the state; the folder list built from it replaces the
                // folders as a whole.
                val current = viewModel.uiState.value
                // Only the folder whose id matches is rebuilt and the others pass through
                // unchanged, so an unknown folderId yields an unchanged copy.
                val updated = current.folders.map { f ->
                    if (f.id != folderId) return@map f
                    // Toggle the conversation's membership; pinned entries must stay members.
                    val ids = f.peers.toMutableSet()
                    // For example, with peers [a, b] and convId b, peers becomes [a], and a pinned
                    // [b] becomes [].
                    if (ids.contains(convId)) {
                        ids.remove(convId)
                    } else {
                        ids.add(convId)
                    }
                    // The set keeps the first-seen order, so an added id goes last and duplicate
                    // peers collapse to one.
                    val newPeers = ids.toList()
                    val newPinned = f.pinned.filter { it in ids }
                    f.copy(
                        peers = newPeers,
                        pinned = newPinned
                    )
                }
                viewModel.setConversationFolders(ArrayList(updated))
                stateFlow.value = null
            }
        }
    }
}
