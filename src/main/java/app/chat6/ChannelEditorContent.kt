/*
 * Renders a channel creation form driven entirely by a ChannelEditorState read through a State.
 * Every field shows state.value, and each edit goes back through a ChatViewModel method rather
 * than local state. Text fields send keystrokes to the view model, and the two visibility chips
 * run PrivacyToggleAction. The username field and the submit button react to visibility,
 * usernameValid and usernameCheck. Typed input only appears after the view model updates the state
 * and recomposition follows, because nothing here stores it.
 */
package app.chat6

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.locale.StringResources.localized

@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun ChannelEditorContent(
    state: State<ChannelEditorState>,
    viewModel: ChatViewModel
) {
    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        OutlinedTextField(
            value = state.value.name,
            onValueChange = viewModel::setNameInput,
            modifier = Modifier.fillMaxWidth(),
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

        Text(
            localized("Видимость"),
            modifier = Modifier.padding(top = 12.dp),
            style = MaterialTheme.typography.labelLarge
        )

        FlowRow(
            modifier = Modifier.padding(top = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A chip is selected only on an exact match with "public" or "private", so any other
            // visibility string leaves both chips unselected and hides the username field.
            FilterChip(
                selected = state.value.visibility == "public",
                onClick = { PrivacyToggleAction(viewModel, 0).invoke() },
                label = { Text("Публичный") }
            )

            FilterChip(
                selected = state.value.visibility == "private",
                onClick = { PrivacyToggleAction(viewModel, 1).invoke() },
                label = { Text("Приватный") }
            )
        }

        // Public channels need a username
        if (state.value.visibility == "public") {

            // This field is shown only while visibility is "public". Switching to private hides it
            // but does not clear state.value.inviteLink here.
            OutlinedTextField(
                value = state.value.inviteLink,
                onValueChange = viewModel::onUsernameChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                label = { Text("Имя пользователя") },
                prefix = { Text("@") },
                supportingText = state.value.usernameCheck?.let { status -> { Text(status) } },
                suffix = {
                    if (state.value.usernameValid) {
                        // The check mark appears only while usernameValid is true. usernameCheck
                        // is a separate nullable status whose text is shown below the field only
                        // when it is non-null.
                        Icon(Icons.Default.Check, contentDescription = null)
                    }
                },
                singleLine = true
            )

        }

        // The button is enabled when not loading and either private or holding a valid username.
        // For example, public with usernameValid false stays disabled, while private is enabled
        // whatever the username holds.
        Button(
            onClick = viewModel::createChannel,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            enabled = !state.value.isMainLoading && (state.value.visibility == "private" || state.value.usernameValid)

        ) {
            Text("Создать канал")
        }
    }
}
