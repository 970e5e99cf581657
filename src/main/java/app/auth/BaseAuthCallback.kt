package app.auth

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import app.chat.ui5.ActionBarLambdas
import app.chat5.ConversationListViewModel
import com.mirafen.data.remote.dto.ConversationDto

/**
 * The share_picker route's screen (RouteContent case 0), under the name the route body calls:
 * "Поделиться в…" over the chats, with a search, "Новый чат" and the back arrow that cancels the
 * share. The labels are the recovered ones (ActionBarLambdas).
 */
object BaseAuthCallback {
    /** Beside "Новый канал" in the chat list's create menu. */
    @JvmStatic
    val channelIcon: ImageVector get() = Icons.Filled.Campaign

    /**
     * [onPick] takes the picked chat (ScheduledMessage), [onNewChat] opens new_chat, [onCancel]
     * drops the share (MultiActionFunction0 kind 6). A null view model takes the route's own from
     * the app's Hilt view-model factory.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun Content(onPick: ng.k_2, onNewChat: ng.a_2, onCancel: ng.a_2, viewModel: ConversationListViewModel?, composer: f1.p_2, changed: Int) {
        val content: @Composable () -> Unit = {
            SharePicker({ onPick(it) }, { onNewChat() }, { onCancel() }, viewModel ?: hiltViewModel())
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SharePicker(
    onPick: (ConversationDto) -> Unit,
    onNewChat: () -> Unit,
    onCancel: () -> Unit,
    viewModel: ConversationListViewModel,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    var query by remember { mutableStateOf("") }
    // The recovered label lambdas take the composer they run in.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { ActionBarLambdas.shareLambda.invoke(currentComposer, 0) },
                navigationIcon = {
                    IconButton(onClick = onCancel) { ActionBarLambdas.cancelLambda.invoke(currentComposer, 0) }
                },
                actions = {
                    TextButton(onClick = onNewChat) { ActionBarLambdas.overflowLambda.invoke(this, currentComposer, 0) }
                },
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                label = { ActionBarLambdas.searchLambda.invoke(currentComposer, 0) },
                singleLine = true,
            )
            // The search matches a chat's name or username, ignoring case.
            val needle = query.trim()
            val chats = state.conversations.filter {
                needle.isEmpty() || it.name.orEmpty().contains(needle, ignoreCase = true) ||
                    it.username.orEmpty().contains(needle, ignoreCase = true)
            }
            LazyColumn(Modifier.fillMaxSize()) {
                items(chats, key = { it.id }) { chat ->
                    ListItem(
                        headlineContent = { Text(chat.name ?: chat.username.orEmpty()) },
                        modifier = Modifier.clickable { onPick(chat) },
                    )
                }
            }
        }
    }
}
