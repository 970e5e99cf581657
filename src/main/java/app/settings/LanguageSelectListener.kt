package app.settings

import app.emoji.sync.ThemeMode

/** What the language and theme rows (SettingsChoiceContent, through InviteActionLambda 9 and 10) report a choice to. */
interface LanguageSelectListener {
    fun onLanguageSelected(code: String)

    fun onThemeSelected(mode: ThemeMode)
}
