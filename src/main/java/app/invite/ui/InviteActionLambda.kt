package app.invite.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.settings.ChatPrefsViewModel
import app.settings.ContactLinkViewModel
import app.settings.resetLink
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.mirafen.data.remote.dto.EmojiCardDto

/**
 * A click handler; [kind] selects the action on [receiver] with [arg].
 * kind 4: the chat preferences' quick reaction [arg] was tapped, which takes it off the quick list
 * (the screen's hint: "Нажмите, чтобы убрать").
 * kind 5: the contact link's reset, confirmed in the dialog that [arg] shows: the dialog closes and
 * the link is rotated.
 */
class InviteActionLambda(
    val receiver: Any?,
    val kind: Int,
    val arg: Any?,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            4 -> {
                val viewModel = receiver as ChatPrefsViewModel
                val card = arg as EmojiCardDto
                viewModel.saveQuick(viewModel.uiState.value.quick.filter { it.emojiId != card.emojiId })
            }
            5 -> {
                val viewModel = receiver as ContactLinkViewModel
                @Suppress("UNCHECKED_CAST")
                (arg as MutableState<Boolean>).value = false
                viewModel._uiState.update { it.copy(rotating = true) }
                viewModel.viewModelScope.launch { viewModel.resetLink() }
            }
            // The settings' language (9) and theme (10) rows (SettingsChoiceContent).
            9 -> (receiver as app.settings.LanguageSelectListener).onLanguageSelected(arg as String)
            10 -> (receiver as app.settings.LanguageSelectListener).onThemeSelected(arg as app.emoji.sync.ThemeMode)
            else -> throw IllegalStateException("InviteActionLambda kind $kind")
        }
    }
}
