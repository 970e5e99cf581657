package app.chat5

import androidx.lifecycle.viewModelScope
import app.attachment3.MessagePreview
import com.mirafen.data.remote.dto.LastMessageDto
import java.time.Instant
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.locale.StringResolver
import app.error.ApiError
import app.error.ApiSuccess
import realtime.CallEvent
import realtime.ConnectionState
import realtime.ConversationCreated
import realtime.ConversationMuted
import realtime.ConversationRemoved
import realtime.ConversationUpdated
import realtime.MessageDeletedEvent
import realtime.MessageReactionUpdated
import realtime.MessageSent
import realtime.MessageUpdated
import realtime.Typing
import realtime.UserActivity
import realtime.UnreadCountChanged
import app.chat2.ToastController
import util.IndexedName

/** Collects the view model's flows; [kind] selects which flow is handled. */
class ChatUpdateCollector(
    val vm: ConversationListViewModel,
    val kind: Int
) : kotlinx.coroutines.flow.FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> { // loads cached conversations while the list is still empty
                val always = value as Boolean
                // A false value does nothing.
                if (!always) return
                if (vm._uiState.value.conversations.isNotEmpty()) return
                val cached = vm.offlineCache.loadConversations()
                // The list is checked again after reading the cache, so cached conversations only
                // ever fill a list that is still empty, and the state is marked offline.
                if (cached.isNotEmpty() && vm._uiState.value.conversations.isEmpty()) {
                    vm._uiState.update { it.copy(isLoading = false, conversations = cached, isOffline = true) }
                }
            }
            1 -> { // pending channel link
                val link = value as String? ?: return
                if (link.isBlank()) return
                // The pending link is cleared before the fetch, so a failed lookup is not retried
                // on the next emission.
                vm.navTargetStore.clearPendingChannelLink()
                when (val result = vm.conversationRepo.fetchConversationByLink(link)) {
                    is ApiSuccess -> {
                        val conv = result.data
                        // A null isJoined counts as not joined and shows the join preview.
                        if (conv.isJoined == true) vm.navTargetStore.setOpenConversationId(conv.id, null)
                        else vm._uiState.update { it.copy(joinPreview = conv) }
                    }
                    is ApiError -> {
                        ToastController.showError(vm.toastStore, result.message ?: StringResolver.resolve(StringResolver.currentLocale(), "Канал не найден"))
                    }
                }
            }
            2 -> { // pending invite link
                val url = value as String? ?: return
                if (url.isBlank()) return
                vm.navTargetStore.clearPendingInviteLink()
                when (val result = vm.conversationRepo.previewConversationByLink(url)) {
                    is ApiSuccess -> {
                        val preview = result.data
                        val convId = preview.conversation?.id
                        // A member whose preview carries a conversation id opens it directly;
                        // otherwise the preview is stored with the url as its code.
                        if (preview.isMember && convId != null) {
                            vm.navTargetStore.setOpenConversationId(convId, null)
                        } else {
                            vm._uiState.update { it.copy(invitePreview = preview, invitePreviewCode = url) }
                        }
                    }
                    is ApiError -> IndexedName.report(vm.toastStore, "Ссылка недействительна или истекла")
                }
            }
            3 -> { // pending invite code
                val code = value as String? ?: return
                if (code.isBlank()) return
                vm.navTargetStore.clearPendingInviteCode()
                when (val result = vm.accountRepo.acceptInvite(code)) {
                    is ApiSuccess -> { vm.loadConversations(); vm.navTargetStore.setOpenConversationId(result.data.id, null) }
                    is ApiError -> ToastController.showError(vm.toastStore, result.message ?: StringResolver.resolve(StringResolver.currentLocale(), "Ссылка недействительна"))
                }
            }
            4 -> { // openConversationId
                val roomId = value as Long? ?: return
                // Non-positive ids are ignored without clearing the stored id.
                if (roomId <= 0) return
                val navTarget = vm.navTargetStore
                // The id is cleared before the lookup and set again only for a listed or joined
                // conversation, so an unjoined or failed one leaves nothing pending.
                navTarget.clearOpenConversationId()
                if (vm._uiState.value.conversations.any { it.id == roomId }) { navTarget.setOpenConversationId(roomId, null); return }
                when (val result = vm.conversationRepo.getConversation(roomId)) {
                    is ApiSuccess -> {
                        val conv = result.data
                        if (conv.isJoined == true) navTarget.setOpenConversationId(conv.id, null)
                        else vm._uiState.update { it.copy(joinPreview = conv) }
                    }
                    is ApiError -> ToastController.showError(vm.toastStore, result.message ?: StringResolver.resolve(StringResolver.currentLocale(), "Канал недоступен"))
                }
            }
            5 -> { // connectionState
                val state = value as ConnectionState
                // Only a loss after a first connection marks a reload as needed, so the initial
                // connect never reloads and each outage causes at most one reload.
                when (state) {
                    ConnectionState.CONNECTED -> {
                        // reload once after a reconnect that followed a lost connection
                        if (vm.wasConnected && vm.needsReload) {
                            vm.needsReload = false
                            vm.loadConversations()
                        }
                        vm.wasConnected = true
                    }
                    else -> if (vm.wasConnected) vm.needsReload = true
                }
            }
            6 -> vm._uiState.update { it.copy(lastMessageTimes = value as Map<Long, String>) }
            7 -> vm._uiState.update { it.copy(readOutgoing = value as Set<Long>) }
            8 -> vm._uiState.update { it.copy(readByOthers = value as Map<Long, Long>) }
            9 -> vm.loadConversations()
            // The load time is stamped together with the drafts.
            10 -> vm._uiState.update { it.copy(draftCache = value as Map<Long, String>, draftsLoadedAt = System.currentTimeMillis()) }
            11 -> when (val event = value as CallEvent) {
                is MessageSent -> {
                    val msg = event.message
                    val convId = msg.conversationId ?: return
                    val isOwn = msg.user?.id != null && msg.user.id == vm.currentUserStore.currentUserId()
                    val isOpen = vm.activeConversationStore.activeConversationId == convId
                    vm._uiState.update { s ->
                        val conv = s.conversations.firstOrNull { it.id == convId } ?: return@update s
                        if (!isOwn && conv.type == "private")
                            vm.peerPresenceStore.updateLastMessage(convId, msg.createdAt ?: Instant.now().toString())
                        // An attachment label is prefixed to the trimmed text, or stands alone
                        // when the text is blank or null; a message without attachments shows its
                        // content as is.
                        val preview = if (msg.attachments.isNotEmpty()) (if (msg.type == "file") "[файл]" else MessagePreview.attachmentKinds(msg.attachments)).let { label -> (msg.content?.trim() ?: "").let { text -> if (text.isNotEmpty()) "$label $text" else label } } else msg.content
                        // Own messages keep the count, the open conversation drops to 0, others
                        // add one: 3 unread plus a peer message in a closed conversation gives 4.
                        val updated = conv.copy(lastMessage = LastMessageDto(msg.id, preview, msg.createdAt, msg.user?.name, msg.type, msg.system), unreadCount = if (isOwn) conv.unreadCount else if (isOpen) 0 else conv.unreadCount + 1)
                        // The updated conversation is moved to the end of the list.
                        s.copy(conversations = s.conversations.filter { it.id != convId } + listOf(updated))
                    }
                    vm.syncPending()
                }
                is MessageUpdated -> {
                    // Only a last message with no id or the same id is rewritten; a null content
                    // keeps the previous text.
                    vm._uiState.update { s -> s.copy(conversations = s.conversations.map { c -> if (c.id == event.conversationId && (c.lastMessage?.id == null || c.lastMessage.id == event.messageId)) c.copy(lastMessage = (c.lastMessage ?: LastMessageDto(event.messageId)).copy(id = event.messageId, content = event.content ?: c.lastMessage?.content)) else c }) }
                    vm.syncPending()
                }
                is MessageDeletedEvent -> {
                    // The deleted preview keeps the original createdAt, so the conversation's
                    // ordering time does not change.
                    vm._uiState.update { s -> s.copy(conversations = s.conversations.map { c -> if (c.id == event.conversationId && (c.lastMessage?.id == null || c.lastMessage.id == event.messageId)) c.copy(lastMessage = LastMessageDto(event.messageId, StringResolver.resolve(StringResolver.currentLocale(), "Сообщение удалено"), c.lastMessage?.createdAt, type = "system")) else c }) }
                    vm.syncPending()
                }
                is Typing -> {
                    // A null userId is not treated as the current user, so such events still show
                    // typing.
                    if (event.userId != null && event.userId == vm.currentUserStore.currentUserId()) return
                    vm.startTyping(event.conversationId, "typing")
                    if (vm._uiState.value.conversations.find { it.id == event.conversationId }?.type == "private")
                        vm.peerPresenceStore.updateLastMessage(event.conversationId, Instant.now().toString())
                }
                is UserActivity -> {
                    if (event.userId == vm.currentUserStore.currentUserId()) return
                    when (event.action) {
                        "cancel" -> { val cId = event.conversationId; if (vm._uiState.value.activity[cId] != "record_audio") return; vm.jobsByConversation[cId]?.cancel(); vm._uiState.update { s -> s.copy(activity = s.activity - cId) } }
                        "typing" -> vm.startTyping(event.conversationId, "typing")
                        "record_audio" -> { vm.startTyping(event.conversationId, "record_audio"); if (vm._uiState.value.conversations.find { it.id == event.conversationId }?.type == "private") vm.peerPresenceStore.updateLastMessage(event.conversationId, Instant.now().toString()) }
                    }
                }
                is ConversationCreated -> {
                    // A conversation already in the list is not added twice, but the subscription
                    // is made either way.
                    vm._uiState.update { s -> if (s.conversations.isEmpty() || s.conversations.none { it.id == event.conversation.id }) s.copy(conversations = s.conversations + listOf(event.conversation)) else s }
                    vm.realtimeManager.subscribe(event.conversation.id)
                }
                is ConversationMuted -> vm.muteStore.setMuted(event.conversationId, event.mutedUntil)
                is UnreadCountChanged -> vm._uiState.update { s -> s.copy(conversations = s.conversations.map { c -> if (c.id == event.conversationId) c.copy(unreadMentionCount = event.unreadCount) else c }) }
                is ConversationUpdated -> vm._uiState.update { s -> s.copy(conversations = s.conversations.map { c -> if (c.id == event.conversationId) c.copy(name = event.name ?: c.name, avatar = event.avatar ?: c.avatar) else c }) }
                is ConversationRemoved -> { vm._uiState.update { s -> s.copy(conversations = s.conversations.filter { it.id != event.id }) }; vm.viewModelScope.launch { vm.conversationRepo.markAsRead(event.id) } }
                is MessageReactionUpdated -> vm.viewModelScope.launch { vm.updateReactions(event) }
                else -> {}
            }
            // The value may be any Number and is compared as a Long.
            12 -> vm._uiState.update { s -> s.copy(conversations = s.conversations.map { c -> if (c.id == (value as Number).toLong()) c.copy(unreadCount = 0) else c }) }
            else -> { // drops the conversation from the list and the offline cache
                val roomId = (value as Number).toLong()
                vm._uiState.update { s -> s.copy(conversations = s.conversations.filter { it.id != roomId }) }
                // The conversation is removed from the offline cache as well, so it does not come
                // back on the next cached load.
                vm.offlineCache.deleteConversation(roomId)
            }
        }
    }
}
