package chat

import android.Manifest
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.automirrored.filled.Forward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chat4.ChatUiState
import app.chat4.ChatActionLambda2
import app.chat.ui.RecoveredSlot
import app.chat4.BulkItemUpdateAction
import app.chat4.ViewModelActions
import androidx.compose.material3.AlertDialog
import app.chat4.DialogButtons
import app.chat4.PinnedMessageAction
import app.locale.localize
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.ui.res.stringResource
import app.chat4.MediaCallAction
import com.mirafen.R
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.call.CallViewModel
import app.chat.ui2.ChatScreenSlot
import app.chat4.ChatMessage
import app.chat4.ConversationScaffoldContent
import app.chat4.ConversationViewModel
import app.chat4.DayItem
import app.chat4.ListItem
import app.chat4.MessageItem
import app.chat4.MessageStatus
import app.chat4.UnreadDividerItem
import app.locale.StringResources
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The chat thread (route chat/{conversationId}, and the detail pane on wide screens) under the name
 * the navigation graph calls: the screen's scaffold around ConversationScaffoldContent, given the
 * composer the route body runs in. A null view model lets the screen take its own.
 */
object ChatThreadScreenKt {
    @JvmStatic
    fun ChatThreadScreen(
        conversationId: Long,
        onBack: ng.a_2,
        onOpenInfo: ng.a_2,
        viewModel: ConversationViewModel?,
        composer: f1.p_2,
        changed: Int,
    ) {
        val content: @Composable () -> Unit = {
            ChatThreadScreen(conversationId, { onBack() }, { onOpenInfo() }, viewModel ?: conversationViewModel(conversationId))
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }

    /**
     * The view model of one conversation. On the chat route the back-stack entry's arguments carry
     * the id. The detail pane lives in the list's entry: there the view model goes in a store of
     * the pane's own, with the id as its default arguments, and is cleared when the pane shows
     * another chat or leaves.
     */
    @Composable
    private fun conversationViewModel(conversationId: Long): ConversationViewModel {
        val owner = checkNotNull(LocalViewModelStoreOwner.current)
        if (owner is NavBackStackEntry && owner.arguments?.containsKey("conversationId") == true) {
            // Keyed by the id: opening another chat from a chat (single top) keeps the entry's store.
            return hiltViewModel(owner, "chat/$conversationId")
        }
        val paneStore = remember(conversationId) { ViewModelStore() }
        DisposableEffect(paneStore) { onDispose { paneStore.clear() } }
        val defaults = owner as HasDefaultViewModelProviderFactory
        val args = Bundle((owner as? NavBackStackEntry)?.arguments ?: Bundle()).apply { putLong("conversationId", conversationId) }
        val extras = MutableCreationExtras(defaults.defaultViewModelCreationExtras).apply { set(DEFAULT_ARGS_KEY, args) }
        val factory = HiltViewModelFactory(LocalContext.current, defaults.defaultViewModelProviderFactory)
        // The key is per conversation: the saved-state handle is kept under it.
        return remember(paneStore) { ViewModelProvider(paneStore, factory, extras)["chat/$conversationId", ConversationViewModel::class.java] }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ChatThreadScreen(
        conversationId: Long,
        onBack: () -> Unit,
        onOpenInfo: () -> Unit,
        viewModel: ConversationViewModel,
    ) {
        val context = LocalContext.current
        // Calls are the activity's: the join banner uses the activity-wide call view model.
        val activityOwner = context as? ViewModelStoreOwner
        val callViewModel: CallViewModel = if (activityOwner != null) hiltViewModel(activityOwner) else hiltViewModel()
        val uiState = viewModel.uiState.collectAsState()
        val callState = viewModel.callManager.state.collectAsState()
        val state = uiState.value
        val pendingCall = remember { mutableStateOf(false) }
        // Joining the group call asks for the microphone and camera first.
        val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
            if (pendingCall.value && granted.values.all { it }) callViewModel.acceptIncomingCall()
            pendingCall.value = false
        }
        val listState = rememberLazyListState()
        val scope = rememberCoroutineScope()
        val emojiState = remember { mutableStateOf(false) }
        val mentionsEnabled = remember { mutableStateOf(true) }
        val newBelow = remember { mutableIntStateOf(0) }
        val items = remember(state.messages, state.unreadBeforeMessageId) {
            threadItems(state.messages, state.unreadBeforeMessageId)
        }

        // The first page opens at the "new messages" divider, else at the latest message. Later, a
        // message arriving while the list is scrolled up counts towards the jump button's badge;
        // at the bottom the list follows it.
        val positioned = remember { mutableStateOf(false) }
        val lastId = (items.lastOrNull() as? MessageItem)?.message?.id
        LaunchedEffect(lastId) {
            if (lastId == null) return@LaunchedEffect
            if (!positioned.value) {
                val divider = items.indexOf(UnreadDividerItem)
                listState.scrollToItem(if (divider >= 0) divider else items.lastIndex)
                positioned.value = true
            } else if (listState.canScrollForward) {
                newBelow.intValue += 1
            } else {
                listState.scrollToItem(items.lastIndex)
            }
        }
        LaunchedEffect(listState) {
            snapshotFlow { listState.canScrollForward }.collect { if (!it) newBelow.intValue = 0 }
        }
        // Paging: older messages near the top, newer ones (after a jump into history) near the end.
        LaunchedEffect(listState, viewModel) {
            snapshotFlow { positioned.value && listState.firstVisibleItemIndex <= 2 }.collect { top -> if (top) viewModel.loadMore() }
        }
        LaunchedEffect(listState, viewModel) {
            snapshotFlow { listState.layoutInfo.let { (it.visibleItemsInfo.lastOrNull()?.index ?: -1) to it.totalItemsCount } }
                .collect { (last, total) -> if (positioned.value && total > 0 && last >= total - 3) viewModel.fetchNewerMessages() }
        }
        // A jump (pin, search hit, mention) scrolls to the message's row once it is loaded.
        LaunchedEffect(state.scrollToMessageId, items) {
            val target = state.scrollToMessageId ?: return@LaunchedEffect
            val index = items.indexOfFirst { it is MessageItem && it.message.id == target }
            if (index >= 0) {
                listState.animateScrollToItem(index)
                viewModel.onScrolledToMessage()
            }
        }

        Scaffold(
            topBar = {
                if (state.selectMode) {
                    SelectionBar(state, viewModel)
                } else {
                    TopAppBar(
                        // The recovered header slot: title, typing / recording / last seen; a tap opens the info.
                        title = { ChatScreenSlot(onOpenInfo, uiState, 2).invoke(currentComposer, 0) },
                        navigationIcon = {
                            IconButton(onClick = onBack) { RecoveredSlot(ChatActionLambda2.BACK_ICON) }
                        },
                        actions = {
                            // The header's recovered icons (ChatActionLambda2 slots 17 to 19, 11 for back).
                            IconButton(onClick = viewModel::openSearch) { RecoveredSlot(ChatActionLambda2.SEARCH_ICON) }
                            // Calls start from the header (MediaCallAction kinds 0 audio, 1 video); channels have none.
                            if (state.conversation?.type != "channel") {
                                @Suppress("UNCHECKED_CAST")
                                val heldState = uiState as MutableState<ChatUiState>
                                IconButton(onClick = { MediaCallAction(callViewModel, conversationId, heldState, permissionLauncher, context, pendingCall, 0).invoke() }) {
                                    RecoveredSlot(ChatActionLambda2.AUDIO_CALL_ICON)
                                }
                                IconButton(onClick = { MediaCallAction(callViewModel, conversationId, heldState, permissionLauncher, context, pendingCall, 1).invoke() }) {
                                    RecoveredSlot(ChatActionLambda2.VIDEO_CALL_ICON)
                                }
                            }
                        },
                    )
                }
            },
        ) { padding ->
            ConversationScaffoldContent(
                viewModel,
                uiState,
                callState.value.activeGroupCalls[conversationId],
                callState,
                context,
                permissionLauncher,
                callViewModel,
                viewModel.userSession.getUserId() ?: 0L,
                pendingCall,
                listState,
                items,
                state.selectedMessageIds,
                viewModel.audioPlayback,
                state.members,
                scope,
                emojiState,
                mentionsEnabled,
                newBelow,
            ).invoke(padding)
        }
        if (state.pinSheetOpen) PinSheet(state, viewModel)
        if (state.forwardSources.isNotEmpty()) ForwardPicker(state, viewModel)
        if (state.reactionUsersMessage != null) ReactionUsersSheet(state, viewModel)
        state.readers?.let { ReadersSheet(it, viewModel) }
        // The full-screen viewer that ChatItemLambda 0 opens; closing it clears its target.
        state.mediaViewer?.let { (media, index) ->
            app.chat.ui3.MediaViewerScreen(media, index) { ViewModelActions(viewModel, 0).invoke() }
        }
    }

    /**
     * While messages are selected (at most 20): their count, forward, delete, "Снять выбор". Forward
     * is the recovered ViewModelActions' last kind; delete asks "for me or for everyone" and runs
     * the recovered BulkItemUpdateAction (kind 0 for me, 1 for everyone, the latter for one's own).
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun SelectionBar(state: ChatUiState, viewModel: ConversationViewModel) {
        val confirm = remember { mutableStateOf(false) }
        TopAppBar(
            title = { Text(localize("Выбрано") + ": " + state.selectedMessageIds.size) },
            navigationIcon = { IconButton(onClick = viewModel::clearSelection, content = DialogButtons.clearSelection) },
            actions = {
                IconButton(onClick = { ViewModelActions(viewModel, 4).invoke() }) {
                    Icon(Icons.AutoMirrored.Filled.Forward, localize("Переслать"))
                }
                IconButton(onClick = { confirm.value = true }) { Icon(Icons.Filled.Delete, localize("Удалить")) }
            },
        )
        if (confirm.value) {
            val selected = viewModel.selectedMessages()
            AlertDialog(
                onDismissRequest = { confirm.value = false },
                title = { Text(localize("Удалить сообщение?")) },
                confirmButton = {
                    Row {
                        TextButton(onClick = { BulkItemUpdateAction(selected, viewModel, confirm, 0).invoke() }, content = DialogButtons.deleteForSelf)
                        if (selected.all { it.isOwn }) {
                            TextButton(onClick = { BulkItemUpdateAction(selected, viewModel, confirm, 1).invoke() }, content = DialogButtons.deleteForEveryone)
                        }
                    }
                },
                dismissButton = { TextButton(onClick = { confirm.value = false }, content = DialogButtons.cancelFourth) },
            )
        }
    }

    /** "Закреплённые": the chat's pins; a tap jumps to one, "Снять" unpins a loaded one. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun PinSheet(state: ChatUiState, viewModel: ConversationViewModel) {
        val pinned = state.conversation?.pinnedMessages.orEmpty()
        ModalBottomSheet(onDismissRequest = viewModel::closePinSheet) {
            Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 24.dp)) {
                Text(localize("Закреплённые"), style = MaterialTheme.typography.titleMedium)
                if (pinned.isEmpty()) Text(localize("Нет закреплений"), color = MaterialTheme.colorScheme.onSurfaceVariant)
                for (pin in pinned) {
                    val jump = PinnedMessageAction({ id: Any? -> viewModel.closePinSheet(); viewModel.scrollToMessage(id as Long) }, pin, 1)
                    Row(Modifier.fillMaxWidth().clickable { jump.invoke() }.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(pin.content.orEmpty(), modifier = Modifier.weight(1f), maxLines = 2, overflow = TextOverflow.Ellipsis)
                        val loaded = state.messages.firstOrNull { it.id == pin.id }
                        if (loaded != null && state.conversation?.canPin == true) {
                            TextButton(onClick = { viewModel.togglePin(loaded) }, content = DialogButtons.unpin)
                        }
                    }
                }
                TextButton(onClick = viewModel::closePinSheet, content = DialogButtons.close)
            }
        }
    }

    /**
     * "Кто поставил": who reacted, one row per person and reaction. A tap on one's own row takes
     * the reaction back, on another's opens that person; a set not yet added can be added.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun ReactionUsersSheet(state: ChatUiState, viewModel: ConversationViewModel) {
        val message = state.reactionUsersMessage ?: return
        ModalBottomSheet(onDismissRequest = viewModel::closeReactionUsers) {
            Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 24.dp)) {
                Text(localize("Кто поставил"), style = MaterialTheme.typography.titleMedium)
                LazyColumn(Modifier.fillMaxWidth().heightIn(max = 360.dp)) {
                    items(state.reactionUsersRows, key = { it.id }) { row ->
                        Row(
                            Modifier.fillMaxWidth().clickable { if (row.canUnreact) viewModel.removeMyReaction(message) else viewModel.openChatWith(row) }
                                .padding(vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text((row.unicode ?: row.shortcode ?: "") + "  " + row.name, modifier = Modifier.weight(1f))
                            if (row.addSetId != null) TextButton(onClick = { viewModel.installSetFromChip(row.addSetId) }, content = DialogButtons.addSet)
                        }
                    }
                }
                // The recovered close button of the sheet (closeReactionUsers).
                app.chat4.ReactionSheetLambda(viewModel, 1).invoke(f1.p_2.wrap(currentComposer), 0)
            }
        }
    }

    /** "Прочитали" / "Не прочитали" of one's own message in a group: the recovered list, ConversationUiLambda kind 1. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun ReadersSheet(readers: com.mirafen.data.remote.dto.ReadersResponse, viewModel: ConversationViewModel) {
        ModalBottomSheet(onDismissRequest = viewModel::closeReaders) {
            app.chat4.ConversationUiLambda(1, readers).invoke(this, currentComposer, 0)
        }
    }

    /** Forward picker: up to five chats, an optional comment, silent sending. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun ForwardPicker(state: ChatUiState, viewModel: ConversationViewModel) {
        val picked = remember { mutableStateListOf<Long>() }
        val caption = remember { mutableStateOf("") }
        val silent = remember { mutableStateOf(false) }
        ModalBottomSheet(onDismissRequest = viewModel::closeForwardPicker) {
            Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 24.dp)) {
                Text(localize("Переслать"), style = MaterialTheme.typography.titleMedium)
                OutlinedTextField(
                    value = caption.value,
                    onValueChange = { caption.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(localize("Комментарий (необязательно)")) },
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(checked = silent.value, onCheckedChange = { silent.value = it })
                    Text(localize("Отправить без звука"))
                }
                LazyColumn(Modifier.fillMaxWidth().heightIn(max = 360.dp)) {
                    item(content = DialogButtons.allChats)
                    items(state.forwardTargets, key = { it.id }) { target ->
                        val checked = target.id in picked
                        Row(
                            Modifier.fillMaxWidth().clickable {
                                if (checked) picked.remove(target.id) else if (picked.size < 5) picked.add(target.id)
                            }.padding(vertical = 6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Checkbox(checked = checked, onCheckedChange = null)
                            Text(target.name ?: ("#" + target.id))
                        }
                    }
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = viewModel::closeForwardPicker, content = DialogButtons.cancelFifth)
                    TextButton(
                        onClick = { viewModel.forwardTo(picked.toList(), caption.value.ifBlank { null }, silent.value) },
                        enabled = picked.isNotEmpty(),
                        content = DialogButtons.forward,
                    )
                }
            }
        }
    }

    private val dayFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.getDefault())

    /**
     * The list's rows, oldest first (sent messages by id, then those still being sent, which the
     * state keeps ahead of them): a day separator where the date changes, the "new messages"
     * divider before the first unread message, then the message.
     */
    internal fun threadItems(messages: List<ChatMessage>, unreadBeforeId: Long?): List<ListItem> {
        val rows = ArrayList<ListItem>(messages.size + 8)
        var lastDay: String? = null
        val (sent, pending) = messages.partition { it.status == MessageStatus.SENT }
        for (message in sent.sortedBy { it.id } + pending.sortedBy { it.createdAt }) {
            val day = Instant.ofEpochMilli(message.createdAt).atZone(ZoneId.systemDefault()).toLocalDate()
            val key = "day-$day"
            if (key != lastDay) {
                rows.add(DayItem(dayFormat.format(day), key))
                lastDay = key
            }
            if (unreadBeforeId != null && message.id == unreadBeforeId) rows.add(UnreadDividerItem)
            rows.add(MessageItem(message))
        }
        return rows
    }
}
