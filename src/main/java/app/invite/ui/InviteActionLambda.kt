package app.invite.ui

import app.settings.ChatPrefsViewModel
import com.mirafen.data.remote.dto.EmojiCardDto

/**
 * A click handler; [kind] selects the action on [receiver] with [arg].
 * kind 4: the chat preferences' quick reaction [arg] was tapped, which takes it off the quick list
 * (the screen's hint: "Нажмите, чтобы убрать").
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
            // The settings' language (9) and theme (10) rows (SettingsChoiceContent).
            9 -> (receiver as app.settings.LanguageSelectListener).onLanguageSelected(arg as String)
            10 -> (receiver as app.settings.LanguageSelectListener).onThemeSelected(arg as app.emoji.sync.ThemeMode)
            else -> throw IllegalStateException("InviteActionLambda kind $kind")
        }
    }
}
