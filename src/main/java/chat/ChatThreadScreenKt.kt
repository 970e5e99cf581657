package chat

import android.Manifest
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.call.CallViewModel
import app.chat.ui2.ChatScreenSlot
import app.chat4.ChatMessage
import app.chat4.ConversationScaffoldContent
import app.chat4.ConversationViewModel
import app.chat4.DayItem
import app.chat4.ListItem
import app.chat4.MessageItem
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
     * the id; the detail pane lives in the list's entry, so the id goes in as the view model's
     * default arguments, one view model per conversation (keyed by the id).
     */
    @Composable
    private fun conversationViewModel(conversationId: Long): ConversationViewModel {
        val owner = checkNotNull(LocalViewModelStoreOwner.current)
        if (owner is NavBackStackEntry && owner.arguments?.containsKey("conversationId") == true) {
            return hiltViewModel(owner)
        }
        val base = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        val args = Bundle((owner as? NavBackStackEntry)?.arguments ?: Bundle()).apply { putLong("conversationId", conversationId) }
        val extras = MutableCreationExtras(base).apply { set(DEFAULT_ARGS_KEY, args) }
        val factory = if (owner is NavBackStackEntry) {
            androidx.hilt.navigation.HiltViewModelFactory(LocalContext.current, owner)
        } else {
            null
        }
        return viewModel(ConversationViewModel::class, owner, "chat/$conversationId", factory, extras)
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

        // A message arriving while the list is scrolled up counts towards the jump button's badge;
        // at the bottom the list follows it.
        val lastId = state.messages.lastOrNull()?.id
        LaunchedEffect(lastId) {
            if (lastId == null) return@LaunchedEffect
            if (listState.canScrollForward) {
                newBelow.intValue += 1
            } else if (items.isNotEmpty()) {
                listState.scrollToItem(items.lastIndex)
            }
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
                TopAppBar(
                    // The recovered header slot: title, typing / recording / last seen; a tap opens the info.
                    title = { ChatScreenSlot(onOpenInfo, uiState, 2).invoke(currentComposer, 0) },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, StringResources.localized("Назад"))
                        }
                    },
                    actions = {
                        IconButton(onClick = viewModel::openSearch) { Icon(Icons.Filled.Search, null) }
                    },
                )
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
    }

    private val dayFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.getDefault())

    /**
     * The list's rows, oldest first: a day separator where the date changes, the "new messages"
     * divider before the first unread message, then the message.
     */
    internal fun threadItems(messages: List<ChatMessage>, unreadBeforeId: Long?): List<ListItem> {
        val rows = ArrayList<ListItem>(messages.size + 8)
        var lastDay: String? = null
        for (message in messages) {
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
