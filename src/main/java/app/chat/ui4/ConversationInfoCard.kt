/*
 * Renders the conversation settings section into the caller's Column as a controlled form: each
 * field, chip and switch shows a value from ConversationInfoUiState and reports edits through a
 * callback, so the screen changes only when the caller updates that state. Which controls appear
 * depends on info.type, with channels getting visibility chips, a login field and admin entries,
 * and groups getting the pinning switch. Permissions come from two sources: isAdmin from the UI
 * state and isOwner from the DTO.
 */
package app.chat.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.locale.S
import com.mirafen.data.remote.dto.ConversationInfoDto

@Composable
private fun ColumnScope.ConversationInfoCard(
    state: ConversationInfoUiState,
    onTitleChange: (String) -> Unit,
    onUsernameChange: (String) -> Unit,
    info: ConversationInfoDto,
    onLinkClick: (String) -> Unit,
    onJoinClick: () -> Unit,
    onMembersClick: (Boolean, Boolean) -> Unit,
    onInviteClick: (String) -> Unit,
    onPinClick: (String) -> Unit,
    onPrivacyToggle: (String) -> Unit,
    onAdminsClick: (Boolean) -> Unit,
    scope: MutableState<Boolean>,
) {
    Text(S("Настройки беседы"), fontWeight = FontWeight.Bold)

    // Each keystroke passes the whole new text to onTitleChange.
    OutlinedTextField(
        state.editName,
        onTitleChange,
        label = { Text(S("Название")) },
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        singleLine = true,
    )
    // Unlike the title, this field sets no singleLine flag, so its text can wrap and accept line
    // breaks.
    OutlinedTextField(
        state.editUsername,
        onUsernameChange,
        label = { Text(S("Публичная ссылка")) },
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
    )
    if (info.type == "channel") {
        // The hint checks the saved info.username, not the edited fields, so typing a login does
        // not hide it until info is refreshed.
        if (info.username.isNullOrBlank() && state.editVisibility == "public") {
            Text(
                S("Задайте логин, чтобы канал нашли"),
                color = MaterialTheme.colorScheme.tertiary,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.padding(top = 8.dp),
            )
        }
        // This is the Compose layout, because an explicit import takes precedence over this
        // package's Row data class.
        Row(
            Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            FilterChip(
                selected = state.editVisibility == "public",
                onClick = remember(onPrivacyToggle) { { onPrivacyToggle("public") } },
                label = { Text(S("Публичный")) },
            )
            FilterChip(
                selected = state.editVisibility == "private",
                onClick = remember(onPrivacyToggle) { { onPrivacyToggle("private") } },
                label = { Text(S("Приватный")) },
            )
        }
        // The field shows only while the edited visibility is exactly public, and switching to
        // private hides it without clearing state.editLink.
        if (state.editVisibility == "public") {
            OutlinedTextField(
                state.editLink,
                onLinkClick,
                label = { Text(S("Логин")) },
                prefix = { Text("@") },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                singleLine = true,
            )
        }
    }
    // Only groups get the pinning switch; its value comes from state.editMembersCanPin.
    if (info.type == "group") {
        Row(
            Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                S("Участники могут закреплять"),
                modifier = Modifier.weight(1f),
            )
            Switch(state.editMembersCanPin, onAdminsClick)
        }
    }

    Button(
        onClick = onJoinClick,
        enabled = !state.isPrivate,
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
    ) {
        Text(S("Вступить"))
    }

    // Member tools need the admin flag from UI state, while the owner entry below checks
    // info.isOwner from the DTO.
    if (info.type == "channel" && state.isAdmin) {
        TgMediaGrid(state.members, onMembersClick, onInviteClick, onPinClick)
    }

    if (info.type == "channel" && info.isOwner) {
        TextButton(
            onClick = remember { { scope.value = true } },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(S("Управление админами"))
        }
    }
}
