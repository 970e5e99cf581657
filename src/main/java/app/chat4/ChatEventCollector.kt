/*
 * Routes values from several flows into a ConversationViewModel. Each collector instance is built
 * with a branch number and casts every value it receives to the type that branch expects. Branches
 * 0 to 9 cover reload signals, unread jumps, cached snapshots, send progress, connection state,
 * catch-up pages, emoji data, discover lists, peer presence and history loading; any other number
 * treats values as realtime events. Conversation-scoped events are first checked against
 * viewModel.conversationId. Handlers then rewrite uiState through update and launch slower work in
 * viewModelScope, so emit returns without waiting for it. The connected and pendingRefresh flags
 * on the view model carry connection state from one call to the next.
 */
package app.chat4

import androidx.lifecycle.viewModelScope
import app.attachment3.LastSeenFormatter.parseTimestamp
import app.chat.CatchUpResult
import app.chat.ChatEvent
import app.chat.DeliveredEvent
import app.chat.FailedEvent
import app.chat.Progress as ConversationProgress
import app.emoji.sync.EmojiCatalog as EmojiPanelData
import app.locale.StringResolver as Translations
import com.mirafen.data.remote.dto.mergePollCardKeepingToken
import java.time.Instant
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import realtime.CallEvent as RealtimeEvent
import realtime.ConnectionState
import realtime.ConversationPinsUpdated
import realtime.ConversationUpdated
import realtime.LinkPreviewsReady
import realtime.MessageDeletedEvent
import realtime.MessageReactionUpdated
import realtime.MessageSent
import realtime.MessageUpdated
import realtime.ParticipantRead
import realtime.Typing
import realtime.UnreadCountChanged as UnreadMentionsUpdated
import realtime.UserActivity

// One instance per collected flow; branch selects which flow's values are handled.
internal class ChatEventCollector(
    private val viewModel: ConversationViewModel,
    private val branch: Int
) : FlowCollector<Any?> {
    /**
     * Handles one value per call. If the flow emits a type other than the one the chosen branch
     * expects, the cast in that branch throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (branch) {
            9 -> {
                val conversationId = (value as Number).toLong()
                // An id of 0 reloads whatever conversation is open. Any other id reloads only when
                // it matches, so 5 reloads conversation 5 and is ignored while conversation 7 is
                // shown.
                if (conversationId == 0L || conversationId == viewModel.conversationId) {
                    viewModel.reloadMessages()
                }
            }
            8 -> {
                val unreadCount = value as Long?
                val activeConversation = viewModel.activeConversation
                val activeId = activeConversation.value
                val conversationId = viewModel.conversationId
                // Jumps to the unread marker only when this conversation is the active one and the
                // count is positive. A null count, a count of 0, another active id or a null
                // unreadBeforeMessageId all leave the view unchanged.
                if (activeId != null && activeId == conversationId && unreadCount != null && unreadCount > 0L) {
                    viewModel.uiState.value.unreadBeforeMessageId?.let { viewModel.jumpToMessage(it) }
                }
            }
            7 -> {
                val conversationId = (value as Number).toLong()
                if (conversationId == viewModel.conversationId) {
                    // A cache miss does nothing, and the conversation stays in whatever state it
                    // is already in.
                    val snapshot = viewModel.snapshotCache.getEntry(conversationId)
                    if (snapshot != null) {
                        val state = viewModel.uiState.value
                        // Cached content is only shown while nothing else is on screen yet.
                        if (state.loading || state.messages.isEmpty()) {
                            viewModel.showSnapshot(snapshot)
                        }
                    }
                }
            }
            // Send-pipeline events for outgoing messages are handled by handleSendEvent.
            6 -> handleSendEvent(value as ChatEvent)
            5 -> when (value as ConnectionState) {
                // A drop is noted only after a successful connection. A CONNECTING that arrives
                // before the first CONNECTED leaves pendingRefresh untouched because connected is
                // still false.
                ConnectionState.CONNECTING, ConnectionState.RECONNECTING -> if (viewModel.connected) {
                    viewModel.pendingRefresh = true
                }
                ConnectionState.CONNECTED -> {
                    val wasConnected = viewModel.connected
                    // Trace: CONNECTED, then RECONNECTING, then CONNECTED. The first CONNECTED
                    // finds connected false and launches notifyPollRefresh. RECONNECTING sets
                    // pendingRefresh. The second CONNECTED clears the flag and launches
                    // resyncAfterReconnect. A repeated CONNECTED without a drop in between
                    // launches nothing.
                    if (wasConnected && viewModel.pendingRefresh) {
                        viewModel.pendingRefresh = false
                        viewModel.viewModelScope.launch {
                            viewModel.resyncAfterReconnect()
                        }
                    } else if (!wasConnected) {
                        viewModel.viewModelScope.launch {
                            viewModel.notifyPollRefresh()
                        }
                    }
                    // connected is only ever set to true in this collector. DISCONNECTED changes
                    // nothing, so only a CONNECTING or RECONNECTING state arms the resync.
                    viewModel.connected = true
                }
                ConnectionState.DISCONNECTED -> Unit
            }
            4 -> {
                val page = value as CatchUpResult
                if (page.conversationId == viewModel.conversationId) {
                    // Empty pages are skipped entirely, including the refreshConversation call.
                    if (page.messages.isNotEmpty()) {
                        viewModel.applyPage(page.messages)
                        viewModel.refreshConversation()
                    }
                }
            }
            3 -> {
                val emoji = value as EmojiPanelData
                // Copies the sets, recent and quick lists from the catalog into three uiState
                // fields in a single update.
                viewModel.uiState.update { it.copy(emojiSets = emoji.sets, recentReactionCards = emoji.recent, quickReactionCards = emoji.quick) }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val messages = value as List<Nothing>
                // Replaces the whole discover list with each emission; nothing is merged with the
                // previous list.
                viewModel.uiState.update { it.copy(discoverMessages = messages) }
            }
            1 -> {
                val online = value as Boolean
                // Instant.toString gives an ISO-8601 UTC timestamp for the current moment. A false
                // value does nothing.
                if (online) viewModel.markPeerSeen(Instant.now().toString())
            }
            0 -> {
                val pair = value as Pair<*, *>
                val count = (pair.first as Number).toInt()
                // The pair holds a count and a flag. For example, (1, true) and (0, true) launch
                // ensureHistoryLoaded, while (2, true) or (0, false) do nothing. A null second
                // element fails the Boolean cast.
                if (pair.second as Boolean && count <= 1) {
                    viewModel.viewModelScope.launch { viewModel.ensureHistoryLoaded() }
                }
            }
            else -> when (val event = value as RealtimeEvent) {
                is UserActivity -> {
                    // Events for other conversations are dropped before any state is read.
                    if (event.conversationId == viewModel.conversationId) {
                        val recordingNames = viewModel.recordingNames
                        // Activity is ignored in conversations of type "channel".
                        if (viewModel.uiState.value.conversation?.type != "channel") {
                            val uid = event.userId
                            val currentUserId = viewModel.currentUserStore.getUserId()
                            // When the current user id is unknown, every sender passes this check.
                            // Otherwise the user's own activity is skipped.
                            if (currentUserId == null || uid != currentUserId) {
                                // Actions other than the three listed are ignored.
                                when (event.action) {
                                    "typing" -> {
                                        viewModel.onTyping(Typing(event.conversationId, uid, event.name))
                                    }
                                    "record_audio" -> {
                                        // A blank sender name falls back to a fixed string,
                                        // translated for the current language, so typingNames
                                        // never gets a blank entry.
                                        val name = event.name.ifBlank {
                                            Translations.translate(Translations.currentLanguage(), "\u041a\u0442\u043e-\u0442\u043e")
                                        }
                                        recordingNames[uid] = name
                                        viewModel.clearPendingEdits()
                                        viewModel.markPeerSeen(Instant.now().toString())
                                        viewModel.uiState.update { s -> s.copy(typingNames = s.typingNames + name) }
                                        // The previous job is cancelled before a new one starts,
                                        // so at most one clearRecordingNames launch from here is
                                        // pending at a time.
                                        viewModel.recordingStartJob?.cancel()
                                        viewModel.recordingStartJob = viewModel.viewModelScope.launch {
                                            viewModel.clearRecordingNames()
                                        }
                                    }
                                    "cancel" -> {
                                        // Removes the user from the recording map. Unlike
                                        // record_audio, this does not touch typingNames.
                                        recordingNames.remove(uid)
                                        viewModel.clearPendingEdits()
                                    }
                                }
                            }
                        }
                    }
                }
                is Typing -> {
                    if (event.conversationId == viewModel.conversationId) {
                        viewModel.onTyping(event)
                    }
                }
                is ParticipantRead -> {
                    if (event.conversationId == viewModel.conversationId) {
                        val curId = viewModel.currentUserStore.getUserId()
                        // This return leaves emit, so a read by the current user changes no
                        // message.
                        if (curId != null && event.userId == curId) return
                        val readMs = parseTimestamp(event.lastReadAt)
                        // parseTimestamp results of 0 or below are treated as unusable, and the
                        // event is dropped.
                        if (readMs <= 0L) return
                        viewModel.uiState.update { state ->
                            state.copy(
                                messages = state.messages.map { msg ->
                                    when {
                                        // Only own messages in SENT status can change. Given
                                        // readMs = 1000, a message created at 900 becomes read,
                                        // one at 1100 stays as it is, and one with createdAt 0 is
                                        // skipped.
                                        msg.isOwn && msg.status == MessageStatus.SENT -> {
                                            val sentMs = msg.createdAt
                                            if (sentMs > 0L && sentMs <= readMs) msg.copy(readReceipt = "read") else msg
                                        }
                                        else -> msg
                                    }
                                }
                            )
                        }
                        // If a message's reader list is open, it is reloaded so it includes the
                        // new reader.
                        viewModel.uiState.value.readersMessage?.let { msg ->
                            viewModel.viewModelScope.launch { viewModel.loadMessageReaders(msg.id) }
                        }
                    }
                }
                is ConversationUpdated -> {
                    if (event.conversationId == viewModel.conversationId) {
                        viewModel.uiState.update { s ->
                            val conversation = s.conversation
                            // Null event fields keep the current values. When no conversation is
                            // loaded yet, the state is returned unchanged and the update is lost.
                            if (conversation != null) s.copy(conversation = conversation.copy(
                                name = event.name ?: conversation.name,
                                avatar = event.avatar ?: conversation.avatar,
                                userRole = event.userRole ?: conversation.userRole,
                                isOwner = event.isOwner ?: conversation.isOwner,
                                canSendMessages = event.canSendMessages ?: conversation.canSendMessages,
                                membersCanPin = event.membersCanPin ?: conversation.membersCanPin,
                                canPin = event.canPin ?: conversation.canPin
                            )) else s
                        }
                    }
                }
                is ConversationPinsUpdated -> {
                    if (event.conversationId == viewModel.conversationId) {
                        viewModel.uiState.update { s ->
                            val conversation = s.conversation
                            // The pinned list is replaced as a whole rather than merged.
                            if (conversation != null) s.copy(conversation = conversation.copy(pinnedMessages = event.pinnedMessages)) else s
                        }
                    }
                }
                is MessageReactionUpdated -> {
                    // Reactions go through applyRealtimeMessage with false as the second argument.
                    if (event.conversationId == viewModel.conversationId) viewModel.applyRealtimeMessage(event, false)
                }
                is LinkPreviewsReady -> {
                    if (event.conversationId == viewModel.conversationId) {
                        viewModel.uiState.update { state ->
                            state.copy(messages = state.messages.map {
                                // The visible message is updated first. syncLinkPreviews then runs
                                // in the background with the same event.
                                if (it.id == event.messageId) it.copy(linkPreviews = event.linkPreviews) else it
                            })
                        }
                        viewModel.viewModelScope.launch { viewModel.syncLinkPreviews(event) }
                    }
                }
                is UnreadMentionsUpdated -> {
                    if (event.conversationId == viewModel.conversationId) {
                        viewModel.setUnreadMentions(event.unreadCount, false)
                    }
                }
                is MessageDeletedEvent -> {
                    if (event.conversationId == viewModel.conversationId) {
                        // The message leaves the list right away. dropMessage is launched
                        // afterwards and is not awaited.
                        viewModel.uiState.update { state ->
                            state.copy(messages = state.messages.filter { it.id != event.messageId })
                        }
                        viewModel.viewModelScope.launch { viewModel.dropMessage(event.messageId) }
                    }
                }
                is MessageUpdated -> {
                    if (event.conversationId == viewModel.conversationId) {
                        // Attachments are only prefetched when the event carries them.
                        event.attachments?.let { viewModel.prefetchFiles(it) }
                        viewModel.uiState.update { state ->
                            state.copy(messages = state.messages.map {
                                // content, linkPreviews and editedAt are overwritten even when the
                                // event value is null. A null attachments list keeps the old
                                // attachments. The card is merged, and the old card is kept when
                                // the merge returns null. replyMarkup changes only when
                                // replyMarkupPresent is set, which lets an explicit null clear it.
                                // The result passes through decorateMessage.
                                if (it.id == event.messageId) viewModel.decorateMessage(it.copy(
                                    content = event.content,
                                    attachments = event.attachments ?: it.attachments,
                                    linkPreviews = event.linkPreviews,
                                    editedAt = event.editedAt,
                                    card = mergePollCardKeepingToken(it.card, event.card) ?: it.card,
                                    replyMarkup = if (event.replyMarkupPresent) event.replyMarkup else it.replyMarkup
                                )) else it
                            })
                        }
                        // syncMessage runs after the in-memory edit and is not awaited.
                        viewModel.viewModelScope.launch { viewModel.syncMessage(event) }
                    }
                }
                is MessageSent -> {
                    if (event.message.conversationId == viewModel.conversationId) {
                        val msg = event.message
                        viewModel.prefetchMessageAttachments(listOf(msg))
                        val mapped = viewModel.toUiMessage(msg)
                        if (!mapped.isOwn) {
                            val me = viewModel.currentUserStore.getUserId()
                            // A message from someone else that mentions the current user and has a
                            // positive id is added to readIds. The set is locked because it is
                            // shared with other code.
                            if (me != null && mapped.mentions.contains(me) && msg.id > 0) {
                                synchronized(viewModel.readIds) { viewModel.readIds.add(msg.id) }
                            }
                        }
                        // An own message that carries a clientId triggers dropAction for that
                        // clientId. A blank or null clientId skips this.
                        val replaceId = if (mapped.isOwn && !msg.clientId.isNullOrBlank()) msg.clientId else null
                        if (replaceId != null) {
                            viewModel.viewModelScope.launch { viewModel.dropAction(replaceId) }
                        }
                        // The incoming message is filtered against the last sent message, merged
                        // into the list, then trimmed to the window. hasMore turns true when trimming
                        // reports a change and is never cleared here.
                        viewModel.uiState.update { state ->
                            val (list, changed) = viewModel.trimToWindow(
                                MessageMerger.mergeRemoteDefault(
                                    state.messages,
                                    state.filterMessagesAfterLastSent(listOf(mapped)),
                                    true
                                ),
                                state.messages
                            )
                            state.copy(
                                hasMore = state.hasMore || changed,
                                messages = list
                            )
                        }
                        // Every matching message is saved with backfillReplies. Messages from
                        // others also update the peer's last-seen time to the message time and
                        // launch markConversationSeen.
                        viewModel.viewModelScope.launch { viewModel.saveMessage(msg, backfillReplies = true) }
                        if (!mapped.isOwn) {
                            viewModel.markPeerSeen(msg.createdAt)
                            viewModel.viewModelScope.launch { viewModel.markConversationSeen() }
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Updates outgoing messages matched by clientId from progress, failure and delivery events.
     * Events for other conversations are ignored.
     */
    private suspend fun handleSendEvent(event: ChatEvent) {
        when (event) {
            is ConversationProgress -> {
                if (event.conversationId == viewModel.conversationId) {
                    viewModel.uiState.update { state ->
                        state.copy(messages = state.messages.map {
                            // Messages already SENT keep their status. Others switch to SENDING
                            // and take the reported progress.
                            if (it.clientId == event.clientId && it.status != MessageStatus.SENT) {
                                it.copy(status = MessageStatus.SENDING, uploadProgress = event.progress)
                            } else it
                        })
                    }
                }
            }
            is FailedEvent -> {
                if (event.conversationId == viewModel.conversationId) {
                    // An error of "backoff" or a transient failure keeps matching unsent messages
                    // in SENDING and clears their progress. No error is shown.
                    if (event.error == "backoff" || event.isTransient) {
                        viewModel.uiState.update { state ->
                            state.copy(messages = state.messages.map {
                                if (it.clientId == event.clientId && it.status != MessageStatus.SENT) {
                                    it.copy(status = MessageStatus.SENDING, uploadProgress = null)
                                } else it
                            })
                        }
                    } else {
                        viewModel.uiState.update { state ->
                            state.copy(
                                messages = state.messages.map {
                                    // A permanent failure marks every message with this clientId
                                    // as FAILED, with no status check, and stores the error in
                                    // uiState.
                                    if (it.clientId == event.clientId) it.copy(status = MessageStatus.FAILED, uploadProgress = null) else it
                                },
                                error = event.error
                            )
                        }
                    }
                }
            }
            is DeliveredEvent -> {
                if (event.conversationId == viewModel.conversationId) {
                    // A delivered message is always treated as own, whatever the
                    // mapping produced.
                    val mapped = viewModel.toUiMessage(event.message).copy(isOwn = true)
                    viewModel.uiState.update { state ->
                        val (list, changed) = viewModel.trimToWindow(
                            MessageMerger.mergeRemoteDefault(
                                state.messages,
                                state.filterMessagesAfterLastSent(listOf(mapped)),
                                true
                            ),
                            state.messages
                        )
                        // hasMore is set the same way as for MessageSent: true when trimming reports
                        // a change, never cleared here.
                        state.copy(
                            hasMore = state.hasMore || changed,
                            messages = list
                        )
                    }
                    // onMessageDelivered runs after the list is merged and is not awaited.
                    viewModel.viewModelScope.launch { viewModel.onMessageDelivered(event) }
                }
            }
        }
    }
}
