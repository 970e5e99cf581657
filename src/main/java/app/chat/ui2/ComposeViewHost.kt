package app.chat.ui2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.chat.ui3.AudioPlayerController
import app.chat4.ChatActionLambda
import app.chat4.ChatMessage
import app.chat4.ChatUiState
import app.chat4.ConversationActionCallback
import app.chat4.ConversationViewModel
import app.chat4.DialogButtons
import app.chat4.DayItem
import app.chat4.ListItem
import app.chat4.MessageContent
import app.chat4.ManageContent
import app.chat4.MessageContextMenu
import app.chat4.MessageItem
import app.chat4.MessageStatus
import app.chat4.UnreadDividerItem
import app.attachment3.Preset
import app.locale.StringResolver
import app.locale.StringResources
import app.locale.localize
import app.linkpreview.showReactionBar
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/** The chat thread's message list rows (ConversationScaffoldContent's LazyColumn). */
object ComposeViewHost {
    /**
     * One row per list item, keyed by its stable key: day separators, the "new messages" divider
     * and the messages. A message on screen counts as seen (read state goes to the server).
     */
    @Suppress("UNUSED_PARAMETER")
    fun MessageList(
        scope: LazyListScope,
        uiState: State<ChatUiState>,
        emojiState: MutableState<Boolean>,
        emojiSetIds: Set<*>,
        messages: List<ListItem>,
        participants: List<Any>,
        selectedMessageIds: Set<Any>,
        reactionHandler: AudioPlayerController,
        viewModel: ConversationViewModel,
    ) {
        // While an older page loads, a progress row leads the list (ConversationScaffoldContent
        // shifts its indexes by one for it).
        if (uiState.value.loadingMore) scope.item(key = "loading-more", content = DialogButtons.listItemColumn)
        scope.items(messages.size, key = { messages[it].stableKey() }) { index ->
            when (val item = messages[index]) {
                is DayItem -> DaySeparator(item.label)
                is UnreadDividerItem -> UnreadDivider()
                is MessageItem -> {
                    val message = item.message
                    LaunchedEffect(message.id) { viewModel.markSeen(message) }
                    MessageRow(
                        message,
                        showAuthor = uiState.value.conversation?.type == "group" && !message.isOwn,
                        selected = message.id in selectedMessageIds,
                        highlighted = uiState.value.highlightedMessageId == message.id,
                        selectMode = uiState.value.selectMode,
                        state = uiState.value,
                        viewModel = viewModel,
                    )
                }
            }
        }
    }

    /** The reminder sheet's presets (its caller is lost): in an hour, today at 21:00, tomorrow at 9:00. */
    private fun reminderPresets(): List<Preset> {
        val now = ZonedDateTime.now()
        val today = now.truncatedTo(ChronoUnit.DAYS)
        return listOf(
            "Через час" to now.plusHours(1),
            "Сегодня в 21:00" to today.withHour(21),
            "Завтра в 9:00" to today.plusDays(1).withHour(9),
        ).filter { (_, at) -> at.isAfter(now) }.map { (label, at) -> Preset(label, StringResolver.translate("en", label), at.toInstant()) }
    }

    /** The recovered context menu of a message, its actions joined to the view model's. */
    @Composable
    private fun ColumnScope.MessageMenu(
        message: ChatMessage,
        state: ChatUiState,
        viewModel: ConversationViewModel,
        onDelete: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        val conversation = state.conversation
        val canForward = conversation != null && !conversation.noforwards && !conversation.myNoforwards && !conversation.peerNoforwards
        // The quick-reaction bar above the menu ("+" opens the sets); a pick sets one's reaction.
        if (message.status == MessageStatus.SENT && message.id > 0L) {
            val expanded = remember { mutableStateOf(false) }
            showReactionBar(
                reactions = state.quickReactionCards,
                selectedEmojiId = message.reactions.firstOrNull { it.me == true }?.emojiId,
                packRecent = state.recentReactionCards,
                packs = state.emojiSets,
                expanded = expanded.value,
                onToggleExpand = { expanded.value = !expanded.value },
                onPick = { card -> onDismiss(); viewModel.setReaction(message, card.emojiId) },
                onTabSelected = {},
                modifier = Modifier.padding(horizontal = 8.dp),
            )
        }
        MessageContextMenu(
            isSending = message.status != MessageStatus.SENT,
            message = message,
            onDismiss = onDismiss,
            onRetry = { ChatActionLambda(viewModel, message, 7).invoke() },
            onCancel = { viewModel.cancelUpload(message) },
            onReply = { ChatActionLambda(viewModel, message, 4).invoke() },
            clipboard = LocalClipboardManager.current,
            canForward = canForward,
            onForward = { ChatActionLambda(viewModel, message, 13).invoke() },
            onBookmark = { viewModel.saveMessage(message) },
            source = conversation?.type.orEmpty(),
            canPin = conversation?.canPin == true,
            isPinned = conversation?.pinnedMessages?.any { it.id == message.id } == true,
            onPin = { ChatActionLambda(viewModel, message, 11).invoke() },
            onUnpin = { ChatActionLambda(viewModel, message, 14).invoke() },
            isEditable = message.isOwn,
            onEdit = { ChatActionLambda(viewModel, message, 6).invoke() },
            onRemind = { viewModel.showReminder(message) },
            onSelect = { ChatActionLambda(viewModel, message, 2).invoke() },
            onDelete = onDelete,
        ).invoke(this, currentComposer, 0)
    }

    @Composable
    private fun DaySeparator(label: String) {
        Box(Modifier.fillMaxWidth().padding(vertical = 6.dp), contentAlignment = Alignment.Center) {
            Text(label, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }

    @Composable
    private fun UnreadDivider() {
        Column(Modifier.fillMaxWidth().padding(vertical = 6.dp).testTag("unread-divider")) {
            HorizontalDivider(color = MaterialTheme.colorScheme.primary)
            Text(
                StringResources.localized("Новые сообщения"),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.primary,
            )
        }
    }

    /**
     * A message, standing for the bubble's lost entry composable: the recovered bubble body
     * (MessageContent), then the bot's keyboard, reactions and "Повторить" on a failed send. A tap
     * toggles the selection while selecting; a long press opens the message's menu
     * (MessageContextMenu); a double tap gives the default reaction.
     */
    @OptIn(ExperimentalFoundationApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    private fun MessageRow(
        message: ChatMessage,
        showAuthor: Boolean,
        selected: Boolean,
        highlighted: Boolean,
        selectMode: Boolean,
        state: ChatUiState,
        viewModel: ConversationViewModel,
    ) {
        val menuOpen = remember { mutableStateOf<Any?>(false) }
        val context = androidx.compose.ui.platform.LocalContext.current
        val opener = remember { media.AttachmentOpener(dagger.hilt.android.EntryPointAccessors.fromApplication(context.applicationContext, app.chat.ui3.MediaSaverEntryPoint::class.java).mediaSaver()) }
        // The message whose delete is asked about (ConversationActionCallback clears it once chosen).
        val deleteConfirm = remember { mutableStateOf<Any?>(null) }
        val colors = MaterialTheme.colorScheme
        val background = when {
            selected || highlighted -> colors.secondaryContainer
            message.isOwn -> colors.primaryContainer
            else -> colors.surfaceVariant
        }
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 2.dp),
            horizontalArrangement = if (message.isOwn) Arrangement.End else Arrangement.Start,
        ) {
            Column(Modifier.widthIn(max = 320.dp).testTag("message-${message.id}")) {
                if (message.system != null) {
                    Text(message.content.orEmpty(), style = MaterialTheme.typography.bodySmall, color = colors.onSurfaceVariant)
                    return@Column
                }
                // The recovered bubble body: author, forwarded and reply lines, attachments, the text or the poll and
                // to-do cards, link previews, the upload bar and the footer (time, edited, delivery).
                val media = message.attachments.filter { it.type == "image" || it.type == "video" }
                val mediaItems = media.map { app.chat.ui3.MediaItem(it.url, it.type == "video", it.name, it.size, it.url, it.id) }
                // A sticker of someone else's set not installed yet: its chip installs the set (ChatActionAdapter kind 17).
                val addSetId = message.attachments.firstOrNull()?.takeIf { a ->
                    val setId = a.setId
                    setId != null && a.setActive && !a.setSystem && a.setAuthorId != viewModel.currentUserStore.getUserId() &&
                        state.emojiSets.none { it.id == setId && it.installed }
                }?.setId
                @Suppress("UNCHECKED_CAST")
                MessageContent(
                    modifier = RoundedCornerShape(12.dp),
                    highlighted = false,
                    backgroundColor = background.value.toLong(),
                    border = null,
                    onSelect = LocalHapticFeedback.current,
                    isSelected = selectMode,
                    // A double tap gives the default reaction.
                    onReply = { ChatActionLambda(viewModel, message, 9).invoke() },
                    menuOpen = menuOpen,
                    message = message,
                    // A tap while selecting selects (kind 1); otherwise, on one's own message in a group, "Прочитали" (kind 0).
                    onMessageClick = { ChatActionLambda(viewModel, message, if (selectMode) 1 else 0).invoke() },
                    pointerKeys = emptyArray(),
                    showAuthor = false,
                    showHeader = showAuthor && message.user != null,
                    hasSender = false,
                    // The sender's name opens a private chat with them (kind 16), the forwarded line its source (15).
                    onTextClick = { ChatActionLambda(viewModel, message, 16).invoke() },
                    addSetId = addSetId,
                    onAddSet = { setId -> app.chat3.ChatActionAdapter(viewModel, 17).invoke(setId) },
                    editedAt = null,
                    textColor = colors.onSurface.value.toLong(),
                    // A vote (or none, to take it back) goes to the server.
                    onPollVote = { picks: Any? -> viewModel.votePoll(message, picks as List<Int>) } as (String) -> Unit,
                    onPollAction = {},
                    // The to-do card's ticks, unticks and added items go to the server.
                    onPollOption = { done: Any?, undone: Any?, added: Any? ->
                        viewModel.toggleTodo(message, done as List<Int>, undone as List<Int>, added as List<String>?)
                    },
                    onForwardClick = message.forwardedFrom?.let { { ChatActionLambda(viewModel, message, 15).invoke() } },
                    hideAvatar = false,
                    onReplyTap = { id -> viewModel.jumpToMessage(id.toLong()) },
                    isCompact = message.isOwn,
                    onAttachmentClick = opener,
                    // A photo or video opens the viewer (ChatItemLambda 0) over the message's photos and videos; a
                    // link preview's video opens there alone.
                    onAttachmentAction = { first: Any?, second: Any? ->
                        if (second is com.mirafen.data.remote.dto.AttachmentDto) {
                            app.chat4.ChatItemLambda(viewModel, 0).invoke(mediaItems, media.indexOf(second))
                        } else {
                            val url = first as String
                            app.chat4.ChatItemLambda(viewModel, 0).invoke(listOf(app.chat.ui3.MediaItem(url, true, second as String?, null, url, null)), 0)
                        }
                    },
                    messageId = message.id.toString(),
                    links = null,
                    onReactionClick = { viewModel.showReactionUsers(message) },
                    messageKey = message.clientId,
                    onEditClick = null,
                ).invoke(f1.p_2.wrap(currentComposer), 0)
                // A bot's inline keyboard: callback data goes to the bot (its answer shows as a toast), a URL opens.
                message.replyMarkup?.let { keyboard ->
                    markup.MediaScheduler.renderReplyMarkup(keyboard, message.id > 0L && message.status == MessageStatus.SENT,
                        { data: String -> viewModel.pressCallback(message, data) }, Modifier.padding(top = 4.dp), f1.p_2.wrap(currentComposer), 0)
                }
                if (message.reactions.isNotEmpty()) {
                    // A tap on a reaction sets it, or takes it back when it is one's own; a long press shows who reacted.
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        for (reaction in message.reactions) {
                            Text(
                                (reaction.unicode ?: reaction.shortcode ?: "") + " " + reaction.count,
                                style = MaterialTheme.typography.bodySmall,
                                color = if (reaction.me == true) colors.primary else colors.onSurface,
                                modifier = Modifier.combinedClickable(onLongClick = { viewModel.showReactionUsers(message) }) { viewModel.toggleReaction(message, reaction.emojiId) },
                            )
                        }
                    }
                }
                if (message.status == MessageStatus.FAILED) {
                    TextButton(onClick = { ChatActionLambda(viewModel, message, 7).invoke() }) {
                        Text(StringResources.localized("Повторить"))
                    }
                }
                DropdownMenu(expanded = menuOpen.value == true, onDismissRequest = { menuOpen.value = false }) {
                    MessageMenu(message, state, viewModel, { deleteConfirm.value = message }) { menuOpen.value = false }
                }
                if (state.reminderMessage?.id == message.id) {
                    // "Напомнить…": the recovered sheet (ManageContent kind 0) over its presets; a preset or a picked
                    // date and time sets the reminder.
                    val language = StringResolver.currentLocale()
                    ModalBottomSheet(onDismissRequest = { viewModel.showReminder(null) }) {
                        ManageContent(message.content, reminderPresets(), context, { at: String -> viewModel.setReminder(message, at) },
                            { viewModel.showReminder(null) }, language).invoke(this, f1.p_2.wrap(currentComposer), 0)
                    }
                }
                if (deleteConfirm.value != null) {
                    // "Удалить у себя" / "Удалить у всех" (only for one's own message) / "Отмена":
                    // the recovered ConversationActionCallback kinds 0 and 1.
                    val close = { deleteConfirm.value = null }
                    AlertDialog(
                        onDismissRequest = close,
                        title = { Text(localize("Удалить сообщение?")) },
                        confirmButton = {
                            Row {
                                TextButton(onClick = ConversationActionCallback(viewModel, message, deleteConfirm, 0), content = DialogButtons.deleteForSelf)
                                if (message.isOwn) {
                                    TextButton(onClick = ConversationActionCallback(viewModel, message, deleteConfirm, 1), content = DialogButtons.deleteForEveryone)
                                }
                            }
                        },
                        dismissButton = { TextButton(onClick = close, content = DialogButtons.cancelFourth) },
                    )
                }
            }
        }
    }
}
