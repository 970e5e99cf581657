/*
 * Builds a group creation screen whose name, description, query and member selection all live in
 * ChannelEditorState and change only through ChatViewModel calls. Typing a query calls
 * setQueryAndSearch, and the results appear in the LazyColumn below. Tapping a result or a
 * selected-member chip passes that user to addUser, and the checkboxes and chips then reflect
 * state.value.users after recomposition. The Column and the LazyColumn are emitted as two sibling
 * children, so how they stack depends on the caller's layout.
 */
package app.chat6

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mirafen.data.remote.dto.UserDto

@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun MemberListContent(
    state: State<ChannelEditorState>,
    viewModel: ChatViewModel
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp)
    ) {
        OutlinedTextField(
            value = state.value.name,
            onValueChange = viewModel::setNameInput,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            label = { Text("Название") },
            singleLine = true
        )

        OutlinedTextField(
            value = state.value.description,
            onValueChange = viewModel::setDescription,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            label = { Text("Описание") },
        )

        // The chip row is skipped when no users are selected, so an empty selection adds no extra
        // padding above the search field.
        if (state.value.users.isNotEmpty()) {
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                for (user: UserDto in state.value.users) {
                    // Every chip is drawn selected because it lists only members already in users.
                    // Tapping one calls addUser with that same user.
                    FilterChip(
                        selected = true,
                        onClick = { viewModel.addUser(user) },
                        label = { Text(user.name) }
                    )
                }
            }
        }


        OutlinedTextField(
            value = state.value.query,
            onValueChange = viewModel::setQueryAndSearch,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            placeholder = { Text("Поиск пользователей") },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            singleLine = true
        )


        // Only isMainLoading gates this button. It does not depend on how many users are selected.
        Button(
            onClick = viewModel::createGroup,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            enabled = !state.value.isMainLoading
        ) {
            Text("Создать группу")
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // Items are keyed by id, which a LazyColumn requires to be unique, so searchResults must
        // not hold two users with the same id. The checkbox tests membership with in, relying on
        // UserDto equality. Its onCheckedChange is null, so the row click is the only input.
        items(state.value.searchResults, key = { it.id }) { user ->
            ListItem(
                headlineContent = { Text(user.name) },
                modifier = Modifier.clickable { viewModel.addUser(user) },
                trailingContent = {
                    Checkbox(checked = user in state.value.users, onCheckedChange = null)
                }
            )
        }
    }
}
