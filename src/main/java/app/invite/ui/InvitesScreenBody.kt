package app.invite.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.locale.StringResources.localized
import app.util.localized

/**
 * The invites screen's content under its top bar ([kind] 1, the only one built): errors, the personal
 * invite card, the form for a new code, then the codes made so far, each with copy and revoke.
 */
class InvitesScreenBody(
    val uiState: State<*>,
    val clipboard: ClipboardManager,
    val context: Context,
    val viewModel: InvitesViewModel,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(paddingArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val padding = paddingArg as PaddingValues
        val composer = composerArg as f1.p_2
        val content: @Composable () -> Unit = { Body(padding) }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, 0)
        return Unit
    }

    @Composable
    private fun Body(padding: PaddingValues) {
        val state = uiState.value as InvitesUiState
        // InviteCodeCopyAction reads the state when clicked, so the actions live as long as the state.
        val onCopyCode = remember(uiState, clipboard) { InviteCodeCopyAction(uiState, clipboard, 0) }
        val onCopyLink = remember(uiState, clipboard) { InviteCodeCopyAction(uiState, clipboard, 1) }
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            state.error?.let { error -> item { Text(error, color = MaterialTheme.colorScheme.error) } }
            val personal = state.personal
            val url = state.personalUrl
            if (personal != null && url != null) {
                item {
                    PersonalInviteCard(personal.code, url, state.rotating, onCopyCode, onCopyLink, { share(url) },
                        { viewModel.rotatePersonal() }, f1.p_2.wrap(currentComposer), 0)
                }
            }
            item {
                InviteCreateForm(state.maxUses, state.expiresInDays, state.note, state.creating,
                    { value: Any? -> viewModel.onMaxUsesChange(value as String) },
                    { value: Any? -> viewModel.onExpiresInDaysChange(value as String) },
                    { value: Any? -> viewModel.onNoteChange(value as String) },
                    { viewModel.create() }, f1.p_2.wrap(currentComposer), 0)
            }
            item {
                Text(
                    localized("Ваши коды (${state.invites.size}/${state.maxActive})", "Your codes (${state.invites.size}/${state.maxActive})"),
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            // The empty hint waits for the load, so an empty list while loading shows nothing.
            if (state.invites.isEmpty() && !state.loading) {
                item {
                    Text(localized("У вас ещё нет созданных приглашений."), color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            items(state.invites, key = { it.id }) { dto ->
                InviteCard(dto, { clipboard.setText(AnnotatedString(dto.code)) }, { viewModel.revoke(dto.id) },
                    f1.p_2.wrap(currentComposer), 0)
            }
        }
    }

    /** Offers the personal invite link to other apps. */
    private fun share(url: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        context.startActivity(Intent.createChooser(send, localized("Поделиться в…")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
