/*
 * Runs one of several suspend jobs for chat, conversation-list, conversation-info, call and
 * reply-notification code, chosen by an integer kind and fed by two untyped slots and one Long.
 * The secondary constructors pack arguments into those slots, and invoke casts them back before
 * dispatching to a private case method. Each case talks to the objects it receives, such as a
 * CallManager's api and state, a view model's uiState, or a receiver's queues. Only the call cases
 * catch and log failures, and they rethrow CancellationException.
 */
package app.conversation

import android.content.BroadcastReceiver
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import app.call.ActiveGroupCall
import app.call.CallManager
import app.call.CallState
import app.call.CallStatus
import app.chat4.ConversationViewModel
import app.chat5.ConversationListViewModel
import app.chat.ui4.ChatSearchViewModel
import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.locale.StringResources
import logging.Log2 as Logger
import com.mirafen.data.remote.dto.BlockUserRequest
import com.mirafen.data.remote.dto.ConversationInfoDto
import com.mirafen.data.remote.dto.StartCallRequest
import com.mirafen.notifications.MessageReplyReceiver
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Background work launched from the chat, conversation list, conversation info,
 * call and notification code; [kind] selects which job runs.
 */
class ConversationCoroutine private constructor(
    private val kind: Int,
    private val first: Any?,
    private val id: Long,
    private val second: Any?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Builds kind 3, the search job, with delayMs stored in the id slot and the query in the
     * second slot, matching the argument order searchCase reads in invoke.
     */
    constructor(delayMs: Long, viewModel: ConversationListViewModel, query: String) :
        this(3, viewModel, delayMs, query)

    /**
     * General form: the caller supplies kind, and its slot types must match what invoke casts for
     * that kind.
     */
    constructor(first: Any?, id: Long, second: Any?, kind: Int) : this(kind, first, id, second)

    /**
     * Places the view model in the second slot, as kind 2 (Long, ConversationViewModel) and kind 4
     * (ConversationInfoDto, ChatSearchViewModel) expect.
     */
    constructor(first: Any?, viewModel: ViewModel, id: Long, kind: Int) : this(kind, first, id, viewModel)

    /**
     * Kind 1 needs only the view model, so the first slot and id stay empty.
     */
    constructor(viewModel: ConversationViewModel) : this(1, null, 0L, viewModel)

    private suspend fun acceptCase(manager: CallManager, callId: Long, snapshot: CallState) {
        try {
            val tok = manager.api.getCallToken(callId)
            manager.connectRoom(tok.url, tok.token, snapshot.mode == "video")
        } catch (ex: Throwable) {
            // Cancellation skips the failure handling, but the finally block still runs.
            if (ex is CancellationException) throw ex
            Logger.error("[call] accept failed", ex)
            // On failure the call returns to INCOMING with an error message and ringing restarts,
            // so the user can try answering again.
            manager.state.update {
                it.copy(
                    status = CallStatus.INCOMING,
                    error = ErrorMapper.messageFor(
                        StringResources.translate(StringResources.current(), "Не удалось подключиться"),
                        ex
                    )
                )
            }
            manager.startRinging(manager.state.value.ringTtl, rehydrate = false)
        } finally {
            // Cleared on success, failure and cancellation alike.
            manager.answered = false
        }
    }

    private suspend fun startCase(manager: CallManager, conversationId: Long, mode: String) {
        try {
            val res = manager.api.startCall(conversationId, StartCallRequest(mode = mode))
            // The call id is stored before anything else, so the catch block can report it.
            manager.state.update { it.copy(callId = res.callId) }
            // Only an explicit false counts here; a null reachability falls through to connecting
            // the room.
            if (res.calleeReachable == false) {
                manager.startOutgoingCall()
                return
            }
            if (manager.state.value.unavailable) return
            manager.connectRoom(res.url, res.token, mode == "video")
            // Ringing starts only if connecting left the status at OUTGOING.
            if (manager.state.value.status == CallStatus.OUTGOING) {
                manager.startRinging(manager.state.value.ringTtl, rehydrate = true)
            }
        } catch (ex: Throwable) {
            if (ex is CancellationException) throw ex
            Logger.error("[call] start failed", ex)
            val msg = ErrorMapper.messageFor(
                StringResources.translate(StringResources.current(), "Не удалось начать звонок"),
                ex
            )
            // Both ids are read before endCall runs, so the report carries the values from the
            // moment of failure.
            val conv = manager.state.value.conversationId
            val callId = manager.state.value.callId
            manager.endCall(msg)
            manager.reportCallEnded(conv, callId, "ended", 0)
        }
    }

    private suspend fun blockCase(conv: ConversationInfoDto, vm: ChatSearchViewModel, userId: Long) {
        // The request is chosen from the blocked flag captured at launch, not from the current
        // uiState.
        val res: ApiResult<Any> = if (conv.blocked) ErrorMapper.safeCall { vm.api.unblockUser(userId) } else ErrorMapper.safeCall { vm.api.blockUser(BlockUserRequest(userId)) }
        when (res) {
            is ApiSuccess -> vm.uiState.update { it.copy(info = it.info?.copy(blocked = !conv.blocked)) }
            is ApiError -> vm.events.showError(res.message)
        }
    }

    private suspend fun replyCase(receiver: MessageReplyReceiver, messageId: Long, result: BroadcastReceiver.PendingResult) {
        try {
            receiver.markReadQueue.enqueueMarkRead(messageId)
            receiver.markReadQueue.flushPending()
            receiver.realtimeBus.markRead(messageId)
            // Cancels the notification with no tag, using the message id narrowed to Int as its
            // id.
            NotificationManagerCompat.from(receiver.notifications.context)
                .cancel(null, messageId.toInt())
        } finally {
            // finish always runs, even if a step above throws.
            result.finish()
        }
    }

    private suspend fun searchCase(viewModel: ConversationListViewModel, query: String, delayMs: Long) {
        // A zero or negative delay searches immediately.
        if (delayMs > 0L) delay(delayMs)
        // loadMore = false asks for the first page of results.
        viewModel.runSearch(query, loadMore = false)
    }

    /** Prefetches the pages of the conversations listed right before and after the open one. */
    private suspend fun refreshCase(g3: ConversationViewModel) {
        val store = g3.localStore
        val l = g3.pageCache
        val neighbors = ArrayList<Long>()
        when (val idsResult = ErrorMapper.safeCall { g3.api.getConversations() }) {
            is ApiSuccess -> {
                val ids = idsResult.data.map { it.id }
                // With ids [7, 12, 30] and the open id 12, the neighbors are 7 and 30; at index 0
                // only 12 is added. An absent id or a failed list call adds none.
                val index = ids.indexOf(g3.conversationId)
                if (index >= 0) {
                    if (index > 0) neighbors.add(ids[index - 1])
                    if (index < ids.lastIndex) neighbors.add(ids[index + 1])
                }
            }
            is ApiError -> {}
        }
        // distinct handles a list such as [5, 9, 5] around 9, which would otherwise fetch 5 twice.
        for (neighborId in neighbors.distinct()) {
            if (l.getEntry(neighborId) != null && l.isFresh(neighborId)) continue
            val local = store.loadPage(neighborId)
            // Any stored page seeds the cache before the network page is merged into it.
            if (local != null) l.seed(neighborId, local)
            when (val pageResult = g3.messageRepository.loadMessages(neighborId, null, null)) {
                is ApiSuccess -> {
                    l.merge(neighborId, pageResult.data, null)
                    // Saves the merged page, or the raw network page if the cache yields none.
                    store.saveMessages(l.toPage(neighborId) ?: pageResult.data)
                }
                is ApiError -> {}
            }
        }
    }

    private suspend fun clearHighlightCase(delayMs: Long, viewModel: ConversationViewModel, messageId: Long) {
        delay(delayMs)
        // Clears the highlight only if the same message is still highlighted, so a highlight set
        // during the delay is kept.
        viewModel.uiState.update { state ->
            if (state.highlightedMessageId == messageId) state.copy(highlightedMessageId = null) else state
        }
    }

    private suspend fun joinCase(manager: CallManager, callId: Long, groupCall: ActiveGroupCall?) {
        try {
            val tok = manager.api.getCallToken(callId)
            // The video flag comes from the current call state, not from an argument.
            manager.connectRoom(tok.url, tok.token, manager.state.value.mode == "video")
        } catch (ex: Throwable) {
            if (ex is CancellationException) throw ex
            Logger.error("[call] join failed", ex)
            // The group call is recorded before endCall, and only if one was given.
            if (groupCall != null) manager.setGroupCall(callId, groupCall)
            manager.endCall(
                ErrorMapper.messageFor(
                    StringResources.translate(StringResources.current(), "Не удалось подключиться"),
                    ex
                )
            )
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // Kinds above 6, or below 0, all run startCase. A slot holding the wrong type throws
        // ClassCastException here.
        when (kind) {
            0 -> replyCase(first as MessageReplyReceiver, id, second as BroadcastReceiver.PendingResult)
            1 -> refreshCase(second as ConversationViewModel)
            2 -> clearHighlightCase(first as Long, second as ConversationViewModel, id)
            3 -> searchCase(first as ConversationListViewModel, second as String, id)
            4 -> blockCase(first as ConversationInfoDto, second as ChatSearchViewModel, id)
            5 -> acceptCase(first as CallManager, id, second as CallState)
            6 -> joinCase(first as CallManager, id, second as ActiveGroupCall?)
            else -> startCase(first as CallManager, id, second as String)
        }
    }
}
