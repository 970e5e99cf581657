/*
 * Drives a chat list screen: it fetches conversations, client state (folders, archive, pins) and
 * recent message pages from the API, and publishes everything as one immutable state held in
 * uiState. The init block starts collectors on the realtime bus, connection, user, draft and
 * navigation flows; most of them end in loadConversations, reloadPages or refreshClientState.
 * loadConversations shows the offline cache first when nothing is on screen, replaces it with the
 * network answer, then starts loadPages. pageStore version numbers let a newer page load stop an
 * older one part way. Search is debounced through a single cancellable searchJob, and results for
 * a query or filter that has since changed are dropped.
 */
package app.chat5

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mirafen.data.remote.dto.ChatFolderDto
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.MessageDto
import app.media.LocalEncryptedStore as LocalCrypto
import app.locale.StringResources as Translations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.chat.coroutines.MultiActionSuspendLambda
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper.safeCall
import com.mirafen.data.remote.dto.PutArchivedBody
import com.mirafen.data.remote.dto.PutFoldersBody
import app.conversation.NavTargetStore
import app.conversation.NotificationHelper
import app.chat4.ConversationPageCache as ConversationPageStore
import realtime.RealtimeBus
import realtime.RealtimeManager
import app.chat.ApiHolder
import app.chat.AccountRepository as AuthRepository
import app.chat.DraftRepository as CloudDraftRepository
import app.chat.GroupRepository as ConversationRepository
import app.chat.MarkReadQueue
import app.chat.ToggleEnabledCall
import app.chat.MessageUploader as MessageRepository
import app.emoji.sync.TimestampHolder as ActiveConversationStore
import app.emoji.sync.UserSession as CurrentUserStore
import app.emoji.sync.DraftRepository as DraftStore
import app.emoji.sync.EmojiCatalogStore
import app.emoji.sync.MuteStore
import app.emoji.sync.LocalCacheStore as OfflineCache
import app.emoji.sync.RecentEntryStore as PeerPresenceStore
import app.chat2.ToastController as ToastStore

/**
 * The ViewModel owns every coroutine it starts through viewModelScope, so all of them, including
 * the long-lived collectors, end when it is cleared.
 */
class ConversationListViewModel(
    val repo: ConversationRepository,
    private val accountRepository: ApiHolder,
    private val messages: MessageRepository,
    val pageStore: ConversationPageStore,
    authRepository: AuthRepository,
    val draftStore: DraftStore,
    private val cloudDrafts: CloudDraftRepository,
    val muteStore: MuteStore,
    val realtimeManager: RealtimeManager,
    val realtimeBus: RealtimeBus,
    val currentUserStore: CurrentUserStore,
    val peerPresenceStore: PeerPresenceStore,
    val offlineCache: OfflineCache,
    val localCrypto: LocalCrypto,
    val toastStore: ToastStore,
    val notificationHelper: NotificationHelper,
    val markReadQueue: MarkReadQueue,
    val activeConversationStore: ActiveConversationStore,
    val navTargetStore: NavTargetStore,
    private val emojiCatalogStore: EmojiCatalogStore,
) : ViewModel() {

    var initialLoadDone: Boolean = false
    var refreshPending: Boolean = false
    /**
     * Holds only the latest scheduled global search; scheduleLocalSearch cancels it before
     * starting another.
     */
    var searchJob: Job? = null

    /**
     * The arguments are positional, so they must follow ConversationsUiState's constructor order;
     * a change in that order would shift values into the wrong fields without a compile error when
     * the types match.
     */
    val uiState = MutableStateFlow(
        ConversationsUiState(
            true, false, emptyList(), emptyList(), emptyMap(), emptySet(), emptyMap(), emptyMap(), emptyMap(),
            System.currentTimeMillis(), false, "", emptyList(), emptySet(), emptyList(), emptyList(),
            false, null, "", null, "all", null, null, null, null, false,
        ),
    )
    /**
     * Read-only view for the UI; all writes go through uiState.update so concurrent coroutines do
     * not lose each other's changes.
     */
    val state = uiState.asStateFlow()

    // Per-conversation jobs that clear a typing indicator after its timeout.
    internal val typingJobs = mutableMapOf<Long, Job>()

    init {
        viewModelScope.launch { loadConversations() }
        viewModelScope.launch { refreshClientState() }
        // Each typing event restarts that conversation's clear timer in handleTypingAction.
        viewModelScope.launch { realtimeBus.typing.collect { handleTypingAction(it.conversationId, it.action) } }
        viewModelScope.launch { realtimeBus.conversationChanged.collect { loadConversations() } }
        viewModelScope.launch { realtimeBus.clientStateChanged.collect { refreshClientState() } }
        viewModelScope.launch { realtimeBus.messageCreated.collect { reloadPages() } }
        viewModelScope.launch { realtimeBus.presence.collect { peerPresenceStore.addEntry(it.first, it.second) } }
        // A reconnect reloads the list, because events sent while disconnected were not received;
        // a false value does nothing.
        viewModelScope.launch { realtimeManager.connected.collect { connected -> if (connected) loadConversations() } }
        viewModelScope.launch { currentUserStore.currentUserFlow.collect { loadConversations() } }
        // The draft, mute and emoji stores load themselves; mark-reads queued offline go out now.
        viewModelScope.launch { markReadQueue.flushPending() }
        // Drafts kept on this device show on their rows ("Черновик: …").
        viewModelScope.launch {
            // The flow gives conversation ids; each is mapped to its stored text, so the whole
            // drafts map is replaced on every emission.
            draftStore.drafts.collect { ids ->
                val texts = ids.associateWith { id -> draftStore.getDraftText(id) }
                uiState.update { it.copy(drafts = texts) }
            }
        }
        viewModelScope.launch { localCrypto.prepare() }
        viewModelScope.launch { notificationHelper.cancelAll() }
        viewModelScope.launch { navTargetStore.target.collect { target -> if (target != null) reloadPages() } }
        viewModelScope.launch { realtimeManager.start() }
        // Links waiting in the store (chat id, username, join code) and the realtime message,
        // read and left events update the list through ChatUpdateCollector.
        for (step in listOf(2, 3, 5, 14, 15, 16)) viewModelScope.launch { FolderLoadCoroutine(this@ConversationListViewModel, step).run() }
    }

    /**
     * Runs from many triggers (start, realtime events, reconnect, user change, pull to refresh),
     * so calls may overlap; the overtaken check below covers an answer that arrives after newer
     * data.
     */
    suspend fun loadConversations() {
        // The cache is read only when nothing is shown yet, so a fetch that follows never replaces
        // live rows with older cached ones; the cached rows are marked fromCache until the network
        // answers.
        if (uiState.value.conversations.isEmpty()) {
            val cached = offlineCache.loadConversations()
            if (cached.isNotEmpty()) {
                seedPeerLastSeen(cached)
                uiState.update { it.copy(loading = false, conversations = cached, fromCache = true) }
            }
        }
        when (val result = safeCall { repo.api.getConversations() }) {
            is ApiSuccess -> {
                val conversations = result.data
                cloudDrafts.sync(conversations, activeConversationStore.value)
                offlineCache.saveConversations(conversations)
                // Pages of conversations that are no longer in the list are removed from the
                // cache.
                offlineCache.pruneStalePages(conversations.mapTo(ArrayList()) { it.id })
                // A realtime message that came while this answer was on its way is newer than it: the list is
                // asked again, or the older row and badge would stay.
                val overtaken = uiState.value.conversations.any { old -> conversations.any { it.id == old.id && (it.lastMessage?.id ?: 0) < (old.lastMessage?.id ?: 0) } }
                uiState.update {
                    it.copy(
                        loading = false,
                        refreshing = false,
                        conversations = conversations,
                        fromCache = false,
                        error = null,
                    )
                }
                seedPeerLastSeen(conversations)
                // Mute times and realtime subscriptions follow the server list on each successful
                // load.
                conversations.forEach { muteStore.setMutedUntil(it.id, it.mutedUntil) }
                conversations.forEach { realtimeManager.subscribeConversation(it.id) }
                if (conversations.isEmpty()) {
                    viewModelScope.launch { refreshClientState() }
                }
                // Page loading runs separately so the list appears without waiting for message
                // pages.
                viewModelScope.launch { loadPages(conversations) }
                if (overtaken) viewModelScope.launch { loadConversations() }
            }
            is ApiError -> {
                // On failure the rows already shown are kept; the cache is consulted only when the
                // screen is empty.
                var cached = uiState.value.conversations
                if (cached.isEmpty()) {
                    cached = offlineCache.loadConversations()
                }
                if (cached.isNotEmpty()) {
                    // When any rows exist, an info toast is shown instead of an error and error is
                    // cleared, so the list stays usable offline.
                    toastStore.showInfo(
                        Translations.translate(
                            Translations.currentLanguage(),
                            "\u041f\u043e\u043a\u0430\u0437\u0430\u043d\u043e \u0438\u0437 \u043a\u044d\u0448\u0430 \u2014 \u043d\u0435\u0442 \u0441\u0435\u0442\u0438",
                        ),
                    )
                    uiState.update {
                        it.copy(
                            loading = false,
                            refreshing = false,
                            conversations = cached,
                            fromCache = true,
                            error = null,
                        )
                    }
                } else {
                    // Only with no rows at all does the error message reach the state, leaving
                    // conversations empty.
                    uiState.update { it.copy(loading = false, refreshing = false, error = result.message) }
                }
            }
        }
    }

    suspend fun refreshClientState() {
        // On an ApiError the previous folders, archive and pins stay as they were.
        when (val result = safeCall { accountRepository.api.getClientState() }) {
            is ApiSuccess -> {
                val clientState = result.data
                uiState.update {
                    it.copy(
                        folders = clientState.folders,
                        archivedIds = clientState.archived.toSet(),
                        pinnedIds = clientState.pinned,
                    )
                }
                emojiCatalogStore.setQuickReactions(clientState.quickReactions)
            }
            is ApiError -> Unit
        }
    }

    /** Shows a typing indicator for a conversation and clears it after a timeout; channels are ignored. */
    internal fun handleTypingAction(conversationId: Long, action: String) {
        if (uiState.value.conversations.any { it.id == conversationId && it.type == "channel" }) return
        // Example: "record_audio" lasts 6000 ms and any other action 4000 ms.
        val timeoutMs = if (action == "record_audio") 6000L else 4000L
        uiState.update { it.copy(activityByConv = it.activityByConv + (conversationId to action)) }
        // A new event for the same conversation cancels the pending clear, so the timer restarts;
        // the indicator clears 4 s after the last event, not the first.
        typingJobs[conversationId]?.cancel()
        typingJobs[conversationId] = viewModelScope.launch {
            delay(timeoutMs)
            uiState.update { it.copy(activityByConv = it.activityByConv - conversationId) }
        }
    }

    /** Refreshes one conversation page unless the page version moved on or it was fetched within 20 seconds. */
    suspend fun refreshPage(conversation: ConversationDto, version: Int) {
        // A version older than pageStore.currentVersion means a newer loadPages has started, so
        // this stale call does nothing.
        if (version != pageStore.currentVersion) return
        val now = System.currentTimeMillis()
        val entry = pageStore.getEntry(conversation.id)
        if (entry != null) {
            val refreshedAt = entry.freshAt
            // Example: freshAt 100000 and now 115000 gives 15000 < 20000, so no fetch; at now
            // 121000 it fetches. A freshAt of 0 always fetches.
            if (refreshedAt > 0L && now - refreshedAt < 20000L) return
        }
        when (val result = safeCall { messages.api.getConversationPage(conversation.id, null, null, null, null, null) }) {
            is ApiSuccess -> {
                val page = result.data
                // A null merge result ends the call without writing the cache.
                if (pageStore.merge(conversation.id, page, version) == null) return
                // The merged page is saved when pageStore can build one; otherwise the raw server
                // page is saved.
                offlineCache.saveMessages(pageStore.toPage(conversation.id) ?: page)
            }
            is ApiError -> Unit
        }
    }

    suspend fun runSearch(query: String, loadMore: Boolean) {
        // Set before the snapshot is taken, so the snapshot already includes it.
        uiState.update { it.copy(globalLoading = true) }
        val snapshot = uiState.value
        // beforeId is used only when appending; a new search starts from the newest results.
        val beforeId = if (loadMore) snapshot.globalNextBeforeId else null
        val filter = snapshot.searchType
        val conversationId = snapshot.searchConvId
        when (val result = safeCall { accountRepository.api.searchGlobal(query, beforeId, filter, conversationId) }) {
            is ApiSuccess -> {
                val current = uiState.value
                // Drop results that belong to an outdated query or filter.
                if (normalizedQuery(current) == query && current.searchType == filter &&
                    current.searchConvId == conversationId
                ) {
                    uiState.update {
                        it.copy(
                            globalResults = if (loadMore) {
                                it.globalResults + result.data.messages
                            } else {
                                result.data.messages
                            },
                            globalLoading = false,
                            globalNextBeforeId = result.data.nextBeforeId,
                        )
                    }
                }
            }
            is ApiError -> uiState.update {
                it.copy(
                    globalResults = if (loadMore) it.globalResults else emptyList(),
                    globalLoading = false,
                )
            }
        }
    }

    suspend fun loadPages(conversations: List<ConversationDto>) {
        // Taking a new version makes any older loadPages or refreshPage still running stop at its
        // next version check.
        val version = pageStore.nextVersion()
        val cached = offlineCache.loadAllPages()
        // Checked again after each suspending step, because another call may have taken a newer
        // version while this one waited.
        if (version != pageStore.currentVersion) return
        for (page in cached) pageStore.seed(page.conversation.id, page)
        if (version != pageStore.currentVersion) return
        // Unread first, then the first six refreshed one at a time.
        val prioritized = conversations.filter { it.unreadCount > 0 } + conversations.filter { it.unreadCount <= 0 }
        prioritized.take(6).forEach { refreshPage(it, version) }
    }

    fun toggleArchived(conversationId: Long) {
        // The change is made locally first and the server gets the full archived list, not just
        // the one id; the call's result is ignored.
        val archived = uiState.value.archivedIds.toMutableSet()
        if (archived.contains(conversationId)) {
            archived.remove(conversationId)
        } else {
            archived.add(conversationId)
        }
        uiState.update { it.copy(archivedIds = archived) }
        viewModelScope.launch { safeCall { accountRepository.api.updateArchived(PutArchivedBody(archived.toList())) } }
    }

    /** Drop a folder and retarget the tab if it was active. */
    fun removeConversationFolder(id: Long) {
        val folders = uiState.value.folders.filterTo(ArrayList()) { it.id != id }
        setConversationFolders(folders)
        // Folder views are stored as strings: removing folder 42 while view "42" is active
        // switches to "all".
        if (uiState.value.folderView == id.toString()) setActiveConversationFolder("all")
    }

    suspend fun loadPreview(conversationId: Long): List<MessageDto> {
        // A cached page answers at once; the network is used only when nothing is cached.
        val cached = cachedPreview(conversationId)
        if (cached.isNotEmpty()) return cached
        // Uses the current version without taking a new one, so a running loadPages is not stopped
        // by this fetch.
        val version = pageStore.currentVersion
        when (val result = safeCall { messages.api.getConversationPage(conversationId, null, null, null, null, null) }) {
            is ApiSuccess -> {
                val page = result.data
                pageStore.merge(conversationId, page, version)
                offlineCache.saveMessages(pageStore.toPage(conversationId) ?: page)
            }
            is ApiError -> Unit
        }
        // Read back from pageStore, so a failed fetch returns an empty list.
        return cachedPreview(conversationId)
    }

    fun cachedPreview(conversationId: Long): List<MessageDto> {
        val cached = pageStore.toPage(conversationId)?.messages ?: emptyList()
        if (cached.isEmpty()) return emptyList()
        // Example: a cached page of 20 messages returns the last 8, messages 13 to 20.
        return cached.takeLast(8)
    }

    fun openConversation(conversationId: Long, messageId: String? = null, query: String? = null) {
        viewModelScope.launch { navTargetStore.open(conversationId, messageId, query) }
    }

    fun setSearchQuery(value: String) {
        uiState.update { it.copy(query = value) }
        // The 350 ms delay debounces typing: each keystroke cancels the previous pending search,
        // so only the last one within 350 ms runs.
        scheduleLocalSearch(350L)
    }

    fun setActiveConversationFolder(view: String) {
        uiState.update { it.copy(folderView = view) }
    }

    fun setConversationFolders(folders: ArrayList<ChatFolderDto>) {
        uiState.update { it.copy(folders = folders) }
        // The state is updated first and the server call's result is ignored, so a failed save is
        // not shown to the user.
        viewModelScope.launch { safeCall { accountRepository.api.updateFolders(PutFoldersBody(folders)) } }
    }

    /** The list changed from a realtime event: the offline cache keeps it, so a cold start shows it. */
    fun syncPending() {
        viewModelScope.launch { offlineCache.saveConversations(uiState.value.conversations) }
    }

    fun reloadPages() {
        val conversations = uiState.value.conversations
        // With no rows there is nothing to refresh and no new page version is taken.
        if (conversations.isEmpty()) return
        viewModelScope.launch { loadPages(conversations) }
    }

    fun seedPeerLastSeen(conversations: List<ConversationDto>) {
        for (conversation in conversations) {
            // Null or blank timestamps are skipped, so they never overwrite an entry with an empty
            // value.
            val lastSeenAt = conversation.peerLastSeenAt?.takeUnless { it.isBlank() } ?: continue
            peerPresenceStore.addEntry(conversation.id, lastSeenAt)
        }
    }

    fun scheduleLocalSearch(delayMs: Long) {
        searchJob?.cancel()
        val state = uiState.value
        // With no active search, the results and paging cursor are cleared at once and no request
        // is made.
        if (!state.hasActiveSearch) {
            uiState.update { it.copy(globalResults = emptyList(), globalLoading = false, globalNextBeforeId = null) }
            return
        }
        // The query is captured now, so a later edit does not change this request; the request is
        // then checked against the state when it returns.
        val requestQuery = normalizedQuery(state)
        uiState.update { it.copy(globalLoading = true) }
        searchJob = viewModelScope.launch {
            delay(delayMs)
            runSearch(requestQuery, false)
        }
    }

    /** Loads the list again after an error: the cache first while nothing is shown, then the network. */
    fun load() {
        viewModelScope.launch { FolderLoadCoroutine(this@ConversationListViewModel, 6).run() }
    }

    /** Pull to refresh: the list and the client state (folders, archive, pins). */
    fun refresh() {
        // Cleared by loadConversations on both success and failure.
        uiState.update { it.copy(refreshing = true) }
        viewModelScope.launch { loadConversations() }
        viewModelScope.launch { refreshClientState() }
    }

    fun dismissChannelPreview() {
        uiState.update { it.copy(channelPreview = null) }
    }

    fun dismissInvitePreview() {
        uiState.update { it.copy(invitePreview = null, invitePreviewCode = null) }
    }

    /** Joins through the invite the preview shows (its code), then opens the chat. */
    fun confirmInviteJoin() {
        // Without a preview code there is nothing to join, and inviteJoining stays unchanged.
        val code = uiState.value.invitePreviewCode ?: return
        uiState.update { it.copy(inviteJoining = true) }
        viewModelScope.launch(block = MultiActionSuspendLambda(this, code, null, 7) as suspend CoroutineScope.() -> Unit)
    }

    /** Channels offered while the user has no chats. */
    fun loadRandomChannels() {
        viewModelScope.launch { FolderLoadCoroutine(this@ConversationListViewModel, 7).run() }
    }

    /** A joined channel opens; any other shows its preview, where the user may subscribe. */
    fun openChannel(channel: ConversationDto, onOpen: (Long) -> Unit) {
        // isJoined == true treats a null as not joined; a channel already in the list opens even
        // when the flag is false or missing.
        if (channel.isJoined == true || uiState.value.conversations.any { it.id == channel.id }) {
            onOpen(channel.id)
        } else {
            uiState.update { it.copy(channelPreview = channel) }
        }
    }

    fun setSearchType(type: String) {
        uiState.update { it.copy(searchType = type) }
        // Filter changes search at once, with no debounce.
        scheduleLocalSearch(0L)
    }

    fun setSearchConversation(conversationId: Long?) {
        uiState.update { it.copy(searchConvId = conversationId) }
        scheduleLocalSearch(0L)
    }

    fun resetSearchFilters() {
        uiState.update { it.copy(searchType = "", searchConvId = null) }
        scheduleLocalSearch(0L)
    }

    /** Mutes for a duration the server knows ("1h", "8h", "1d", "forever") or until an ISO time. */
    fun sendPresence(rootIdentityId: Long, duration: String? = null, untilIso: String? = null) {
        // Null duration or untilIso is passed as an empty string.
        viewModelScope.launch(block = MuteConversationAction(this, rootIdentityId, duration ?: "", untilIso ?: ""))
    }

    /** Mutes the chat for good, or unmutes it: a mute that ends now, which the server clears. */
    suspend fun setConversationMuted(rootId: Long, enabled: Boolean) {
        val action = if (enabled) {
            MuteConversationAction(this, rootId, "forever", "")
        } else {
            // Unmuting sends "off" with the current instant as the end time.
            MuteConversationAction(this, rootId, "off", java.time.Instant.now().toString())
        }
        // coroutineScope waits for the action and any children it launches before this function
        // returns.
        coroutineScope { action(this) }
    }

    /** Leaves a group or channel, or deletes a dialog (for both sides with [deleteForAll]); the chat leaves the list and the cache. */
    fun leaveConversation(conversationId: Long, deleteForAll: Boolean) {
        viewModelScope.launch {
            // On success the row leaves the list, then ConversationReadUpdater runs in the same
            // coroutine; on an ApiError the server's message is shown as an error toast and the
            // list is not changed.
            when (val result = safeCall { ToggleEnabledCall(0, repo, conversationId, deleteForAll).invoke() }) {
                is ApiSuccess -> {
                    uiState.update { state -> state.copy(conversations = state.conversations.filterNot { it.id == conversationId }) }
                    ConversationReadUpdater(this@ConversationListViewModel, conversationId, 1).invoke(this)
                }
                is ApiError -> toastStore.showError(result.message)
            }
        }
    }

    companion object {
        fun normalizedQuery(state: ConversationsUiState): String =
            if (state.query.trim().length >= 2) state.query.trim() else ""

        /** The text shown for a failed request: the server's or network message. */
        fun friendlyNetworkMessage(e: Throwable): String =
            app.error.ErrorMapper.messageFor(null, e) ?: Translations.translate(Translations.currentLanguage(), "Нет соединения с сервером")
    }
}
