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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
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
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.call.ui.ClickAction
import app.locale.StringResources.localized
import app.navigation.ChatNavGraph
import com.mirafen.data.remote.dto.ConversationDto

// The four creation routes' screens (new_chat, new_group, new_channel, channel_discovery) on
// ChatViewModel; app.chat.ui.ChatUiHelpers hands the routes' composer to them.

/**
 * Top bar with a back arrow over the screen's content. Once the view model reports a created (or
 * opened, or joined) conversation, [navGraph] opens it (SelectionEffect's job).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CreateChatScaffold(
    title: String,
    state: State<ChannelEditorState>,
    navGraph: ChatNavGraph,
    onBack: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    val createdId = state.value.createdId
    LaunchedEffect(createdId) {
        if (createdId != null) navGraph(createdId)
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(localized(title)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = localized("Назад"))
                    }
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
    CreateChatScaffold("Поиск по имени", state, navGraph, onBack) {
        UserSearchContent(state, viewModel)
    }
}

/** new_group: name, description and chosen members. */
@Composable
fun CreateGroupScreen(navGraph: ChatNavGraph, onBack: () -> Unit, viewModel: ChatViewModel) {
    val state = viewModel.uiState.collectAsState()
    CreateChatScaffold("Новая группа", state, navGraph, onBack) {
        MemberListContent(state, viewModel)
    }
}

/** new_channel: name, description, visibility and a public channel's username. */
@Composable
fun CreateChannelScreen(navGraph: ChatNavGraph, onBack: () -> Unit, viewModel: ChatViewModel) {
    val state = viewModel.uiState.collectAsState()
    CreateChatScaffold("Новый канал", state, navGraph, onBack) {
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
    CreateChatScaffold("Поиск каналов", state, navGraph, onBack) {
        OutlinedTextField(
            value = state.value.statusText,
            onValueChange = {
                viewModel.setStatusText(it)
                viewModel.search(it, true)
            },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            placeholder = { Text(localized("Поиск каналов")) },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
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
