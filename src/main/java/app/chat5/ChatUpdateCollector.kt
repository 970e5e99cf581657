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
import app.chat.ConversationLinkFetch
import app.error.ErrorMapper.safeCall
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.InvitePreviewDto

/** Collects the view model's flows; [kind] selects which flow is handled. */
class ChatUpdateCollector(
    val vm: ConversationListViewModel,
    val kind: Int
) : kotlinx.coroutines.flow.FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> { // pending channel link
                val link = value as String? ?: return
                if (link.isBlank()) return
                // The pending link is cleared before the fetch, so a failed lookup is not retried
                // on the next emission.
                vm.navTargetStore.clearPendingChannelLink()
                when (val result = safeCall { ConversationLinkFetch(3, vm.repo, link)() as ConversationDto }) {
                    is ApiSuccess -> {
                        val conv = result.data
                        // A null isJoined counts as not joined and shows the join preview.
                        if (conv.isJoined == true) vm.navTargetStore.setOpenConversationId(conv.id, null)
                        else vm.uiState.update { it.copy(channelPreview = conv) }
                    }
                    is ApiError -> {
                        vm.toastStore.showError(result.message ?: StringResolver.resolve(StringResolver.currentLocale(), "Канал не найден"))
                    }
                }
            }
            2 -> { // pending invite link
                val url = value as String? ?: return
                if (url.isBlank()) return
                vm.navTargetStore.clearPendingInviteLink()
                when (val result = safeCall { ConversationLinkFetch(5, vm.repo, url)() as InvitePreviewDto }) {
                    is ApiSuccess -> {
                        val preview = result.data
                        val convId = preview.conversation?.id
                        // A member whose preview carries a conversation id opens it directly;
                        // otherwise the preview is stored with the url as its code.
                        if (preview.isMember && convId != null) {
                            vm.navTargetStore.setOpenConversationId(convId, null)
                        } else {
                            vm.uiState.update { it.copy(invitePreview = preview, invitePreviewCode = url) }
                        }
                    }
                    is ApiError -> vm.toastStore.showError(StringResolver.resolve(StringResolver.currentLocale(), "Ссылка недействительна или истекла"))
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
                if (vm.uiState.value.conversations.any { it.id == roomId }) { navTarget.setOpenConversationId(roomId, null); return }
                when (val result = safeCall { vm.repo.api.getConversationPreview(roomId) }) {
                    is ApiSuccess -> {
                        val conv = result.data
                        if (conv.isJoined == true) navTarget.setOpenConversationId(conv.id, null)
                        else vm.uiState.update { it.copy(channelPreview = conv) }
                    }
                    is ApiError -> vm.toastStore.showError(result.message ?: StringResolver.resolve(StringResolver.currentLocale(), "Канал недоступен"))
                }
            }
            11 -> when (val event = value as CallEvent) {
                is MessageSent -> {
                    val msg = event.message
                    val convId = msg.conversationId ?: return
                    val isOwn = msg.user?.id != null && msg.user.id == vm.currentUserStore.getUserId()
                    val isOpen = vm.activeConversationStore.value == convId
                    vm.uiState.update { s ->
                        val conv = s.conversations.firstOrNull { it.id == convId } ?: return@update s
                        if (!isOwn && conv.type == "private")
                            vm.peerPresenceStore.addEntry(convId, msg.createdAt ?: Instant.now().toString())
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
                    vm.uiState.update { s -> s.copy(conversations = s.conversations.map { c -> if (c.id == event.conversationId && (c.lastMessage?.id == null || c.lastMessage.id == event.messageId)) c.copy(lastMessage = (c.lastMessage ?: LastMessageDto(event.messageId)).copy(id = event.messageId, content = event.content ?: c.lastMessage?.content)) else c }) }
                    vm.syncPending()
                }
                is MessageDeletedEvent -> {
                    // The deleted preview keeps the original createdAt, so the conversation's
                    // ordering time does not change.
                    vm.uiState.update { s -> s.copy(conversations = s.conversations.map { c -> if (c.id == event.conversationId && (c.lastMessage?.id == null || c.lastMessage.id == event.messageId)) c.copy(lastMessage = LastMessageDto(event.messageId, StringResolver.resolve(StringResolver.currentLocale(), "Сообщение удалено"), c.lastMessage?.createdAt, type = "system")) else c }) }
                    vm.syncPending()
                }
                is Typing -> {
                    // A null userId is not treated as the current user, so such events still show
                    // typing.
                    if (event.userId != null && event.userId == vm.currentUserStore.getUserId()) return
                    vm.handleTypingAction(event.conversationId, "typing")
                    if (vm.uiState.value.conversations.find { it.id == event.conversationId }?.type == "private")
                        vm.peerPresenceStore.addEntry(event.conversationId, Instant.now().toString())
                }
                is UserActivity -> {
                    if (event.userId == vm.currentUserStore.getUserId()) return
                    when (event.action) {
                        "cancel" -> { val cId = event.conversationId; if (vm.uiState.value.activityByConv[cId] != "record_audio") return; vm.typingJobs[cId]?.cancel(); vm.uiState.update { s -> s.copy(activityByConv = s.activityByConv - cId) } }
                        "typing" -> vm.handleTypingAction(event.conversationId, "typing")
                        "record_audio" -> { vm.handleTypingAction(event.conversationId, "record_audio"); if (vm.uiState.value.conversations.find { it.id == event.conversationId }?.type == "private") vm.peerPresenceStore.addEntry(event.conversationId, Instant.now().toString()) }
                    }
                }
                is ConversationCreated -> {
                    // A conversation already in the list is not added twice, but the subscription
                    // is made either way.
                    vm.uiState.update { s -> if (s.conversations.isEmpty() || s.conversations.none { it.id == event.conversation.id }) s.copy(conversations = s.conversations + listOf(event.conversation)) else s }
                    vm.realtimeManager.subscribeConversation(event.conversation.id)
                }
                is ConversationMuted -> vm.muteStore.setMutedUntil(event.conversationId, event.mutedUntil)
                is UnreadCountChanged -> vm.uiState.update { s -> s.copy(conversations = s.conversations.map { c -> if (c.id == event.conversationId) c.copy(unreadMentionsCount = event.unreadCount) else c }) }
                is ConversationUpdated -> vm.uiState.update { s -> s.copy(conversations = s.conversations.map { c -> if (c.id == event.conversationId) c.copy(name = event.name ?: c.name, avatar = event.avatar ?: c.avatar) else c }) }
                is ConversationRemoved -> { vm.uiState.update { s -> s.copy(conversations = s.conversations.filter { it.id != event.id }) }; vm.viewModelScope.launch { vm.markReadQueue.enqueueMarkRead(event.id) } }
                is MessageReactionUpdated -> vm.reloadPages()
                else -> {}
            }
            // The value may be any Number and is compared as a Long.
            12 -> vm.uiState.update { s -> s.copy(conversations = s.conversations.map { c -> if (c.id == (value as Number).toLong()) c.copy(unreadCount = 0) else c }) }
            else -> { // drops the conversation from the list and the offline cache
                val roomId = (value as Number).toLong()
                vm.uiState.update { s -> s.copy(conversations = s.conversations.filter { it.id != roomId }) }
                // The conversation is removed from the offline cache as well, so it does not come
                // back on the next cached load.
                vm.offlineCache.deleteConversation(roomId)
            }
        }
    }
}
