package app.chat.ui4

import android.net.Uri
import app.navigation.conversationIdArg
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.MinChatApi
import app.chat.ApiHolder
import app.chat.ui3.loadMediaPage
import app.chat.ui3.loadMoreMedia
import app.chat.GroupRepository
import app.chat2.ToastController
import app.chat4.ConversationPageCache
import app.conversation.NavTargetStore
import app.emoji.sync.MuteStore
import app.emoji.sync.UserSession
import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.locale.StringResources
import com.mirafen.data.remote.dto.AddMemberRequest
import com.mirafen.data.remote.dto.BlockUserRequest
import com.mirafen.data.remote.dto.ChangeRoleRequest
import com.mirafen.data.remote.dto.ConversationBanDto
import com.mirafen.data.remote.dto.EnabledBody
import com.mirafen.data.remote.dto.InviteLinkDto
import com.mirafen.data.remote.dto.MemberDto
import com.mirafen.data.remote.dto.PeriodBody
import com.mirafen.data.remote.dto.TransferOwnerRequest
import com.mirafen.data.remote.dto.UserDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import realtime.RealtimeBus

/** The info screen (ManageContent) names this view model by the job it does. */
typealias ConversationInfoViewModel = ChatSearchViewModel

/**
 * The conversation info screen (route "conversation_info/{conversationId}"), despite its name:
 * title, description and avatar, members and subscribers, shared media, invite links, the ban
 * list, forwarding and auto-delete settings, mute and block. Every change the server accepts is
 * reflected in [state] or followed by a reload.
 */
class ChatSearchViewModel(
    internal val repository: GroupRepository,
    internal val apiHolder: ApiHolder,
    internal val realtimeBus: RealtimeBus,
    internal val session: UserSession,
    internal val muteStore: MuteStore,
    internal val toastController: ToastController,
    internal val conversations: ConversationPageCache,
    internal val navTargetStore: NavTargetStore,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /** The route argument (see conversationIdArg). */
    val chatId: Long = savedStateHandle.conversationIdArg()

    // Callers name the same things differently; each name reads the one underneath.
    val conversationId: Long get() = chatId
    val groupId: Long get() = chatId
    val groupRepo: GroupRepository get() = repository
    val api: MinChatApi get() = apiHolder.api
    val userSession: UserSession get() = session
    val toast: ToastController get() = toastController
    val toastStore: ToastController get() = toastController
    val events: ToastController get() = toastController
    val pageCache: ConversationPageCache get() = conversations

    /** Written directly by the screen's action lambdas (compare-and-set loops), read as uiState. */
    val state = MutableStateFlow(ConversationInfoUiState(loading = true))
    val uiState: MutableStateFlow<ConversationInfoUiState> get() = state
    val stateFlow: MutableStateFlow<ConversationInfoUiState> get() = state

    /** The running member search; each keystroke cancels the previous one. */
    var searchJob: Job? = null

    /** The running "add by name" user search. */
    var addSearchJob: Job? = null

    /**
     * Bumped when the media tab changes, so a page that arrives for the previous tab is dropped.
     * The media loaders know it as mediaPage and currentPage.
     */
    var mediaRequestId: Int = 0
    val mediaPage: Int get() = mediaRequestId
    val currentPage: Int get() = mediaRequestId

    /** Offset of the next media page. */
    var offset: Int = 0

    init {
        // Closes the screen when this conversation is removed elsewhere (ConversationRemoved).
        viewModelScope.launch(block = ConversationActionsLambda(this, 0))
        load()
    }

    /** Loads the info; invite links, bans and statistics follow for those who may see them. */
    fun load() {
        state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch(block = ConversationActionsLambda(this, 3))
        loadMedia()
    }

    fun reload() = load()

    fun refresh() = load()

    /** The conversation was removed or left: the screen goes back when it sees [left]. */
    fun close() {
        state.update { it.copy(left = true, leaving = false) }
    }

    private val info get() = state.value.info

    /** Owner, admin or (in a channel) whoever may manage subscribers. */
    fun canManage(): Boolean {
        val info = info ?: return false
        return info.isOwner || info.userRole == "admin" ||
            (info.type == "channel" && info.canManageSubscribers)
    }

    fun canEdit(): Boolean = canManage()

    /** The owner can't be removed; the owner removes anyone else, admins only non-admins. */
    fun canRemove(member: MemberDto): Boolean {
        val info = info ?: return false
        val ownerId = info.owner?.id
        if (ownerId != null && member.id == ownerId) return false
        if (member.id == session.getUserId()) return false
        return info.isOwner || (info.userRole == "admin" && member.role != "admin")
    }

    fun canRemoveMember(member: MemberDto): Boolean = canRemove(member)

    /** Only the owner of a group changes roles, and never their own. */
    fun canChangeRole(member: MemberDto): Boolean {
        val info = info ?: return false
        return info.isOwner && info.type == "group" && member.id != session.getUserId() &&
            member.id != info.owner?.id
    }

    /** Tapping a member row: the next role in member → moderator → admin → member. */
    fun manageMember(member: MemberDto) {
        if (!canChangeRole(member)) return
        app.chat4.MemberRoleAction(member) { role -> changeRole(member, role) }.invoke()
    }

    fun changeRole(member: MemberDto, role: String) {
        runBusy(member.id) {
            when (val r = ErrorMapper.safeCall { api.changeMemberRole(chatId, member.id, ChangeRoleRequest(role)) }) {
                is ApiSuccess -> {
                    toastController.showSuccess(StringResources.translate("Роль обновлена"))
                    reload()
                }
                is ApiError -> toastController.showError(r.message)
            }
        }
    }

    fun transferOwner(member: MemberDto) {
        runBusy(member.id) {
            when (val r = ErrorMapper.safeCall { api.transferOwnership(chatId, TransferOwnerRequest(member.id)) }) {
                is ApiSuccess -> {
                    toastController.showSuccess(StringResources.translate("Владелец изменён"))
                    reload()
                }
                is ApiError -> toastController.showError(r.message)
            }
        }
    }

    /** Removing a member or a channel subscriber (a ban in a channel). */
    fun removeMember(member: MemberDto) {
        if (!canRemove(member)) return
        runBusy(member.id) {
            when (val r = ErrorMapper.safeCall { api.removeMember(chatId, member.id) }) {
                is ApiSuccess -> {
                    state.update { s ->
                        val info = s.info ?: return@update s
                        s.copy(info = info.copy(
                            members = info.members.filterNot { it.id == member.id },
                            membersCount = (info.membersCount - 1).coerceAtLeast(0),
                        ))
                    }
                    if (info?.type == "channel") loadBans()
                }
                is ApiError -> toastController.showError(r.message)
            }
        }
    }

    /** One member action at a time: busyUserId is set for its duration. */
    private fun runBusy(userId: Long, block: suspend () -> Unit) {
        if (state.value.busyUserId != null) return
        state.update { it.copy(busyUserId = userId) }
        viewModelScope.launch {
            try {
                block()
            } finally {
                state.update { it.copy(busyUserId = null) }
            }
        }
    }

    // ── Adding members by name ("Добавить по имени…")

    fun onAddQueryChange(query: String) {
        state.update { it.copy(addQuery = query) }
        addSearchJob?.cancel()
        val trimmed = query.trim()
        // Fewer than two characters clear the results instead of searching.
        if (trimmed.length < 2) {
            state.update { it.copy(addResults = emptyList(), searching = false) }
        } else {
            addSearchJob = viewModelScope.launch { SearchTask(0, this@ChatSearchViewModel, trimmed).run() }
        }
    }

    fun addMember(user: UserDto) {
        runBusy(user.id) {
            when (val r = ErrorMapper.safeCall { api.addMembers(chatId, AddMemberRequest(user.id)) }) {
                is ApiSuccess -> {
                    state.update { it.copy(addQuery = "", addResults = emptyList()) }
                    reload()
                }
                is ApiError -> toastController.showError(r.message)
            }
        }
    }

    // ── Members and subscribers list

    fun onMemberQueryChange(query: String) {
        state.update { it.copy(memberQuery = query) }
        searchJob?.cancel()
        searchJob = viewModelScope.launch { SearchTask(1, this@ChatSearchViewModel, query).run() }
    }

    /** Next page after the last loaded member, in the current member search. */
    fun loadMoreMembers() {
        val s = state.value
        val info = s.info ?: return
        val last = info.members.lastOrNull() ?: return
        if (!info.membersHasMore || s.membersLoadingMore) return
        state.update { it.copy(membersLoadingMore = true) }
        viewModelScope.launch {
            val r = ErrorMapper.safeCall {
                api.getConversationInfo(chatId, s.memberQuery.trim(), last.id, last.role ?: "member")
            }
            when (r) {
                is ApiSuccess -> state.update { cur ->
                    if (cur.memberQuery != s.memberQuery) return@update cur.copy(membersLoadingMore = false)
                    val current = cur.info ?: return@update cur.copy(membersLoadingMore = false)
                    val known = current.members.map { it.id }.toSet()
                    cur.copy(
                        membersLoadingMore = false,
                        info = current.copy(
                            members = current.members + r.data.members.filter { it.id !in known },
                            membersHasMore = r.data.membersHasMore,
                        ),
                    )
                }
                is ApiError -> {
                    state.update { it.copy(membersLoadingMore = false) }
                    toastController.showError(r.message)
                }
            }
        }
    }

    // ── Settings form

    fun onEditName(name: String) = state.update { it.copy(editName = name) }

    fun onEditDescription(description: String) = state.update { it.copy(editDescription = description) }

    fun onEditMembersCanPin(enabled: Boolean) = state.update { it.copy(editMembersCanPin = enabled) }

    fun onEditUsername(username: String) = state.update { it.copy(editUsername = username) }

    fun onEditVisibility(visibility: String) = state.update { it.copy(editVisibility = visibility) }

    fun onAvatarPicked(uri: Uri?) = state.update { it.copy(avatarUri = uri) }

    /** Removes the saved avatar ("Аватар убран"). */
    fun clearAvatar() {
        state.update { it.copy(avatarUri = null) }
        if (info?.avatar.isNullOrBlank()) return
        viewModelScope.launch(block = ConversationActionsLambda(this, 1))
    }

    /** Sends the edit form; a public chat needs a username. */
    fun saveSettings() {
        val s = state.value
        if (s.saving || !canManage()) return
        val name = s.editName.trim()
        if (name.isEmpty()) {
            toastController.showError(StringResources.translate("Укажите название"))
            return
        }
        val visibility = s.editVisibility.lowercase()
        val username = s.editUsername.trim().removePrefix("@")
        state.update { it.copy(saving = true) }
        viewModelScope.launch {
            val r = repository.saveGroup(
                chatId,
                name = name,
                description = s.editDescription.trim(),
                membersCanPin = s.editMembersCanPin,
                visibility = visibility,
                username = username.takeIf { visibility == "public" && it.isNotEmpty() },
                avatarUri = s.avatarUri,
            )
            state.update { it.copy(saving = false) }
            r.onSuccess {
                state.update { it.copy(avatarUri = null) }
                toastController.showSuccess(StringResources.translate("Сохранено"))
                conversations.invalidate(chatId)
                reload()
            }.onFailure { e ->
                toastController.showError(e.message ?: StringResources.translate("Не удалось сохранить"))
            }
        }
    }

    /** Deletes the channel, or leaves the chat; the screen closes when [left] is set. */
    fun destroyChannel() {
        if (state.value.leaving) return
        state.update { it.copy(leaving = true) }
        viewModelScope.launch(block = ConversationActionsLambda(this, 2))
    }

    // ── Shared media ("Фото и видео", "Файлы", "Ссылки", "Голосовые")

    fun selectMediaType(type: String) {
        if (state.value.mediaType == type) return
        mediaRequestId++
        state.update {
            it.copy(media = emptyList(), mediaType = type, mediaLoading = false, mediaLoadingMore = false, mediaHasMore = false)
        }
        loadMedia()
    }

    /** First page of the current tab, replacing the list (MediaPageLoadCoroutine's loadMediaPage). */
    fun loadMedia() {
        val request = mediaRequestId
        val type = state.value.mediaType
        state.update { it.copy(mediaLoading = true) }
        viewModelScope.launch { loadMediaPage(type, request) }
    }

    /** The next page of the current tab (MediaPageLoadCoroutine's loadMoreMedia). */
    fun loadMoreMedia() {
        val s = state.value
        if (!s.mediaHasMore || s.mediaLoading || s.mediaLoadingMore) return
        val request = mediaRequestId
        state.update { it.copy(mediaLoadingMore = true) }
        viewModelScope.launch { loadMoreMedia(s, request) }
    }

    // ── Invite links

    /** "Ссылка создана": a usage limit and an expiry are both optional. */
    fun createInvite(maxUses: Int?, expiresAt: String?) {
        viewModelScope.launch {
            when (val r = repository.createInviteLink(chatId, maxUses, expiresAt)) {
                is ApiSuccess -> {
                    state.update { it.copy(inviteLinks = it.inviteLinks + r.data) }
                    toastController.showSuccess(StringResources.translate("Ссылка создана"))
                }
                is ApiError -> toastController.showError(r.message)
            }
        }
    }

    fun revokeInvite(link: InviteLinkDto) {
        viewModelScope.launch { InviteLinkUpdateJob(this@ChatSearchViewModel, link, 1)() }
    }

    fun regenerateInvite(link: InviteLinkDto) {
        viewModelScope.launch { InviteLinkUpdateJob(this@ChatSearchViewModel, link, 0)() }
    }

    // ── Channel bans

    private fun loadBans() {
        viewModelScope.launch {
            when (val r = ErrorMapper.safeCall { api.getConversationBans(chatId, null, BANS_PAGE) }) {
                is ApiSuccess -> state.update { it.copy(bans = r.data.bans, bansHasMore = r.data.bansHasMore) }
                is ApiError -> Unit
            }
        }
    }

    fun loadMoreBans() {
        val s = state.value
        if (!s.bansHasMore || s.bansLoadingMore) return
        val after = s.bans.lastOrNull()?.let { it.banId ?: it.id } ?: return
        state.update { it.copy(bansLoadingMore = true) }
        viewModelScope.launch {
            when (val r = ErrorMapper.safeCall { api.getConversationBans(chatId, after, BANS_PAGE) }) {
                is ApiSuccess -> state.update {
                    val known = it.bans.map { b -> b.userId }.toSet()
                    it.copy(
                        bans = it.bans + r.data.bans.filter { b -> b.userId !in known },
                        bansHasMore = r.data.bansHasMore,
                        bansLoadingMore = false,
                    )
                }
                is ApiError -> {
                    toastController.showError(r.message)
                    state.update { it.copy(bansLoadingMore = false) }
                }
            }
        }
    }

    /** "Разбанить": the ban leaves the list once the server confirms. */
    fun unban(ban: ConversationBanDto) {
        viewModelScope.launch {
            when (val r = ErrorMapper.safeCall { api.unbanUser(chatId, ban.userId) }) {
                is ApiSuccess -> state.update { it.copy(bans = it.bans.filterNot { b -> b.userId == ban.userId }) }
                is ApiError -> toastController.showError(r.message)
            }
        }
    }

    // ── Chat settings toggles

    /** "Запретить пересылку"; a private chat keeps my own flag apart from the chat's. */
    fun setNoForwards(enabled: Boolean) {
        if (info == null) return
        viewModelScope.launch {
            when (val r = ErrorMapper.safeCall { api.setNoForwards(chatId, EnabledBody(enabled)) }) {
                is ApiSuccess -> {
                    val value = r.data.enabled
                    state.update { s ->
                        val info = s.info ?: return@update s
                        s.copy(info = if (info.type == "private") info.copy(myNoforwards = value) else info.copy(noforwards = value))
                    }
                    conversations.invalidate(chatId)
                }
                is ApiError -> toastController.showError(r.message)
            }
        }
    }

    /** Auto-delete timer in seconds; 0 turns it off. */
    fun setHistoryTtl(period: Int) {
        viewModelScope.launch {
            when (val r = ErrorMapper.safeCall { api.setHistoryTtl(chatId, PeriodBody(period)) }) {
                is ApiSuccess -> state.update { s ->
                    val info = s.info ?: return@update s
                    s.copy(info = info.copy(historyTtl = r.data.historyTtl))
                }
                is ApiError -> toastController.showError(r.message)
            }
        }
    }

    /** Mutes until a time (null unmutes) under a policy; the mute store feeds the chat list. */
    fun mute(mutedUntil: String?, policy: String?) {
        viewModelScope.launch {
            when (val r = repository.muteConversation(chatId, mutedUntil, policy)) {
                is ApiSuccess -> {
                    val until = r.data.mutedUntil
                    muteStore.setMutedUntil(chatId, until)
                    toastController.showInfo(
                        StringResources.translate(if (until == null) "Уведомления включены" else "Беседа без звука")
                    )
                }
                is ApiError -> toastController.showError(r.message)
            }
        }
    }

    /** Blocks or unblocks the other person of a private chat. */
    fun toggleBlock() {
        val info = info ?: return
        val peerId = info.peerUserId ?: return
        viewModelScope.launch {
            val r: ApiResult<Any> = if (info.blocked) {
                ErrorMapper.safeCall { api.unblockUser(peerId) }
            } else {
                ErrorMapper.safeCall { api.blockUser(BlockUserRequest(peerId)) }
            }
            when (r) {
                is ApiSuccess -> state.update { s ->
                    val current = s.info ?: return@update s
                    s.copy(info = current.copy(blocked = !info.blocked))
                }
                is ApiError -> toastController.showError(r.message)
            }
        }
    }

    private companion object {
        const val BANS_PAGE = 50
    }
}
