package app.chat4

import android.net.Uri
import app.navigation.conversationIdArg
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.attachment2.AttachmentResolver
import app.attachment2.OutgoingAttachment
import app.attachment2.VoiceRecorder
import app.attachment3.MentionPick
import app.auth.MinChatApi
import app.call.CallManager
import app.chat.GroupRepository
import app.chat.MarkReadQueue
import app.chat.MessageChannelHolder
import app.chat.MessageSyncRepository
import app.chat.MessageUploader
import app.chat.OutboxRepository
import app.chat.coroutines.MultiActionSuspendLambda
import app.chat.ui3.AudioPlayerController
import app.chat2.ToastController
import app.conversation.ConversationCoroutine
import app.conversation.NavTargetStore
import app.conversation.NotificationHelper
import app.emoji.sync.AppSettings
import app.emoji.sync.DraftRepository
import app.emoji.sync.EmojiCatalogStore
import app.emoji.sync.LocalCacheStore
import app.emoji.sync.MediaCache
import app.emoji.sync.RecentEntryStore
import app.emoji.sync.RecentStore
import app.emoji.sync.TimestampHolder
import app.emoji.sync.UserSession
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.locale.StringResources
import com.mirafen.data.remote.dto.ActivityRequest
import com.mirafen.data.remote.dto.AttachmentDto
import com.mirafen.data.remote.dto.ConversationDetailDto
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.ConversationPageDto
import com.mirafen.data.remote.dto.CreateScheduledRequest
import com.mirafen.data.remote.dto.EditMessageRequest
import com.mirafen.data.remote.dto.ForwardedFromDto
import com.mirafen.data.remote.dto.MemberDto
import com.mirafen.data.remote.dto.MessageCardDto
import com.mirafen.data.remote.dto.MessageDto
import com.mirafen.data.remote.dto.PinRequest
import com.mirafen.data.remote.dto.ReactionRequest
import com.mirafen.data.remote.dto.ReadMentionsRequest
import com.mirafen.data.remote.dto.ReplyToDto
import com.mirafen.data.remote.dto.ScheduledMessageDto
import com.mirafen.data.remote.dto.SendInteractiveRequest
import com.mirafen.data.remote.dto.ToggleTodoRequest
import com.mirafen.data.remote.dto.UpdateScheduledRequest
import com.mirafen.data.remote.dto.UserDto
import com.mirafen.data.remote.dto.VotePollRequest
import com.mirafen.data.remote.dto.PollSendDto
import com.mirafen.data.remote.dto.TodoSendDto
import java.io.File
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import realtime.MessageReactionUpdated
import realtime.RealtimeBus
import realtime.RealtimeManager
import realtime.Typing

/** How a jump to a message that is not on screen went (DeleteMessageAction, jumpToMessage). */
enum class PinnedScrollResult { SUCCESS, NOT_FOUND, ERROR }

/**
 * The chat thread (route "chat/{conversationId}", or the detail pane on wide screens): the
 * message list with paging and live updates, the composer (text, replies, edits, attachments,
 * voice, polls and to-do lists, scheduled messages, drafts), reactions, pins, selection,
 * forwarding, in-chat search and read state. The message actions the screen builds as lambdas
 * (ChatActionLambda, MessageActionContinuation, ReactionListUpdateContinuation, ...) hold their own
 * bodies and come back here for state and collaborators.
 */
class ConversationViewModel(
    internal val messageUploader: MessageUploader,
    internal val groupRepository: GroupRepository,
    internal val draftStore: DraftRepository,
    internal val cloudDrafts: app.chat.DraftRepository,
    internal val recentEmojiStore: RecentStore,
    internal val emojiCatalogStore: EmojiCatalogStore,
    internal val attachmentResolver: AttachmentResolver,
    internal val recorder: VoiceRecorder,
    internal val realtimeManager: RealtimeManager,
    internal val realtimeBus: RealtimeBus,
    internal val userSession: UserSession,
    internal val activeConversation: TimestampHolder,
    internal val notificationHelper: NotificationHelper,
    internal val callManager: CallManager,
    internal val navigator: NavTargetStore,
    internal val recentEntryStore: RecentEntryStore,
    internal val offlineCache: LocalCacheStore,
    internal val pageStore: ConversationPageCache,
    internal val toastStore: ToastController,
    internal val outbox: OutboxRepository,
    internal val messageChannel: MessageChannelHolder,
    internal val messageSync: MessageSyncRepository,
    internal val markReadQueue: MarkReadQueue,
    internal val audioPlayback: AudioPlayerController,
    internal val mediaCache: MediaCache,
    internal val settingsStore: AppSettings,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /** The route argument (see conversationIdArg). */
    val conversationId: Long = savedStateHandle.conversationIdArg()

    // The action lambdas name the collaborators in several ways; each name reads the one above.
    val chatId: Long get() = conversationId
    val api: MinChatApi get() = messageUploader.api
    val repo: MessageUploader get() = messageUploader
    val repository: MessageUploader get() = messageUploader
    val messageRepository: MessageUploader get() = messageUploader
    val conversationRepo: GroupRepository get() = groupRepository
    val conversationRepository: GroupRepository get() = groupRepository
    val drafts: app.chat.DraftRepository get() = cloudDrafts
    val draftReplyStore: app.chat.DraftRepository get() = cloudDrafts
    val session: UserSession get() = userSession
    val currentUserStore: UserSession get() = userSession
    val eventHub: RealtimeBus get() = realtimeBus
    val localStore: LocalCacheStore get() = offlineCache
    val messageCache: LocalCacheStore get() = offlineCache
    val messageStore: LocalCacheStore get() = offlineCache
    val pageCache: ConversationPageCache get() = pageStore
    val snapshotCache: ConversationPageCache get() = pageStore
    val toastController: ToastController get() = toastStore
    val toasts: ToastController get() = toastStore
    val snackbar: ToastController get() = toastStore
    val chatRepository: OutboxRepository? get() = outbox

    /** The whole screen. The action lambdas write it with update/compareAndSet loops. */
    val uiState = MutableStateFlow(initialState())
    val state: MutableStateFlow<ChatUiState> get() = uiState
    val uiStateFlow: MutableStateFlow<ChatUiState> get() = uiState

    /** Members picked lately, newest last; the mention picker offers them first (at most 50). */
    val recentMentions = ArrayList<MentionPick>()

    /** Lines of a multi-line paste, kept so the composer can offer to send them one by one. */
    var draftSnapshot: List<String>? = null

    /** Ids of seen messages not yet reported read, locked on itself. */
    val readIds = LinkedHashSet<Long>()

    /** Message ids whose reactions changed here and are not confirmed yet, with the change time. */
    val pendingLocalIds = ConcurrentHashMap<Long, Long>()

    /** When each message's last reaction change was answered: a latest page asked for before then keeps it. */
    val reactionsAnsweredAt = ConcurrentHashMap<Long, Long>()

    /** Who is recording a voice message now, by user id. */
    val recordingNames = ConcurrentHashMap<Long, String>()
    var recordingStartJob: Job? = null

    /** Live recorder levels, newest last. */
    val recorderLevels = ArrayList<Float>()

    var highlightJob: Job? = null

    // Realtime connection bookkeeping (ChatEventCollector): a drop after a connection asks for a
    // resync once it is back.
    var connected: Boolean = false
    var pendingRefresh: Boolean = false

    /** True while the first page is fetched; realtime messages then wait for the page. */
    var realtimeChatActive: Boolean = false

    /** Highest message id reported read. */
    private var lastReadId = 0L
    private var searchJob: Job? = null
    private var typingJob: Job? = null
    private var lastTypingSentMs = 0L
    private var recordingJobs: List<Job> = emptyList()
    private val typingExpiry = ConcurrentHashMap<String, Long>()

    init {
        // Notifications for this chat stay quiet while it is open.
        activeConversation.value = conversationId
        notificationHelper.cancelMessageNotification(conversationId)
        realtimeManager.subscribeConversation(conversationId)

        viewModelScope.launch { realtimeBus.flow.collect(ChatEventCollector(this@ConversationViewModel, 10)) }
        viewModelScope.launch { realtimeBus.events.collect(ChatEventCollector(this@ConversationViewModel, 5)) }
        viewModelScope.launch { messageChannel.flow.collect(ChatEventCollector(this@ConversationViewModel, 6)) }
        viewModelScope.launch { pageStore.updateFlow.collect(ChatEventCollector(this@ConversationViewModel, 7)) }
        viewModelScope.launch { pageStore.evictionFlow.collect(ChatEventCollector(this@ConversationViewModel, 9)) }
        viewModelScope.launch { emojiCatalogStore.state.collect(ChatEventCollector(this@ConversationViewModel, 3)) }
        // Drafts typed on another device fill an input that was not typed over since.
        viewModelScope.launch(block = MultiActionSuspendLambda(this, null, 4))
        viewModelScope.launch { recentEmojiStore.recents.collect { list -> uiState.update { it.copy(recentEmoji = list) } } }
        viewModelScope.launch {
            settingsStore.photoQualityOriginalFlow.collect { original -> uiState.update { it.copy(photoOriginal = original) } }
        }
        // Expiring messages and the clock the online check reads.
        viewModelScope.launch { BackgroundLoop(this@ConversationViewModel, 2).invoke(this) }
        viewModelScope.launch { BackgroundLoop(this@ConversationViewModel, 5).invoke(this) }

        viewModelScope.launch {
            ConversationPrefetchJob(ConversationPrefetchJob.KIND_RESTORE_DRAFT, this@ConversationViewModel, null).run()
        }
        viewModelScope.launch {
            loadConversation()
            sendPendingShare()
            loadMentions()
            refreshScheduledMessages()
            // Neighbour chats are prefetched once this one is on screen.
            ConversationCoroutine(this@ConversationViewModel).invoke(this)
        }
    }

    override fun onCleared() {
        if (activeConversation.value == conversationId) activeConversation.value = null
        if (recorder.isRecording) recorder.cancel()
        super.onCleared()
    }

    // ───────────────────────── Loading and paging

    /** Cached page first, then the network (ConversationLoadCoroutine2). */
    suspend fun loadConversation() = runLoadLatestPage()

    /** Reload after the chat was invalidated elsewhere (ChatEventCollector branch 9). */
    fun reloadMessages() {
        viewModelScope.launch { loadConversation() }
    }

    fun reload() = reloadMessages()

    suspend fun refreshMessages() = loadConversation()

    /** After a reconnect: fetch what arrived while offline and refresh the header. */
    fun resyncAfterReconnect() {
        viewModelScope.launch {
            val lastId = uiState.value.messages.filter { it.status == MessageStatus.SENT }.maxOfOrNull { it.id } ?: 0L
            val gap = messageSync.catchUpConversation(conversationId, lastId.takeIf { it > 0L })
            if (gap.isNotEmpty()) applyRealtimeMessages(gap)
            refreshConversation()
            flushOutbox()
        }
    }

    /** Header data (title, online, pins) without touching the messages. */
    fun refreshConversation() {
        viewModelScope.launch {
            val r = ErrorMapper.safeCall { api.getConversationPage(conversationId, null, null, 1, null, 1) }
            if (r is ApiSuccess) applyConversationDetails(r.data.conversation)
        }
    }

    /** A stored page, shown as is while the network answers. */
    fun restoreCachedPage(entry: Slot) {
        uiState.update {
            it.copy(
                loading = false,
                messages = entry.messages,
                hasMore = entry.hasMore,
                conversation = entry.conversation ?: it.conversation,
                fromCache = true,
            )
        }
    }

    /** A page from the offline cache while nothing else is on screen (ChatEventCollector branch 7). */
    fun showSnapshot(snapshot: Slot) = restoreCachedPage(snapshot)

    fun applyConversationDetails(conversation: ConversationDetailDto?) {
        if (conversation == null) return
        uiState.update {
            it.copy(
                conversation = conversation,
                peerLastSeenAt = conversation.peerLastSeenAt ?: it.peerLastSeenAt,
                unreadMentionsCount = conversation.unreadMentionsCount,
            )
        }
    }

    /** A fetched page replaces the window; unsent local messages stay on top, and reactions answered since [askedAt]. */
    fun applyPage(page: ConversationPageDto, keepUnreadAnchor: Boolean, fromCache: Boolean, askedAt: Long) {
        val incoming = page.messages.map(::toChatMessage)
        uiState.update { s ->
            val firstUnread = if (keepUnreadAnchor) s.unreadBeforeMessageId else firstUnreadId(page)
            s.copy(
                loading = false,
                conversation = page.conversation,
                messages = MessageMerger.mergeWithLocal(s.messages, incoming, emptySet(), pendingLocalIds.keys + reactionsAnsweredAt.filterValues { it >= askedAt }.keys),
                hasMore = page.hasMore,
                fromCache = fromCache,
                error = null,
                unreadBeforeMessageId = firstUnread,
                peerLastSeenAt = page.conversation.peerLastSeenAt ?: s.peerLastSeenAt,
            )
        }
    }

    /** Catch-up messages merged into the window (ChatEventCollector branch 4). */
    fun applyPage(messages: List<MessageDto>) = applyRealtimeMessages(messages)

    fun applyRealtimeMessages(messages: List<MessageDto>) {
        if (messages.isEmpty()) return
        val incoming = messages.map(::toChatMessage)
        uiState.update { s ->
            val (list, _) = trimToWindow(MessageMerger.mergeRemoteDefault(s.messages, incoming, true), s.messages)
            s.copy(messages = list)
        }
    }

    /**
     * A message from realtime or a send reply is inserted or replaces its copy; a reaction change
     * on a message shown here fetches that message again, unless my own change is still pending.
     */
    fun applyRealtimeMessage(event: Any?, fromCache: Boolean) {
        when (event) {
            is MessageDto -> {
                upsertMessage(event)
                if (!fromCache) viewModelScope.launch { saveMessage(event, backfillReplies = false) }
            }
            is MessageReactionUpdated -> {
                if (event.messageId in pendingLocalIds.keys) return
                uiState.value.messages.firstOrNull { it.id == event.messageId }?.let { refreshMessage(it) }
            }
        }
    }

    fun applyUpdatedMessage(message: MessageDto) = upsertMessage(message)

    fun upsertMessage(message: MessageDto) {
        val mapped = toChatMessage(message)
        uiState.update { s ->
            val index = s.messages.indexOfFirst { it.id == message.id || (!message.clientId.isNullOrBlank() && it.clientId == message.clientId) }
            val list = if (index >= 0) {
                s.messages.toMutableList().also { it[index] = mapped }
            } else {
                MessageMerger.mergeRemoteDefault(s.messages, listOf(mapped), true)
            }
            s.copy(messages = list)
        }
    }

    /** The window keeps at most [WINDOW] messages; the second value says whether any were dropped. */
    fun trimToWindow(list: List<ChatMessage>, previous: List<ChatMessage>): Pair<List<ChatMessage>, Boolean> {
        if (list.size <= WINDOW) return list to false
        // Unsent messages are never dropped; the oldest sent ones go first.
        val pending = list.filter { it.status != MessageStatus.SENT }
        val sent = list.filter { it.status == MessageStatus.SENT }.sortedByDescending { it.id }.take(WINDOW - pending.size.coerceAtMost(WINDOW))
        val kept = sent.map { it.id }.toHashSet()
        return list.filter { it.status != MessageStatus.SENT || it.id in kept } to (previous.size != kept.size + pending.size)
    }

    fun decorateMessage(message: ChatMessage): ChatMessage = message

    fun toChatMessage(dto: MessageDto): ChatMessage = dto.toDomainMessage(MessageStatus.SENT)

    fun toUiMessage(dto: MessageDto): ChatMessage = toChatMessage(dto)

    private fun firstUnreadId(page: ConversationPageDto): Long? {
        val unread = page.conversation.unreadCount
        if (unread <= 0) return null
        val others = page.messages.filter { !it.isOwn }.sortedBy { it.id }
        return others.getOrNull(others.size - unread)?.id ?: others.firstOrNull()?.id
    }

    /** Older history ("Загрузка…" at the top). */
    fun loadMore() {
        val s = uiState.value
        if (s.loadingMore || !s.hasMore) return
        val oldest = s.messages.filter { it.status == MessageStatus.SENT && it.id > 0L }.minOfOrNull { it.id } ?: return
        uiState.update { it.copy(loadingMore = true) }
        viewModelScope.launch { loadPage(oldest) }
    }

    /** One page before [beforeId] (0: the latest page). */
    suspend fun loadPage(beforeId: Long) {
        val r = ErrorMapper.safeCall {
            api.getConversationPage(conversationId, beforeId.takeIf { it > 0L }, null, null, null, PAGE)
        }
        when (r) {
            is ApiSuccess -> {
                val incoming = r.data.messages.map(::toChatMessage)
                uiState.update { s ->
                    s.copy(
                        loadingMore = false,
                        messages = MessageMerger.mergeWithLocal(s.messages, incoming, emptySet(), pendingLocalIds.keys),
                        hasMore = r.data.hasMore,
                    )
                }
                prefetchMessageAttachments(r.data.messages)
            }
            is ApiError -> uiState.update { it.copy(loadingMore = false, error = r.message) }
        }
    }

    /** Newer messages after a jump into history; false when there is nothing more. */
    suspend fun fetchNewerMessages(): Boolean {
        val s = uiState.value
        if (!s.hasMoreAfter || s.loadingNewer) return false
        val newest = s.messages.filter { it.status == MessageStatus.SENT }.maxOfOrNull { it.id } ?: return false
        uiState.update { it.copy(loadingNewer = true) }
        return when (val r = ErrorMapper.safeCall { api.getConversationPage(conversationId, null, newest, null, null, PAGE) }) {
            is ApiSuccess -> {
                val incoming = r.data.messages.map(::toChatMessage)
                uiState.update { st ->
                    st.copy(
                        loadingNewer = false,
                        hasMoreAfter = r.data.hasMore,
                        messages = MessageMerger.mergeRemoteDefault(st.messages, incoming, true),
                    )
                }
                incoming.isNotEmpty()
            }
            is ApiError -> {
                uiState.update { it.copy(loadingNewer = false) }
                false
            }
        }
    }

    /** History around a message, replacing the window; the screen pages both ways from there. */
    suspend fun loadAroundMessage(messageId: Long): PinnedScrollResult {
        val r = ErrorMapper.safeCall { api.getConversationPage(conversationId, null, null, null, messageId, PAGE) }
        return when (r) {
            is ApiSuccess -> {
                if (r.data.messages.none { it.id == messageId }) return PinnedScrollResult.NOT_FOUND
                val incoming = r.data.messages.map(::toChatMessage)
                uiState.update { s ->
                    s.copy(
                        messages = s.messages.filter { it.status != MessageStatus.SENT } + incoming,
                        hasMore = r.data.hasMore,
                        // Newer pages exist unless the page reaches the newest message.
                        hasMoreAfter = true,
                    )
                }
                PinnedScrollResult.SUCCESS
            }
            is ApiError -> PinnedScrollResult.ERROR
        }
    }

    /** Loads the history once the user scrolled to its end (ChatEventCollector branch 0). */
    suspend fun ensureHistoryLoaded() {
        if (uiState.value.messages.isEmpty()) loadConversation() else if (uiState.value.hasMore) loadMore()
    }

    /** Scheduled, pins and mentions; run after the first page. */
    fun refreshPeriodicData() {
        viewModelScope.launch { refreshScheduledMessages() }
        loadMentions()
    }

    /** The first page is on screen: send read state, warm the neighbours. */
    fun onInitialLoadFinished() {
        uiState.update { it.copy(loading = false) }
        viewModelScope.launch { markConversationSeen() }
    }

    /** Sends what waits in the offline outbox for this chat. */
    suspend fun flushOutbox() {
        outbox.sendDue(conversationId, false)
    }

    fun syncAfterSend() {
        viewModelScope.launch { flushOutbox() }
    }

    // ───────────────────────── Jumping, highlight, scroll

    /** Reply, pin, reminder, search hit or notification: loads around and highlights it. */
    fun jumpToMessage(messageId: Long) {
        viewModelScope.launch { DeleteMessageAction(this@ConversationViewModel, messageId).invoke(this) }
    }

    fun scrollToMessage(messageId: Long) = jumpToMessage(messageId)

    fun setHighlightedMessage(messageId: Long, durationMs: Long) {
        uiState.update { it.copy(highlightedMessageId = messageId, scrollToMessageId = messageId) }
        highlightJob?.cancel()
        highlightJob = viewModelScope.launch(block = ConversationCoroutine(durationMs, messageId, this, 2))
    }

    fun clearHighlight() {
        highlightJob?.cancel()
        uiState.update { it.copy(highlightedMessageId = null, scrollToMessageId = null) }
    }

    /** The list consumed the scroll request. */
    fun onScrolledToMessage() = uiState.update { it.copy(scrollToMessageId = null) }

    fun clearFocus() = uiState.update { it.copy(emojiPickerOpen = false, mdPreviewOpen = false) }

    // ───────────────────────── Read state and mentions

    /** A message became visible: it counts as read (markSeen, ScrollPositionCollector). */
    fun markSeen(message: ChatMessage) {
        if (message.isOwn || message.id <= 0L) return
        synchronized(readIds) { readIds.add(message.id) }
        markRead(message.id)
    }

    /** Marks the chat read up to [messageId], at most once per new id. */
    fun markRead(messageId: Long) {
        if (messageId <= lastReadId) return
        lastReadId = messageId
        viewModelScope.launch { markConversationSeen() }
    }

    /** Mentions among [messageIds] seen on screen are marked read. */
    fun reportRead(messageIds: List<Long>) {
        if (uiState.value.unreadMentionsCount <= 0 || messageIds.isEmpty()) return
        viewModelScope.launch {
            val r = ErrorMapper.safeCall { api.readMentions(conversationId, ReadMentionsRequest(messageIds)) }
            if (r is ApiSuccess) loadMentions()
        }
    }

    fun markMentionsRead(messages: List<*>) {
        val ids = messages.mapNotNull {
            when (it) {
                is ChatMessage -> it.id
                is Number -> it.toLong()
                else -> null
            }
        }.filter { it > 0L }
        reportRead(ids)
    }

    /** POST conversations/{id}/read; offline it waits in the mark-read queue. */
    suspend fun markConversationSeen() {
        val r = ErrorMapper.safeCall { api.markConversationRead(conversationId) }
        if (r is ApiError) markReadQueue.enqueueMarkRead(conversationId)
        realtimeBus.markConversationRead(conversationId)
        notificationHelper.cancelMessageNotification(conversationId)
    }

    /** Unread mentions count for the "@" jump button. */
    fun loadMentions() {
        viewModelScope.launch {
            val r = ErrorMapper.safeCall { api.getConversationPage(conversationId, null, null, 1, null, 1) }
            if (r is ApiSuccess) setUnreadMentions(r.data.conversation.unreadMentionsCount, false)
        }
    }

    fun setUnreadMentions(count: Int, fromUser: Boolean) {
        uiState.update { it.copy(unreadMentionsCount = count.coerceAtLeast(0)) }
    }

    /** "@" button: the oldest unread mention; loaded from the server when not on screen. */
    fun jumpToNextMention() {
        val me = userSession.getUserId() ?: return
        val onScreen = uiState.value.messages
            .filter { !it.isOwn && it.id > lastReadId }
            .firstOrNull { m -> m.content?.contains("@") == true && toDtoMentions(m).contains(me) }
        if (onScreen != null) {
            jumpToMessage(onScreen.id)
        } else {
            // The server knows the mentions beyond the window; the newest page is a fallback.
            viewModelScope.launch {
                val r = ErrorMapper.safeCall { api.searchMessages(conversationId, "@", null, null, null, null, null) }
                val hit = (r as? ApiSuccess)?.data?.messages?.lastOrNull { it.mentions.contains(me) }
                if (hit != null) jumpToMessage(hit.id)
            }
        }
    }

    private fun toDtoMentions(message: ChatMessage): List<Long> = message.toDto().mentions

    // ───────────────────────── Typing and presence

    fun onTyping(event: Typing) {
        val name = event.userName?.takeIf { it.isNotBlank() } ?: StringResources.translate("Кто-то")
        typingExpiry[name] = System.currentTimeMillis() + TYPING_MS
        uiState.update { s -> s.copy(typingNames = (s.typingNames + name).distinct()) }
        viewModelScope.launch {
            delay(TYPING_MS)
            val now = System.currentTimeMillis()
            typingExpiry.entries.removeIf { it.value <= now }
            uiState.update { s -> s.copy(typingNames = s.typingNames.filter { typingExpiry.containsKey(it) }) }
        }
    }

    /** Publishes who is recording now. */
    fun clearPendingEdits() {
        uiState.update { it.copy(recordingNames = recordingNames.values.toList()) }
    }

    /** A recording indicator lasts 6 s unless renewed. */
    suspend fun clearRecordingNames() {
        delay(TYPING_MS)
        recordingNames.clear()
        uiState.update { it.copy(recordingNames = emptyList(), typingNames = it.typingNames.filter { n -> typingExpiry.containsKey(n) }) }
    }

    fun markPeerSeen(at: String?) {
        if (at.isNullOrBlank()) return
        uiState.update { it.copy(peerLastSeenAt = at) }
    }

    /** The composer tells others "печатает" at most every 4 s. */
    private fun sendTyping() {
        val now = System.currentTimeMillis()
        if (now - lastTypingSentMs < 4_000L || uiState.value.conversation?.type == "channel") return
        lastTypingSentMs = now
        typingJob = viewModelScope.launch { ErrorMapper.safeCall { api.sendActivity(conversationId, ActivityRequest("typing")) } }
    }

    // ───────────────────────── Composer

    /** The text field changed; the draft follows and a mention query opens suggestions. */
    fun onTextChanged(selectionStart: Int, selectionEnd: Int, text: String) {
        val before = uiState.value.input
        uiState.update { it.copy(input = text, inputSelectionStart = selectionStart, inputSelectionEnd = selectionEnd) }
        if (text != before) {
            if (text.isNotBlank()) sendTyping()
            saveDraftLater(text)
            updateMentionCandidates(text, selectionEnd)
        }
    }

    fun updateInput(selectionStart: Int, selectionEnd: Int, text: String) = onTextChanged(selectionStart, selectionEnd, text)

    private fun saveDraftLater(text: String) {
        viewModelScope.launch { draftStore.saveDraft(conversationId, text) }
        cloudDrafts.postMessage(conversationId, uiState.value.replyingTo?.id?.takeIf { it > 0L }, text)
    }

    private fun updateMentionCandidates(text: String, caret: Int) {
        val query = mentionQuery(text, caret)
        if (query == null) {
            uiState.update { it.copy(mentionSuggestions = emptyList()) }
            return
        }
        val members = uiState.value.members
        if (members.isEmpty()) loadMembers()
        val q = query.lowercase()
        val recent = recentMentions.map { it.id }
        val suggestions = members
            .filter { it.id != userSession.getUserId() }
            .filter { q.isEmpty() || it.name.lowercase().contains(q) || it.username?.lowercase()?.startsWith(q) == true }
            .sortedByDescending { recent.indexOf(it.id) }
            .take(8)
        uiState.update { it.copy(mentionSuggestions = suggestions) }
    }

    fun clearMentionSuggestions() {
        uiState.update { it.copy(mentionSuggestions = emptyList()) }
    }

    /** Members of the chat for mentions and the author filter. */
    fun loadMembers() {
        viewModelScope.launch {
            val r = ErrorMapper.safeCall { api.getConversationInfo(conversationId, "", null, "") }
            if (r is ApiSuccess) uiState.update { it.copy(members = r.data.members) }
            // A mention query typed while the members loaded gets its suggestions now.
            if (r is ApiSuccess && r.data.members.isNotEmpty()) uiState.value.let { updateMentionCandidates(it.input, it.inputSelectionEnd) }
        }
    }

    /** Swipe or "Ответить": reply and edit exclude each other; the reply is kept in the draft. */
    fun startReply(message: ChatMessage) {
        uiState.update { it.copy(replyingTo = message, editing = null) }
        if (message.id > 0L) cloudDrafts.postMessage(conversationId, message.id, uiState.value.input)
    }

    /** "Редактировать": the text goes to the composer with the caret at its end. */
    fun startEdit(message: ChatMessage) {
        if (!message.isOwn || message.id <= 0L) return
        val text = message.content.orEmpty()
        uiState.update {
            it.copy(editing = message, replyingTo = null, input = text, inputSelectionStart = text.length, inputSelectionEnd = text.length)
        }
    }

    /** An album is edited through its captioned message. */
    suspend fun editMessageGroup(message: ChatMessage) {
        val group = messageGroupOf(message)
        startEdit(group.firstOrNull { !it.content.isNullOrBlank() } ?: group.firstOrNull() ?: message)
    }

    fun cancelEdit() = uiState.update { it.copy(editing = null, input = "", inputSelectionStart = 0, inputSelectionEnd = 0) }

    /** The messages of one album (same group id), or the message alone. */
    fun messageGroupOf(message: ChatMessage): List<ChatMessage> {
        val group = message.groupId?.takeIf { it.isNotBlank() } ?: return listOf(message)
        return uiState.value.messages.filter { it.groupId == group }.sortedBy { it.id }
    }

    /** Send button: an edit is saved, otherwise text and attachments go out through the outbox. */
    fun send(silent: Boolean = false, hideSender: Boolean = false) {
        val s = uiState.value
        val editing = s.editing
        if (editing != null) {
            editMessage(editing, s.input)
            cancelEdit()
            return
        }
        // "Без сжатия": pictures go as files, uncompressed (as_file).
        val attachments = if (s.photoOriginal) s.attachments.map { if (it.isImage) it.copy(asFile = true) else it } else s.attachments
        sendMessage(s.input, attachments, s.replyingTo, silent, hideSender)
    }

    /** "Без сжатия, отправится файлом" (ChatActionAdapter's setPhotoOriginal); kept in the app's settings. */
    fun setPhotoOriginal(original: Boolean) {
        uiState.update { it.copy(photoOriginal = original) }
        viewModelScope.launch { settingsStore.setPhotoQualityOriginal(original) }
    }

    fun sendMessage(text: String, attachments: List<OutgoingAttachment>, replyTo: ChatMessage?) =
        sendMessage(text, attachments, replyTo, false, false)

    /**
     * Queues a message in the offline outbox and shows it at once as "sending"; an album of
     * several attachments shares one group id, and the caption goes with the first.
     */
    fun sendMessage(text: String, attachments: List<OutgoingAttachment>, replyTo: ChatMessage?, silent: Boolean, hideSender: Boolean) {
        val content = text.trim()
        if (content.isEmpty() && attachments.isEmpty()) return
        if (uiState.value.conversation?.canSendMessages == false) {
            toastStore.showError(StringResources.translate("Только администраторы могут писать в этот канал"))
            return
        }
        val replyId = replyTo?.id?.takeIf { it > 0L }
        val mentionIds = mentionIdsIn(content)
        val groupId = if (attachments.size > 1) newClientBatchId() else null
        val parts: List<List<OutgoingAttachment>> = if (attachments.isEmpty()) listOf(emptyList()) else attachments.map { listOf(it) }
        val queued = parts.mapIndexed { index, part ->
            val clientId = UUID.randomUUID().toString()
            val local = MessageDto(
                id = -System.nanoTime(),
                content = if (index == 0) content.ifEmpty { null } else null,
                type = if (part.isEmpty()) "text" else "file",
                replyTo = if (index == 0 && replyId != null) ReplyToDto(id = replyId, content = replyTo?.content) else null,
                createdAt = Instant.now().toString(),
                isOwn = true,
                conversationId = conversationId,
                clientId = clientId,
                groupId = groupId,
                mentions = mentionIds,
                silent = silent,
            ).toDomainMessage(MessageStatus.SENDING).copy(localFiles = part)
            Triple(clientId, part, local)
        }
        uiState.update {
            it.copy(
                messages = queued.map { q -> q.third } + it.messages,
                input = "", inputSelectionStart = 0, inputSelectionEnd = 0,
                attachments = emptyList(), replyingTo = null, mdPreviewOpen = false, sending = true,
            )
        }
        clearMentionSuggestions()
        viewModelScope.launch {
            draftStore.saveDraft(conversationId, "")
            cloudDrafts.discardDraft(conversationId)
            try {
                queued.forEachIndexed { index, (clientId, part, _) ->
                    outbox.enqueue(
                        clientId = clientId,
                        conversationId = conversationId,
                        content = if (index == 0) content.ifEmpty { null } else null,
                        replyToMessageId = if (index == 0) replyId else null,
                        attachments = part,
                        hideSender = hideSender,
                        groupId = groupId,
                        mentionIds = if (index == 0) mentionIds else emptyList(),
                        silent = silent,
                    )
                }
                queued.forEach { (clientId, _, _) -> deliver(clientId) }
            } finally {
                uiState.update { it.copy(sending = false) }
            }
        }
    }

    /**
     * A share from another app whose picked chat is this one (ScheduledMessage set the target) goes
     * out through the outbox as a typed message would; the request is taken once.
     */
    private fun sendPendingShare() {
        val share = navigator.pendingPayload.value ?: return
        if (!navigator.pendingTarget.compareAndSet(conversationId, null)) return
        navigator.pendingPayload.value = null
        sendMessage(share.text.orEmpty(), share.uris.mapNotNull { runCatching { attachmentResolver.readMetadata(it) }.getOrNull() }, null)
    }

    /** Sends one queued message now; a failure leaves it in the outbox with "Повторить". */
    private suspend fun deliver(clientId: String) {
        when (val r = outbox.sendByClientId(clientId, true)) {
            is ApiSuccess -> upsertMessage(r.data)
            is ApiError -> markFailed(clientId)
        }
    }

    private fun markFailed(clientId: String) {
        uiState.update { s ->
            s.copy(messages = s.messages.map { if (it.clientId == clientId && it.status != MessageStatus.SENT) it.copy(status = MessageStatus.FAILED) else it })
        }
    }

    /** Ids of members named as "@username" or "@name" in the text. */
    private fun mentionIdsIn(text: String): List<Long> {
        if (!text.contains('@')) return emptyList()
        return uiState.value.members.filter { m ->
            (m.username != null && text.contains("@" + m.username)) || text.contains("@" + m.name)
        }.map { it.id }.distinct()
    }

    /** A custom emoji from the picker (EmojiCardCallbacks kind 3): a message carrying only its id. */
    fun sendMessage(text: String, attachments: List<OutgoingAttachment>, conversation: ConversationDetailDto?, emojiId: Long?) {
        val clientId = UUID.randomUUID().toString()
        val local = MessageDto(
            id = -System.nanoTime(), content = text.ifEmpty { null }, type = "emoji", createdAt = Instant.now().toString(),
            isOwn = true, conversationId = conversation?.id ?: conversationId, clientId = clientId,
        ).toDomainMessage(MessageStatus.SENDING)
        uiState.update { it.copy(messages = listOf(local) + it.messages) }
        viewModelScope.launch {
            outbox.enqueue(clientId, conversation?.id ?: conversationId, text.ifEmpty { null }, null, attachments, emojiId = emojiId)
            deliver(clientId)
        }
    }

    /** Polls and to-do lists (PollSendFunction, TodoSendFunction) go as JSON, not multipart. */
    fun sendCardMessage(text: String, type: String, card: MessageCardDto, pollJson: String?, todoJson: String?) {
        val clientId = UUID.randomUUID().toString()
        val replyId = uiState.value.replyingTo?.id?.takeIf { it > 0L }
        val local = MessageDto(
            id = -System.nanoTime(), content = text, type = type, createdAt = Instant.now().toString(), isOwn = true,
            conversationId = conversationId, clientId = clientId, card = card,
        ).toDomainMessage(MessageStatus.SENDING)
        uiState.update { it.copy(messages = listOf(local) + it.messages, replyingTo = null) }
        viewModelScope.launch {
            val request = SendInteractiveRequest(
                clientId = clientId,
                poll = pollJson?.let { Json.decodeFromString(PollSendDto.serializer(), it) },
                todo = todoJson?.let { Json.decodeFromString(TodoSendDto.serializer(), it) },
                replyToMessageId = replyId,
            )
            when (val r = ErrorMapper.safeCall { api.sendInteractiveMessage(conversationId, request) }) {
                is ApiSuccess -> upsertMessage(r.data)
                is ApiError -> {
                    markFailed(clientId)
                    toastStore.showError(r.message)
                }
            }
        }
    }

    /** Resends every own unsent message, oldest first (l0_2 body 20). */
    fun retrySend(message: ChatMessage) {
        uiState.update { s ->
            s.copy(messages = s.messages.map {
                if (it.isOwn && it.status == MessageStatus.FAILED && !it.clientId.isNullOrBlank()) it.copy(status = MessageStatus.SENDING) else it
            })
        }
        viewModelScope.launch {
            val clientIds = uiState.value.messages.filter { it.isOwn && it.status == MessageStatus.SENDING }.mapNotNull { it.clientId }
            clientIds.forEach { deliver(it) }
        }
    }

    /** "Отменить отправку": an unsent message leaves the outbox and the list. */
    fun cancelUpload(message: ChatMessage) {
        val clientId = message.clientId ?: return
        if (message.status == MessageStatus.SENT) return
        uiState.update { s -> s.copy(messages = s.messages.filter { it.clientId != clientId }) }
        viewModelScope.launch {
            ConversationPrefetchJob(ConversationPrefetchJob.KIND_PREBAKE_GIVE_UP, this@ConversationViewModel, clientId).run()
        }
    }

    /** "Отправить позже": text only, at least a minute ahead; [sendAt] is ISO-8601 (ChatActionAdapter kind 15). */
    fun scheduleCurrent(sendAt: String) {
        app.chat3.ChatActionAdapter(this, 15).invoke(sendAt)
    }

    suspend fun refreshScheduledMessages() {
        val r = ErrorMapper.safeCall { api.getScheduledMessages(conversationId) }
        if (r is ApiSuccess) uiState.update { it.copy(scheduled = r.data.scheduled.sortedBy { it.sendAt }) }
    }

    fun sendScheduledNow(scheduledId: Long) {
        viewModelScope.launch {
            when (val r = ErrorMapper.safeCall { api.sendScheduledNow(scheduledId) }) {
                is ApiSuccess -> {
                    refreshScheduledMessages()
                    r.data.scheduled?.messageId?.let { loadConversation() }
                }
                is ApiError -> toastStore.showError(r.message)
            }
        }
    }

    /** A scheduled message's text is changed; it keeps its time (MessageUploader.updateScheduledMessage). */
    fun editScheduled(scheduledId: Long, text: String) {
        val sendAt = uiState.value.scheduled.firstOrNull { it.id == scheduledId }?.sendAt ?: return
        viewModelScope.launch {
            when (val r = messageUploader.updateScheduledMessage(scheduledId, text.trim(), sendAt)) {
                is ApiSuccess -> refreshScheduledMessages()
                is ApiError -> toastStore.showError(r.message)
            }
        }
    }

    /** A scheduled message is cancelled on the server ("Не удалось отменить" if it refuses). */
    fun cancelScheduled(scheduledId: Long) {
        viewModelScope.launch {
            if (ErrorMapper.safeCall { api.deleteScheduledMessage(scheduledId) } is ApiError) {
                toastStore.showError(StringResources.translate("Не удалось отменить"))
            }
            refreshScheduledMessages()
        }
    }

    // ───────────────────────── Attachments, photos, voice

    /** Picked or pasted files join the composer's attachments. */
    fun addAttachments(uris: List<*>) {
        val picked = uris.mapNotNull {
            when (it) {
                is Uri -> runCatching { attachmentResolver.readMetadata(it) }.getOrNull()
                is OutgoingAttachment -> it
                else -> null
            }
        }
            // A video over the upload limit is refused at once with the size checker's message.
            .filter { a -> runCatching { messageUploader.videoUploadGuard.checkSize(a) }.onFailure { toastStore.showError(it.message ?: "") }.isSuccess }
        if (picked.isEmpty()) return
        uiState.update { it.copy(attachments = it.attachments + picked) }
    }

    fun attachUris(uris: List<Uri>) = addAttachments(uris)

    /** The camera shot was confirmed: it is sent with the composer's text. */
    fun confirmPending() = send()

    /** Full-screen viewer for a message's media, opened at [index]. */
    suspend fun loadViewerMedia(items: List<*>, index: Int, url: String) {
        if (url.isBlank()) return
        // Large media wait for the viewer's own download (kept by the background worker), as the viewer asks for it.
        val item = items.getOrNull(index) as? app.chat.ui3.MediaItem
        if (item != null && MediaCache.isLargeMedia(item.size, if (item.isVideo) "video" else null)) return
        runCatching { mediaCache.getOrDownload(url, null) }
    }

    /** Images and videos of fresh messages are fetched ahead on Wi-Fi. */
    fun prefetchFiles(attachments: List<AttachmentDto>) {
        if (attachments.isEmpty() || !mediaCache.isOnWifi()) return
        viewModelScope.launch {
            attachments.filter { it.type == "image" || it.type == "sticker" }.forEach { a ->
                runCatching { mediaCache.getOrDownload(a.url, a.id, background = true, enqueueWork = false) }
            }
        }
    }

    fun prefetchMessageAttachments(messages: List<MessageDto>) = prefetchFiles(messages.flatMap { it.attachments })

    fun refreshMedia(message: ChatMessage): ChatMessage = message

    /** A round video finished; the server keeps no played state, so the view just stops. */
    fun markVideoMessagePlayed(message: ChatMessage) = Unit

    /** Hold the mic: records until released, cancelled, or 300 s. */
    fun startVoiceRecording(): Boolean {
        if (recorder.isRecording) return true
        if (!recorder.start()) {
            toastStore.showError(StringResources.translate("Не удалось начать запись"))
            return false
        }
        recorderLevels.clear()
        uiState.update { it.copy(recording = true, recordSeconds = 0, recordBars = emptyList()) }
        recordingJobs = listOf(
            viewModelScope.launch { BackgroundLoop(this@ConversationViewModel, 3).invoke(this) },
            viewModelScope.launch { BackgroundLoop(this@ConversationViewModel, 4).invoke(this) },
        )
        return true
    }

    fun setRecordingActive(active: Boolean) {
        if (active) startVoiceRecording() else cancelRecording()
    }

    private fun stopRecordingJobs() {
        recordingJobs.forEach { it.cancel() }
        recordingJobs = emptyList()
        uiState.update { it.copy(recording = false, recordSeconds = 0, recordBars = emptyList()) }
    }

    /** Swipe to cancel ("← отмена"); others stop seeing "записывает голосовое". */
    fun cancelRecording() {
        stopRecordingJobs()
        recorder.cancel()
        viewModelScope.launch { ErrorMapper.safeCall { api.sendActivity(conversationId, ActivityRequest("cancel")) } }
    }

    fun discardRecording() = cancelRecording()

    /** Release or the 300 s cap: the recording goes out as a voice message. */
    fun stopRecordingAndSend() {
        stopRecordingJobs()
        val file: File = recorder.stop() ?: return
        val durationMs = recorder.lastDurationMs
        if (!file.exists() || file.length() == 0L) return
        val voice = OutgoingAttachment(
            Uri.fromFile(file), file.name, "audio/mp4",
            size = file.length(), isAudio = true, isVoice = true,
            durationSec = (durationMs / 1000L).toInt().coerceIn(1, 300),
        )
        sendMessage("", listOf(voice), uiState.value.replyingTo)
    }

    fun finishVoiceRecording() = stopRecordingAndSend()

    fun onStandardStreamDone() = Unit

    fun onRoundStreamDone() = Unit

    // ───────────────────────── Edit, delete, pin, copy, save

    fun editMessage(message: ChatMessage, newText: String) {
        val text = newText.trim()
        if (message.id <= 0L || text.isEmpty() || text == message.content) return
        viewModelScope.launch {
            when (val r = ErrorMapper.safeCall { api.editMessage(message.id, EditMessageRequest(text)) }) {
                is ApiSuccess -> upsertMessage(r.data)
                is ApiError -> toastStore.showError(r.message)
            }
        }
    }

    /** An album's caption lives on its first message. */
    fun updateCaption(message: ChatMessage, caption: String) {
        val first = messageGroupOf(message).firstOrNull() ?: message
        editMessage(first, caption)
    }

    fun updateComment(message: ChatMessage, text: String) = editMessage(message, text)

    /** Deletes at once; the message restores itself if the server refuses. */
    fun deleteMessages(message: ChatMessage, forAll: Boolean) {
        val index = uiState.value.messages.indexOfFirst { it.id == message.id }
        uiState.update { s -> s.copy(messages = s.messages.filter { it.id != message.id }) }
        viewModelScope.launch(block = ReactionListUpdateContinuation(arrayListOf(message), this, forAll, index.coerceAtLeast(0)))
    }

    fun deleteMessage(message: ChatMessage) = deleteMessages(message, forAll = false)

    suspend fun deleteMessagesByIds(ids: List<Long>) {
        ids.forEach { id -> uiState.value.messages.firstOrNull { it.id == id }?.let { deleteMessages(it, false) } }
    }

    /** A message deleted elsewhere leaves the offline copy too. */
    suspend fun dropMessage(messageId: Long) {
        offlineCache.removeMessages(conversationId, listOf(messageId))
    }

    /** Our own message came back over realtime: its outbox row is done. */
    suspend fun dropAction(clientId: String) {
        outbox.discard(clientId)
    }

    suspend fun onMessageDelivered(event: Any?) {
        (event as? app.chat.DeliveredEvent)?.let { saveMessage(it.message, backfillReplies = false) }
        flushOutbox()
    }

    /** The changed copy (an edit, previews, reactions) is kept for reopening and offline reading. */
    suspend fun syncMessage(event: Any?) {
        // The stored page takes the window that now holds the change, so reopening shows it.
        val s = uiState.value
        s.conversation?.let { conv ->
            val sent = s.messages.filter { it.status == MessageStatus.SENT && it.createdAt > 0L }.map { it.toDto() }
            pageStore.merge(conversationId, ConversationPageDto(conv, sent, s.hasMore), null)
        }
        val page = pageStore.toPage(conversationId) ?: return
        offlineCache.saveMessages(page)
    }

    suspend fun syncLinkPreviews(event: Any?) = syncMessage(event)

    /** Persists a message and, when asked, the messages it replies to. */
    suspend fun saveMessage(message: MessageDto, backfillReplies: Boolean) {
        syncMessage(message)
        val replyId = message.replyTo?.id
        if (backfillReplies && replyId != null && uiState.value.messages.none { it.id == replyId }) {
            val r = ErrorMapper.safeCall { api.getConversationPage(conversationId, null, null, null, replyId, 1) }
            if (r is ApiSuccess) pageStore.merge(conversationId, r.data, null)
        }
    }

    /** "В Избранное". */
    fun saveMessage(message: ChatMessage) {
        viewModelScope.launch(block = MessageActionContinuation(2, this, message))
    }

    fun togglePin(message: ChatMessage) {
        val pinned = uiState.value.conversation?.pinnedMessages?.any { it.id == message.id } == true
        viewModelScope.launch { if (pinned) unpinMessage(message) else pinMessage(message) }
    }

    suspend fun pinMessage(message: ChatMessage) = ConversationLoadCoroutine().setPin(this, message, true)

    suspend fun unpinMessage(message: ChatMessage) = ConversationLoadCoroutine().setPin(this, message, false)

    /** Pins without the pin coroutine, for the pinned bar's menu. */
    private suspend fun setPinDirect(messageId: Long, pinned: Boolean) {
        val r = ErrorMapper.safeCall {
            if (pinned) api.pinMessage(conversationId, PinRequest(messageId)) else api.unpinMessage(conversationId, messageId)
        }
        when (r) {
            is ApiSuccess -> uiState.update { s -> s.copy(conversation = s.conversation?.copy(pinnedMessages = r.data.pinnedMessages)) }
            is ApiError -> toastStore.showError(r.message)
        }
    }

    fun openPinSheet() = uiState.update { it.copy(pinSheetOpen = true) }

    fun closePinSheet() = uiState.update { it.copy(pinSheetOpen = false) }

    /** "Копировать": text on the clipboard, "Скопировано". */
    fun copyMessage(message: ChatMessage) {
        val text = message.content.orEmpty()
        if (text.isBlank()) return
        val clipboard = attachmentResolver.appContext.getSystemService(android.content.ClipboardManager::class.java) ?: return
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("message", text))
        toastStore.showSuccess(StringResources.translate("Скопировано"))
    }

    fun refreshMessage(message: ChatMessage) {
        viewModelScope.launch { MessageActionContinuation(0, this@ConversationViewModel, message)(this); syncMessage(message) }
    }

    // ───────────────────────── Reactions

    fun setReaction(message: ChatMessage, emojiId: Long) {
        if (message.id <= 0L) return
        pendingLocalIds[message.id] = System.currentTimeMillis()
        uiState.update { it.copy(reactionPickerMessage = null) }
        viewModelScope.launch {
            val r = ErrorMapper.safeCall { api.setReaction(message.id, ReactionRequest(emojiId)) }
            applyReactions(message.id, r)
        }
    }

    fun toggleReaction(message: ChatMessage, emojiId: Long) {
        val mine = message.toDto().reactions.any { it.emojiId == emojiId && it.me == true }
        if (mine) removeReaction(message) else setReaction(message, emojiId)
    }

    fun reactToMessage(message: ChatMessage, emojiId: Long?) {
        if (emojiId != null) toggleReaction(message, emojiId)
    }

    /** Double tap: the default reaction, or removing mine. */
    fun toggleMyReaction(message: ChatMessage) {
        val mine = message.toDto().reactions.firstOrNull { it.me == true }
        if (mine != null) removeReaction(message) else ChatActionLambda(this, message, 10).invoke()
    }

    fun removeReaction(message: ChatMessage) {
        if (message.id <= 0L) return
        pendingLocalIds[message.id] = System.currentTimeMillis()
        viewModelScope.launch {
            val r = ErrorMapper.safeCall { api.removeReaction(message.id) }
            applyReactions(message.id, r)
        }
    }

    fun removeMyReaction(message: ChatMessage) {
        removeReaction(message)
        closeReactionUsers()
    }

    private fun applyReactions(messageId: Long, r: app.error.ApiResult<com.mirafen.data.remote.dto.ReactionsResponse>) {
        pendingLocalIds.remove(messageId)
        reactionsAnsweredAt[messageId] = System.currentTimeMillis()
        when (r) {
            is ApiSuccess -> {
                uiState.update { s ->
                    s.copy(messages = s.messages.map { if (it.id == messageId) toChatMessage(it.toDto().copy(reactions = r.data.reactions)).copy(status = it.status) else it })
                }
                viewModelScope.launch { syncMessage(r.data) }
            }
            is ApiError -> toastStore.showError(r.message)
        }
    }

    /** Long press on the bubble: the quick-reaction bar above it. */
    fun showReactionPopup(message: ChatMessage, x: Float, y: Float, size: Int) {
        uiState.update { it.copy(reactionPickerMessage = message) }
    }

    /** Arrow keys move the picker's focus by one message. */
    fun moveReactionFocus(delta: Int) {
        val s = uiState.value
        val current = s.reactionPickerMessage ?: return
        val index = s.messages.indexOfFirst { it.id == current.id }
        val next = s.messages.getOrNull(index + delta) ?: return
        uiState.update { it.copy(reactionPickerMessage = next) }
    }

    /** "Кто поставил": who reacted to [message], by reaction (MessageActionContinuation 3). */
    fun showReactionUsers(message: ChatMessage) {
        viewModelScope.launch(block = MessageActionContinuation(3, this, message))
    }

    fun closeReactionUsers() = uiState.update { it.copy(reactionUsersMessage = null, reactionUsersRows = emptyList()) }

    /** A reaction's set is installed from its chip. */
    fun installSetFromChip(setId: Long?) {
        if (setId == null) return
        viewModelScope.launch {
            when (val r = ErrorMapper.safeCall { api.installEmojiSet(setId) }) {
                is ApiSuccess -> {
                    toastStore.showSuccess(StringResources.translate("Набор добавлен"))
                    val sets = ErrorMapper.safeCall { api.getEmojiSets() }
                    val recent = ErrorMapper.safeCall { api.getRecentEmojis() }
                    if (sets is ApiSuccess && recent is ApiSuccess) emojiCatalogStore.saveCatalog(sets.data, recent.data)
                }
                is ApiError -> toastStore.showError(r.message)
            }
        }
    }

    fun ensureStickerSet(setId: Long?) = installSetFromChip(setId)

    // ───────────────────────── Readers, polls, to-dos, reminders, bot buttons

    /** "Прочитали" / "Не прочитали" for my message in a group. */
    suspend fun loadReadReceipts(message: ChatMessage) = coroutineScope {
        MessageActionContinuation(4, this@ConversationViewModel, message).invoke(this)
    }

    suspend fun loadMessageReaders(messageId: Long) {
        val message = uiState.value.messages.firstOrNull { it.id == messageId } ?: uiState.value.readersMessage ?: return
        coroutineScope { MessageActionContinuation(1, this@ConversationViewModel, message).invoke(this) }
    }

    fun closeReaders() = uiState.update { it.copy(readersMessage = null, readers = null) }

    fun votePoll(message: ChatMessage, options: List<Int>) {
        viewModelScope.launch {
            when (val r = ErrorMapper.safeCall { api.votePoll(message.id, VotePollRequest(options = options)) }) {
                is ApiSuccess -> upsertMessage(r.data)
                is ApiError -> toastStore.showError(r.message)
            }
        }
    }

    /** Realtime poll changes: the open polls are fetched again. */
    fun notifyPollRefresh() {
        uiState.value.messages.filter { it.toDto().card?.poll != null }.take(10).forEach { refreshMessage(it) }
    }

    fun toggleTodo(message: ChatMessage, completed: List<Int>, incompleted: List<Int>, append: List<String>?) {
        viewModelScope.launch {
            when (val r = ErrorMapper.safeCall { api.toggleTodo(message.id, ToggleTodoRequest(completed, incompleted, append)) }) {
                is ApiSuccess -> upsertMessage(r.data)
                is ApiError -> toastStore.showError(r.message)
            }
        }
    }

    /** "Напомнить…" on [message]: its reminder sheet (ManageContent kind 0) opens, or closes on null. */
    fun showReminder(message: ChatMessage?) = uiState.update { it.copy(reminderMessage = message) }

    /** The sheet's pick ([remindAt] ISO-8601) closes it; CallbackPressReminder sets the reminder ("Напомню …"). */
    fun setReminder(message: ChatMessage, remindAt: String) {
        showReminder(null)
        viewModelScope.launch { CallbackPressReminder(this@ConversationViewModel, message, remindAt) }
    }

    /** A bot's inline button (CallbackPressAction shows the answer). */
    fun pressCallback(message: ChatMessage, data: String) {
        viewModelScope.launch { CallbackPressAction(this@ConversationViewModel, message, data) }
    }

    fun handleTapClick(message: ChatMessage) {
        if (message.status == MessageStatus.FAILED) retrySend(message)
    }

    // Stubs in the app itself: translation, voice-to-text and discussions have no API.
    fun translate(message: ChatMessage) = toastStore.showInfo(StringResources.translate("Недоступно"))

    fun voiceToText(message: ChatMessage) = toastStore.showInfo(StringResources.translate("Недоступно"))

    fun loadDiscussion(message: ChatMessage) = toastStore.showInfo(StringResources.translate("Недоступно"))

    // ───────────────────────── Selection and forwarding

    /** Long press or "Выбрать": up to 20 messages, an album counts as its messages. */
    fun enterSelectionMode(messageId: Long) {
        if (messageId <= 0L) return
        val message = uiState.value.messages.firstOrNull { it.id == messageId } ?: return
        val ids = messageGroupOf(message).map { it.id }.filter { it > 0L }
        uiState.update { it.copy(selectMode = true, selectedMessageIds = ids.toSet()) }
    }

    fun toggleSelection(message: ChatMessage) {
        val ids = messageGroupOf(message).map { it.id }.filter { it > 0L }
        if (ids.isEmpty()) return
        uiState.update { s ->
            val next = s.selectedMessageIds.toMutableSet()
            if (ids.any { it in next }) next.removeAll(ids.toSet()) else if (next.size + ids.size <= MAX_SELECTION) next.addAll(ids)
            s.copy(selectedMessageIds = next, selectMode = next.isNotEmpty())
        }
    }

    /** "Снять выбор". */
    fun clearForwardSelection() = uiState.update { it.copy(selectMode = false, selectedMessageIds = emptySet()) }

    fun clearSelection() = clearForwardSelection()

    fun selectedMessages(): ArrayList<ChatMessage> {
        val s = uiState.value
        return ArrayList(s.messages.filter { it.id in s.selectedMessageIds }.sortedBy { it.id })
    }

    /** The selection bar's forward button. */
    fun processSelectedMessages(selected: List<ChatMessage>) = forwardMessages(selected)

    fun forwardMessage(message: ChatMessage) = forwardMessages(messageGroupOf(message))

    /** Opens the forward picker, unless the chat forbids forwarding ("Пересылка запрещена"). */
    fun forwardMessages(messages: List<ChatMessage>) {
        val conversation = uiState.value.conversation
        if (conversation != null && (conversation.noforwards || conversation.peerNoforwards)) {
            toastStore.showError(StringResources.translate("Пересылка запрещена"))
            return
        }
        uiState.update { it.copy(forwardSources = messages.filter { m -> m.id > 0L }) }
        viewModelScope.launch {
            val r = ErrorMapper.safeCall { api.getConversations() }
            if (r is ApiSuccess) uiState.update { it.copy(forwardTargets = r.data.filter { c -> c.id != conversationId }) }
        }
    }

    /** Sends the picked messages to up to five chats, albums kept together. */
    fun forwardTo(chatIds: List<Long>, caption: String?, silent: Boolean) {
        val ids = ArrayList(uiState.value.forwardSources.map { it.id })
        viewModelScope.launch { ForwardMessagesContinuation(chatIds, ids, this@ConversationViewModel, caption, silent).forward() }
    }

    fun closeForwardPicker() = clearTransientLists()

    fun clearTransientLists() {
        uiState.update { it.copy(forwardSources = emptyList(), forwardTargets = emptyList()) }
    }

    /** "Переслано из…": the source chat, or a private chat with the author. */
    suspend fun openForwardedChat(from: ForwardedFromDto) {
        val sourceId = from.conversationId
        val messageId = from.messageId
        if (sourceId != null && sourceId > 0L) {
            if (sourceId == conversationId) {
                if (messageId != null) jumpToMessage(messageId)
                return
            }
            navigator.openConversation(sourceId, messageId)
            return
        }
        from.user?.let { openPrivateChat(it.id) }
    }

    /** A sender's avatar opens a private chat with them. */
    suspend fun openUserAvatarMenu(user: UserDto) = openPrivateChat(user.id)

    fun openUserProfile(userId: Long) {
        viewModelScope.launch { openPrivateChat(userId) }
    }

    private suspend fun openPrivateChat(userId: Long) {
        if (userId <= 0L || userId == userSession.getUserId()) return
        when (val r = ErrorMapper.safeCall { api.createOrGetPrivate(com.mirafen.data.remote.dto.CreatePrivateRequest(userId)) }) {
            is ApiSuccess -> r.data.conversation?.id?.let { navigator.openConversation(it, null) }
            is ApiError -> toastStore.showError(r.message)
        }
    }

    /** "Кто поставил" row: its id is "<emojiId>-<userId>". */
    internal fun openChatWith(row: ReactionUserRow) {
        closeReactionUsers()
        val userId = row.id.substringAfterLast('-').toLongOrNull() ?: return
        openUserProfile(userId)
    }

    /**
     * The message menu's block item: in a private chat it blocks (or unblocks) the other person,
     * the message's sender when the header does not name the peer.
     */
    suspend fun blockUserContiguous(message: ChatMessage, notPrivate: Boolean) {
        if (notPrivate) return
        val conversation = uiState.value.conversation ?: return
        val peer = conversation.peerUserId ?: message.user?.id ?: return
        val r = ErrorMapper.safeCall {
            if (conversation.blocked) api.unblockUser(peer) else api.blockUser(com.mirafen.data.remote.dto.BlockUserRequest(peer))
        }
        when (r) {
            is ApiSuccess -> uiState.update { s -> s.copy(conversation = s.conversation?.copy(blocked = !conversation.blocked)) }
            is ApiError -> toastStore.showError(r.message)
        }
    }

    // ───────────────────────── In-chat search

    /** The author filter lists the chat's members: they load with the search when not yet loaded. */
    fun openSearch() {
        uiState.update { it.copy(searchOpen = true) }
        if (uiState.value.members.isEmpty()) loadMembers()
    }

    fun closeSearch() {
        searchJob?.cancel()
        uiState.update { it.copy(searchOpen = false, searchQuery = "", searchMatchIds = emptyList(), searchCursor = 0, highlightedMessageId = null) }
    }

    fun onSearchQuery(query: String) {
        uiState.update { it.copy(searchQuery = query) }
        searchMessages(true)
    }

    fun setSearchType(type: String) {
        uiState.update { it.copy(searchType = type) }
        searchMessages(true)
    }

    fun setSearchFromUser(userId: Long?) {
        uiState.update { it.copy(searchFromUserId = userId) }
        searchMessages(true)
    }

    fun setSearchFromDate(date: String) {
        uiState.update { it.copy(searchFromDate = date) }
        searchMessages(true)
    }

    fun setSearchToDate(date: String) {
        uiState.update { it.copy(searchToDate = date) }
        searchMessages(true)
    }

    /** Runs the search with the current filters after a short pause; the first hit is shown. */
    fun searchMessages(reset: Boolean) {
        searchJob?.cancel()
        val s = uiState.value
        if (s.searchQuery.isBlank() && s.searchType.isBlank() && s.searchFromUserId == null &&
            s.searchFromDate.isBlank() && s.searchToDate.isBlank()
        ) {
            uiState.update { it.copy(searchMatchIds = emptyList(), searchCursor = 0) }
            return
        }
        searchJob = viewModelScope.launch {
            delay(300L)
            val r = ErrorMapper.safeCall {
                api.searchMessages(
                    conversationId,
                    s.searchQuery.trim().ifEmpty { null },
                    null,
                    s.searchFromUserId,
                    s.searchType.ifBlank { null },
                    s.searchFromDate.ifBlank { null },
                    s.searchToDate.ifBlank { null },
                )
            }
            when (r) {
                is ApiSuccess -> {
                    val ids = r.data.messages.map { it.id }.sortedDescending()
                    uiState.update { it.copy(searchMatchIds = ids, searchCursor = 0) }
                    ids.firstOrNull()?.let { jumpToMessage(it) }
                }
                is ApiError -> toastStore.showError(r.message)
            }
        }
    }

    /** Older hit ("вверх"). */
    fun searchPrev() = moveSearch(1)

    fun searchNext() = moveSearch(-1)

    private fun moveSearch(step: Int) {
        val s = uiState.value
        if (s.searchMatchIds.isEmpty()) return
        val cursor = (s.searchCursor + step).coerceIn(0, s.searchMatchIds.lastIndex)
        uiState.update { it.copy(searchCursor = cursor) }
        jumpToMessage(s.searchMatchIds[cursor])
    }

    /** Pinned bar, reminder or notification: the same as any other jump. */
    fun searchConversations(query: String, force: Boolean) = onSearchQuery(query)

    // ───────────────────────── Drafts and countdowns

    /** A message's self-destruct timer ran out; its cached copy goes too. */
    suspend fun applyDraftCountdowns(nowMs: Long) {
        offlineCache.purgeExpired(nowMs)
    }

    companion object {
        private const val PAGE = 50
        private const val WINDOW = 400
        private const val MAX_SELECTION = 20
        private const val TYPING_MS = 6_000L

        /** One id shared by the messages of an album or of a forwarded media group. */
        @JvmStatic
        fun newClientBatchId(): String = UUID.randomUUID().toString()

        // Static forms for the continuation classes and actions that call these with the view model.
        @JvmStatic
        suspend fun loadConversation(viewModel: ConversationViewModel) = viewModel.loadConversation()

        @JvmStatic
        suspend fun loadPage(viewModel: ConversationViewModel, beforeId: Long) = viewModel.loadPage(beforeId)

        @JvmStatic
        suspend fun fetchNewerMessages(viewModel: ConversationViewModel): Boolean = viewModel.fetchNewerMessages()

        @JvmStatic
        suspend fun loadAroundMessage(viewModel: ConversationViewModel, messageId: Long): PinnedScrollResult =
            viewModel.loadAroundMessage(messageId)

        @JvmStatic
        fun upsertMessage(viewModel: ConversationViewModel, message: MessageDto) = viewModel.upsertMessage(message)

        /**
         * Replaces the "@query" that ends the text (the one being typed) with [mention] and a
         * space; text without such a query comes back unchanged.
         */
        @JvmStatic
        fun replaceMentionQuery(text: String, mention: (String) -> String): String {
            val match = MENTION_AT_END.find(text) ?: return text
            return text.substring(0, match.range.first) + mention(match.groupValues[1]) + " "
        }

        private val MENTION_AT_END = Regex("(?:^|(?<=\\s))@([\\p{L}\\p{N}_.]*)$")

        /** The "@query" being typed before the caret, or null. */
        private fun mentionQuery(text: String, caret: Int): String? {
            val upTo = text.substring(0, caret.coerceIn(0, text.length))
            return MENTION_AT_END.find(upTo)?.groupValues?.get(1)
        }
    }

    private fun initialState() = ChatUiState(
        loading = true,
        loadingMore = false,
        hasMore = false,
        hasMoreAfter = false,
        loadingNewer = false,
        skipAutoScrollKey = null,
        sending = false,
        conversation = null,
        messages = emptyList(),
        input = "",
        inputSelectionStart = 0,
        inputSelectionEnd = 0,
        replyingTo = null,
        editing = null,
        scheduled = emptyList(),
        attachments = emptyList(),
        photoOriginal = false,
        recording = false,
        recordSeconds = 0,
        recordBars = emptyList(),
        typingNames = emptyList(),
        recordingNames = emptyList(),
        peerLastSeenAt = null,
        nowMs = System.currentTimeMillis(),
        mediaViewer = null,
        scrollToMessageId = null,
        highlightedMessageId = null,
        unreadBeforeMessageId = null,
        searchOpen = false,
        searchQuery = "",
        searchMatchIds = emptyList(),
        searchCursor = 0,
        emojiPickerOpen = false,
        recentEmoji = emptyList(),
        emojiSets = emptyList(),
        recentReactionCards = emptyList(),
        quickReactionCards = emptyList(),
        reactionPickerMessage = null,
        reactionUsersMessage = null,
        reactionUsersRows = emptyList(),
        mdPreviewOpen = false,
        mentionSuggestions = emptyList(),
        members = emptyList(),
        fromCache = false,
        error = null,
        forwardSources = emptyList(),
        forwardTargets = emptyList(),
        selectMode = false,
        selectedMessageIds = emptySet(),
        pinSheetOpen = false,
        readersMessage = null,
        readers = null,
        searchType = "",
        searchFromUserId = null,
        searchFromDate = "",
        searchToDate = "",
        unreadMentionsCount = 0,
        reminderMessage = null,
    )
}
