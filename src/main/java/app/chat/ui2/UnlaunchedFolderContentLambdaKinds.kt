/*
 * Draws one of several small UI pieces, chosen by `kind`, from two untyped arguments that each
 * branch casts. In most branches `second` holds the data or model and `first` holds the state or
 * callback. Click handlers are remembered action objects. Title and icon lambdas are invoked
 * directly with `f1.p_2.wrap(currentComposer)` and `0`. A wrong argument type fails at the
 * branch's cast.
 */
package app.chat.ui2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.call.CallParticipant
import app.call.CallViewModel
import app.call.ui.ParticipantTile
import app.call.ui.ThemedScreenContent
import app.invite.ui.InviteActionLambda
import app.chat.ui4.ConversationInfoUiState
import app.chat.ui4.LiteralKeys
import app.chat2.MultiActionFunction0
import app.chat4.IntStateSetter
import app.chat4.MediaLabelLambda
import app.chat4.ReactionUiItem
import app.chat4.StateUpdater
import app.chat5.ActionCallback
import app.chat5.ComposableSingletons
import app.chat5.TopBarActionContent
import app.emoji.sync.AppLockStore
import app.locale.StringResources
import app.screens.TopBarSingletons
import app.settings.AccountRemote
import app.settings.AmplitudeSink
import app.settings.BotSettingsLambdas
import app.settings.ContactLinkViewModel
import app.settings.PrivacyUiState
import coil.compose.AsyncImage
import com.mirafen.data.remote.dto.ChatFolderDto
import com.mirafen.data.remote.dto.MemberDto

/*
 * Kinds 0 to 2 and 4 to 10 of FolderContentLambda (the lock screen's and other dialogs' buttons, a call's
 * participant tile, a reaction chip, top bars, language tabs, a member removal question), moved out of FolderContentLambda.kt with their
 * text unchanged: nothing in this app builds them (the composables that did are lost), and they name classes
 * not in the tree (ParticipantTile, ReactionUiItem, IntStateSetter, TopBarSingletons, AmplitudeSink, ...) or members of
 * another version (ConversationInfoUiState.conversation),
 * so this file stays out of the build (build/excluded-sources.txt).
 */
private object UnlaunchedFolderContentLambdaKinds {
    /**
     * `kind` 3 has no branch of its own, so 3 and any value outside 0 to 9 reach `else`, which
     * casts both arguments to `() -> Unit`.
     */
    fun invoke(kind: Int, first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                val viewModel = second as AppLockStore
                val state = first as MutableState<Boolean>
                // The action is keyed on `viewModel` only, so a different `state` passed later
                // keeps the first one.
                val onCallbackChange = remember(viewModel) { MultiActionFunction0(viewModel, 1, state) }
                TextButton(onClick = onCallbackChange, content = ClientTypingEvent.dialogButtonContent)
            }
            // The order is swapped at the call: the participant comes from `second` and the call
            // view model from `first`.
            1 -> ParticipantTile(second as CallParticipant, first as CallViewModel, Modifier.fillMaxSize())
            2 -> {
                val item = second as ReactionUiItem
                val users = first as List<*>
                Row(verticalAlignment = Alignment.CenterVertically) {
                    val imageUrl = item.imageUrl
                    // An image is used only for a non-null, non-blank URL. With `imageUrl` set to
                    // "" the text path runs, showing the emoji, else the name, else an empty
                    // string.
                    if (imageUrl != null && !imageUrl.isBlank()) {
                        AsyncImage(model = item.imageUrl, contentDescription = item.name, modifier = Modifier.size(16.dp))
                    } else {
                        Text(text = item.emoji ?: item.name ?: "")
                    }
                    // The user count follows with a leading space, so three users give " 3".
                    Text(text = " ${users.size}")
                }
            }
            4 -> {
                val title = second as String
                val onSettings = first as () -> Unit
                TopAppBar(
                    title = { MediaLabelLambda(title, 2)(f1.p_2.wrap(currentComposer), 0) },
                    navigationIcon = { ThemedScreenContent(4, onSettings)(f1.p_2.wrap(currentComposer), 0) }
                )
            }
            5 -> {
                val user = second as MemberDto
                // `conversation` may be null. Then `channel?.type` is null, it does not equal
                // "channel", and the group-removal text is chosen.
                val channel = (first as MutableState<ConversationInfoUiState>).value.conversation
                Text(text = if (channel?.type == "channel") StringResources.localized("Заблокировать ${user.name} в канале?", "Block ${user.name} in the channel?") else StringResources.localized("Убрать ${user.name} из группы?", "Remove ${user.name} from the group?"))
            }
            6 -> {
                val languages = second as List<String>
                val selected = first as MutableState<Int>
                // One tab is drawn per language. A tab is selected when its index equals
                // `selected.value`, so an out-of-range value leaves none selected.
                languages.forEachIndexed { index, lang ->
                    Tab(
                        selected = selected.value == index,
                        onClick = remember(index) { IntStateSetter(index, selected, 1) },
                        text = { MediaLabelLambda(lang, 5)(f1.p_2.wrap(currentComposer), 0) }
                    )
                }
            }
            7 -> {
                val updateFilters = second as Function1<Boolean, Unit>
                val totalUsers = first as MutableState<Boolean>
                // Keyed only on `updateFilters`, so the `totalUsers` state passed on first
                // composition is the one the action keeps.
                val onCallbackChange = remember(updateFilters) { ActionCallback(updateFilters, totalUsers, 1) }
                TextButton(onClick = onCallbackChange, content = LiteralKeys.dialogButtonContent)
            }
            8 -> {
                val viewModel = second as ContactLinkViewModel
                val dismiss = first as MutableState<Boolean>
                val onCallbackChange = remember(viewModel) { InviteActionLambda(viewModel, 5, dismiss) }
                TextButton(onClick = onCallbackChange, content = BotSettingsLambdas.dialogButtonContent)
            }
            9 -> {
                val viewModel = second as AmplitudeSink
                val state = first as PrivacyUiState
                // The bound reference is remembered per view model. The button below stays
                // disabled while `state.qrBusy` is true.
                val onConfirm = remember(viewModel) { viewModel::confirmQr }
                Button(onClick = onConfirm, enabled = !state.qrBusy, content = AccountRemote.confirmQrButtonContent)
            }
            else -> {
                val onBack = second as () -> Unit
                val onAction = first as () -> Unit
                // Of the two top bars, only this one has an actions slot; it is filled by
                // `TopBarActionContent`, called with `this` and the current composer.
                TopAppBar(
                    title = TopBarSingletons.title,
                    navigationIcon = { ThemedScreenContent(20, onBack)(f1.p_2.wrap(currentComposer), 0) },
                    actions = { TopBarActionContent(1, onAction)(this, currentComposer, 0) }
                )
            }
        }
    }
}
