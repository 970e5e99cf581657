/*
 * Draws one of two things, chosen by kind. Kind 0 draws the quick emoji circles plus an add button
 * inside a FlowRow. Any other kind draws the emoji picker sheet. Each branch casts uiState.value
 * to the type it needs: ChatPrefsUiState for kind 0 and EmojiCatalog otherwise. The caller must
 * pass a State of the matching type, or the cast throws ClassCastException. Cards picked in the
 * picker go to viewModel.add, which applies the same limit of 8 that controls the add button here.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.emoji.sync.EmojiCatalog
import app.locale.StringResources
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import app.invite.ui.InviteActionLambda
import app.linkpreview.drawCard
import app.linkpreview.showPicker

@Composable
internal fun EmojiCardsLambda(
    viewModel: ChatPrefsViewModel,
    uiState: State<*>,
    kind: Int,
) {
    when (kind) {
        0 -> {
            // Быстрые эмодзи и кнопка добавления (содержимое FlowRow).
            val quick = (uiState.value as ChatPrefsUiState).quick
            for (dto in quick) {
                // Keyed on viewModel and dto, so each card keeps the same callback object across
                // recompositions until the card itself changes.
                val onClick = remember(viewModel, dto) { InviteActionLambda(viewModel, 4, dto) }
                // Clicking is enabled only when more than one quick emoji exists. A list of
                // exactly one leaves its single circle inert.
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .background(MaterialTheme.colorScheme.surfaceVariant, CircleShape)
                        .clickable(
                            enabled = (uiState.value as ChatPrefsUiState).quick.size > 1,
                            onClick = onClick,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // The card is drawn at size 22 inside the 44dp circle.
                    drawCard(dto, Modifier, 22)
                }
            }
            // The add button appears only below 8 entries. With 7 it shows; with 8 it is hidden,
            // matching the refusal in add.
            if ((uiState.value as ChatPrefsUiState).quick.size < 8) {
                val onClick = remember(viewModel) { SwitchAction(viewModel, 1) }
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .background(MaterialTheme.colorScheme.primaryContainer, CircleShape)
                        .clickable(onClick = onClick),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Add,
                        contentDescription = StringResources.localized("Добавить"),
                    )
                }
            }
        }
        else -> {
            // Содержимое ModalBottomSheet с выбором эмодзи.
            val onAdd = remember(viewModel) { SwitchAction(viewModel, 2) }
            // For this kind the state holds the catalog, not ChatPrefsUiState, so sets and recent
            // come straight from it.
            val sets = (uiState.value as EmojiCatalog).sets
            val recent = (uiState.value as EmojiCatalog).recent
            // A remembered bound reference gives the picker a stable onPickCard across
            // recompositions.
            val addFunction = remember(viewModel) {
                viewModel::add
            }
            showPicker(onClose = onAdd, extended = true, includeCustom = false, packRecent = recent, packs = sets, onPickCard = addFunction)
        }
    }
}
