package realtime

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import java.time.Instant

/**
 * In-process bus: RealtimeClient publishes the server's events and the connection state here, and
 * screens and repositories add their own signals (a conversation left or read, the chat list to
 * refresh, a call ended).
 */
class RealtimeBus {

    /**
     * publish runs on the socket's thread and must not block, so a collector that falls more than
     * 256 events behind loses the oldest ones.
     */
    private val serverEvents = MutableSharedFlow<CallEvent>(
        extraBufferCapacity = 256,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /** Every server event, in arrival order. */
    val flow: SharedFlow<CallEvent> = serverEvents.asSharedFlow()

    val updates: SharedFlow<CallEvent> get() = flow

    val messageEvents: SharedFlow<CallEvent> get() = flow

    fun publish(event: CallEvent) {
        serverEvents.tryEmit(event)
    }

    /** Collects server events until the caller's scope is cancelled. */
    suspend fun subscribe(handler: suspend (CallEvent) -> Unit) {
        flow.collect { handler(it) }
    }

    private val connection = MutableStateFlow(ConnectionState.DISCONNECTED)

    /** The connection state; a new collector gets the current one first. */
    val events: StateFlow<ConnectionState> = connection.asStateFlow()

    fun setState(state: ConnectionState) {
        connection.value = state
    }

    val typing: Flow<UserActivity> = flow.filterIsInstance<UserActivity>()

    val messageCreated: Flow<MessageSent> = flow.filterIsInstance<MessageSent>()

    /** The client state (pins) changed on another device. */
    val clientStateChanged: Flow<ConversationPinsUpdated> = flow.filterIsInstance<ConversationPinsUpdated>()

    /** A peer who types or records is online now: (conversation id, time). */
    val presence: Flow<Pair<Long, String>> = typing.map { it.conversationId to Instant.now().toString() }

    private val chatUpdates = MutableSharedFlow<Unit>(extraBufferCapacity = 16)

    /** Asks the chat list to reload, e.g. after a notification action marked a chat read. */
    suspend fun emitChatUpdate() {
        chatUpdates.emit(Unit)
    }

    /** A reload request or a server event that changes a conversation's entry in the list. */
    val conversationChanged: Flow<Any> = merge(
        chatUpdates,
        flow.filter { it is ConversationCreated || it is ConversationUpdated || it is ConversationMuted },
    )

    /** Ids of conversations this user has just left or deleted; the chat list drops them. */
    val leftConversations = MutableSharedFlow<Long>(extraBufferCapacity = 16)

    val typingEvents: SharedFlow<Long> get() = leftConversations

    private val reads = MutableSharedFlow<Long>(extraBufferCapacity = 16)

    /** Ids of conversations read on this device; the chat list sets their unread count to 0. */
    val readEvents: SharedFlow<Long> = reads.asSharedFlow()

    suspend fun markConversationRead(conversationId: Long) {
        reads.emit(conversationId)
    }

    suspend fun markRead(conversationId: Long) = markConversationRead(conversationId)

    /** The chat screen has loaded the conversation, so its read state goes out to the list. */
    suspend fun flushPending(conversationId: Long) = markConversationRead(conversationId)

    suspend fun clear(conversationId: Long) = markConversationRead(conversationId)

    private val callEnds = MutableSharedFlow<String>(extraBufferCapacity = 16)

    /** Reasons of calls ended on this device. */
    val callEnded: SharedFlow<String> = callEnds.asSharedFlow()

    suspend fun emitCallEnded(reason: String) {
        callEnds.emit(reason)
    }
}
