/*
 * Shows a user search field, a progress spinner while isSearching is true, and a list of
 * searchResults whose rows run a UserActionTask for the tapped user. The three pieces are emitted
 * without a container, so the caller's layout arranges them. Each keystroke goes to
 * setQueryAndSearch.
 */
package app.chat6

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun UserSearchContent(
    state: State<ChannelEditorState>,
    viewModel: ChatViewModel
) {
    OutlinedTextField(
        value = state.value.query,
        onValueChange = viewModel::setQueryAndSearch,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        placeholder = { Text("Поиск пользователей") },
        leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
        singleLine = true
    )

    // The spinner sits above the list rather than replacing it, so earlier results stay visible
    // during a search.
    if (state.value.isSearching) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp))
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // UserActionTask is passed as the onClick function itself, so one instance per row is
        // created during composition rather than on tap. Ids serve as keys and must be unique.
        items(state.value.searchResults, key = { it.id }) { user ->
            ListItem(
                headlineContent = { Text(user.name) },
                modifier = Modifier.clickable(onClick = UserActionTask(viewModel, user, 0))
            )
        }
    }
}
