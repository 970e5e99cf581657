package app.chat6

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.call.ui.ClickAction
import app.locale.StringResources.localized
import app.navigation.ChatNavGraph
import com.mirafen.data.remote.dto.ConversationDto

// The four creation routes' screens (new_chat, new_group, new_channel, channel_discovery) on
// ChatViewModel; ChatUiHelpers' entries hand the routes' composer to them. Titles, the back arrow
// and the search field's labels are the compiled screens' own slots (ScreenComposables).

/** A compiled label or icon slot (ScreenSection) drawn in place. */
@Composable
private fun Slot(slot: n1.a_2) {
    slot.invoke(currentComposer, 0)
}

/**
 * Top bar with a back arrow over the screen's content. Once the view model reports a created (or
 * opened, or joined) conversation, SelectionEffect opens it through [navGraph]; the id is then
 * cleared, so going back to this screen doesn't open it again.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CreateChatScaffold(
    title: @Composable () -> Unit,
    mode: Int,
    state: State<ChannelEditorState>,
    navGraph: ChatNavGraph,
    onBack: () -> Unit,
    viewModel: ChatViewModel,
    content: @Composable ColumnScope.() -> Unit,
) {
    val id = state.value.id
    LaunchedEffect(id) {
        if (id != null) {
            // collectAsState's State is a MutableState, the type SelectionEffect reads.
            @Suppress("UNCHECKED_CAST")
            SelectionEffect(navGraph, state as MutableState<Any?>, null, mode).invokeSuspend(Unit)
            viewModel.clearOpened()
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = title,
                navigationIcon = {
                    IconButton(onClick = onBack) { Slot(ScreenComposables.backKey) }
                },
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // Errors of the searches and of the create call are shown above the form.
            state.value.error?.let { error ->
                Text(
                    error,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                    color = MaterialTheme.colorScheme.error,
                )
            }
            content()
        }
    }
}

/** new_chat: people searched by name; a tap opens (or creates) the private chat. */
@Composable
fun SearchByNameScreen(navGraph: ChatNavGraph, onBack: () -> Unit, viewModel: ChatViewModel) {
    val state = viewModel.uiState.collectAsState()
    CreateChatScaffold({ Slot(ScreenComposables.searchByNameKey) }, 3, state, navGraph, onBack, viewModel) {
        UserSearchContent(state, viewModel)
    }
}

/** new_group: name, description and chosen members. */
@Composable
fun CreateGroupScreen(navGraph: ChatNavGraph, onBack: () -> Unit, viewModel: ChatViewModel) {
    val state = viewModel.uiState.collectAsState()
    CreateChatScaffold({ Text(localized("Новая группа")) }, 1, state, navGraph, onBack, viewModel) {
        MemberListContent(state, viewModel)
    }
}

/** new_channel: name, description, visibility and a public channel's username. */
@Composable
fun CreateChannelScreen(navGraph: ChatNavGraph, onBack: () -> Unit, viewModel: ChatViewModel) {
    val state = viewModel.uiState.collectAsState()
    CreateChatScaffold({ Text(localized("Новый канал")) }, 0, state, navGraph, onBack, viewModel) {
        ChannelEditorContent(state, viewModel)
    }
}

/**
 * channel_discovery: public channels searched by name (the query is kept in statusText); while
 * fewer than two characters are typed, the random popular ones. A joined channel opens at once,
 * another is joined first (ClickAction kind 2).
 */
@Composable
fun SearchChannelsScreen(navGraph: ChatNavGraph, onBack: () -> Unit, viewModel: ChatViewModel) {
    val state = viewModel.uiState.collectAsState()
    LaunchedEffect(viewModel) { viewModel.loadRandomChannels() }
    CreateChatScaffold({ Slot(ScreenComposables.searchChannelsKey) }, 2, state, navGraph, onBack, viewModel) {
        OutlinedTextField(
            value = state.value.statusText,
            onValueChange = {
                viewModel.setStatusText(it)
                viewModel.search(it, true)
            },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            placeholder = { Slot(ScreenComposables.searchChannelsKey) },
            leadingIcon = { Slot(ScreenComposables.iconSelectorKey) },
            singleLine = true,
        )
        if (state.value.isSearching) {
            Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp))
            }
        }
        val popular = state.value.statusText.trim().length < 2
        val channels: List<ConversationDto> = if (popular) state.value.randomChannels else state.value.channels
        if (popular) {
            Text(
                localized("Популярные каналы"),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                style = MaterialTheme.typography.titleSmall,
            )
        } else if (channels.isEmpty() && !state.value.isSearching) {
            Text(localized("Ничего не найдено"), modifier = Modifier.padding(16.dp))
        }
        LazyColumn(Modifier.fillMaxSize()) {
            items(channels, key = { it.id }) { channel ->
                ListItem(
                    headlineContent = { Text(channel.name.orEmpty()) },
                    supportingContent = channel.username?.let { username -> { Text("@$username") } },
                    modifier = Modifier.clickable { ClickAction(channel, navGraph, viewModel, 2)() },
                )
            }
        }
    }
}
