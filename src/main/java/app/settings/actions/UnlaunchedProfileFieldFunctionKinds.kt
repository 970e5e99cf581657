/*
 * Routes one argument to a handler chosen by the receiver's index. Each branch casts p1 and the
 * receiver to the types it expects, updates that receiver's state flow, and launches coroutines in
 * its viewModelScope when the work is asynchronous. The indexes cover a sign-in form (0–2), a
 * resolver (3), an e-mail change form (4–5), a bot's name and username (6–7), a quick-reaction
 * pick (8), a privacy search (9), settings toggles (13–14), and a player search for every other
 * index. Only index 3 returns a value of its own; all the others return Unit. A receiver or
 * argument of the wrong type fails with ClassCastException.
 */
package app.settings.actions

import androidx.lifecycle.viewModelScope
import app.downloads.BackgroundDownloadManager
import app.emoji.EmailChangeViewModel
import app.locale.StringResolver
import app.locale.StringResources
import app.player.PlayerState
import app.settings.BotsViewModel
import app.settings.ChatPrefsViewModel
import app.settings.PrivacySettingsViewModel
import app.settings.UsernameUtils
import app.ui.showMessage
import com.mirafen.data.remote.dto.EmojiCardDto
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import app.settings.SettingsViewModel

/*
 * The kinds of [ProfileFieldFunction] that nothing in this app builds, moved out of ProfileFieldFunction.kt
 * with their text unchanged: a sign-in code form (ConversationLoadCoroutine), the e-mail change view
 * model, bot name and username, quick-reaction picks, privacy search, a download resolver, the player's
 * search, and 13/14 as another version's check-updates and data-consent toggles (SettingsRowContent builds
 * 13 and 14 as togglePush and setSoundsEnabled, which ProfileFieldFunction now calls). This file stays out
 * of the build (build/excluded-sources.txt).
 */
internal fun ProfileFieldFunction.unlaunchedKinds(p1: Any?): Any? {
        when (index) {
            0 -> {
                val s = p1 as String
                val viewModel = this.receiver as ConversationLoadCoroutine
                // Keeps only digits and at most six of them, so pasting "12-34 56 78" gives
                // "123456".
                val code = s.filter { it.isDigit() }.take(6)
                // Clearing error on every edit removes the last failure message as soon as the
                // user types.
                viewModel.state.update { it.copy(code = code, error = null) }
                // Submit automatically once all six digits are entered.
                if (code.filter { it.isDigit() }.length == 6 && !viewModel.state.value.isLoading) {
                    // The isLoading check stops a further edit from starting a second verification
                    // while one is still running.
                    viewModel.verifyCode()
                }
            }

            1 -> {
                val s = p1 as String
                val viewModel = this.receiver as ConversationLoadCoroutine
                // Upper-casing with Locale.ROOT does not depend on the device language, so "ab1c"
                // is stored as "AB1C" everywhere.
                viewModel.state.update { it.copy(inviteCode = s.uppercase(Locale.ROOT), error = null) }
            }

            2 -> {
                val s = p1 as String
                val viewModel = this.receiver as ConversationLoadCoroutine
                viewModel.state.update { it.copy(name = s, error = null) }
            }

            3 -> {
                val s = p1 as String
                // This is the only branch that returns the callee's own result instead of Unit.
                return BackgroundDownloadManager.resolve(s)
            }

            4 -> {
                val s = p1 as String
                val viewModel = this.receiver as EmailChangeViewModel
                // The address is stored exactly as typed, with no trimming or validation.
                viewModel.state.update { it.copy(email = s) }
            }

            5 -> {
                val s = p1 as String
                val viewModel = this.receiver as EmailChangeViewModel
                viewModel.state.update { it.copy(code = s) }
            }

            6 -> {
                val s = p1 as String
                val viewModel = this.receiver as BotsViewModel
                // Names longer than 64 characters are cut short, not rejected.
                viewModel.state.update { it.copy(botName = s.take(64)) }
            }

            7 -> {
                val s = p1 as String
                val viewModel = this.receiver as BotsViewModel
                // The text is cut to 32 characters before any check, so the state and the
                // validation see the same text.
                val username = s.take(32)
                viewModel.state.update {
                    it.copy(username = username, usernameAvailable = null, usernameError = null)
                }
                // Any check still running for the previous text is cancelled before the new text
                // is judged.
                viewModel.usernameCheckJob?.cancel()
                val normalized = UsernameUtils.normalize(username)
                // Rules are tested in order: empty, then pattern, then suffix. An empty result
                // means the name is valid and goes on to the server check. For example, a name
                // that matches the pattern but ends in "bots" gets "suffix".
                val error = if (normalized.isEmpty()) {
                    "empty"
                } else if (!UsernameUtils.USERNAME_PATTERN.matches(normalized)) {
                    "format"
                } else if (!normalized.endsWith("bot")) {
                    "suffix"
                } else {
                    ""
                }
                // Empty text returns with the state already reset and shows no error. Format and
                // suffix failures set usernameAvailable to false with a localized message, and
                // also return before any check is launched.
                when (error) {
                    "empty" -> return Unit

                    "suffix" -> {
                        viewModel.state.update {
                            it.copy(
                                usernameAvailable = false,
                                usernameError = StringResolver.localize(
                                    StringResolver.currentLocale(),
                                    "\u0418\u043c\u044f \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f \u0431\u043e\u0442\u0430 \u0434\u043e\u043b\u0436\u043d\u043e \u0437\u0430\u043a\u0430\u043d\u0447\u0438\u0432\u0430\u0442\u044c\u0441\u044f \u043d\u0430 \u00abbot\u00bb."
                                )
                            )
                        }
                        return Unit
                    }

                    "format" -> {
                        viewModel.state.update {
                            it.copy(
                                usernameAvailable = false,
                                usernameError = StringResolver.localize(
                                    StringResolver.currentLocale(),
                                    "5\u201332 \u0441\u0438\u043c\u0432\u043e\u043b\u0430: \u043b\u0430\u0442\u0438\u043d\u0438\u0446\u0430, \u0446\u0438\u0444\u0440\u044b \u0438 _, \u043d\u0430\u0447\u0438\u043d\u0430\u0435\u0442\u0441\u044f \u0441 \u0431\u0443\u043a\u0432\u044b, \u0437\u0430\u043a\u0430\u043d\u0447\u0438\u0432\u0430\u0435\u0442\u0441\u044f \u043d\u0430 bot."
                                )
                            )
                        }
                        return Unit
                    }
                }
                // The job is stored so that the next edit can cancel it.
                val query = UsernameUtils.normalize(username)
                viewModel.usernameCheckJob = viewModel.viewModelScope.launch {
                    viewModel.checkUsername(query)
                }
            }

            8 -> {
                val emojiCardDto = p1 as EmojiCardDto
                val viewModel = this.receiver as ChatPrefsViewModel
                val current = viewModel.state.value.quickReactions
                // Picking an emoji whose emojiId is already in the list only closes the picker, so
                // duplicates are never saved.
                if (current.any { it.emojiId == emojiCardDto.emojiId }) {
                    viewModel.setPickerVisible(false)
                    return Unit
                }
                // Eight is the cap. With eight already chosen, a message is shown and nothing is
                // saved; with seven, the new card is appended as the eighth.
                if (current.size >= 8) {
                    showMessage(
                        viewModel.messages,
                        StringResources.localized(
                            "\u041d\u0435 \u0431\u043e\u043b\u044c\u0448\u0435 8 \u0431\u044b\u0441\u0442\u0440\u044b\u0445 \u0440\u0435\u0430\u043a\u0446\u0438\u0439",
                            "Up to 8 quick reactions"
                        )
                    )
                    viewModel.setPickerVisible(false)
                } else {
                    viewModel.saveQuickReactions(current + emojiCardDto)
                    // The picker closes on every path: duplicate, cap reached, or saved.
                    viewModel.setPickerVisible(false)
                }
            }

            9 -> {
                val s = p1 as String
                val viewModel = this.receiver as PrivacySettingsViewModel
                viewModel.state.update { it.copy(searchQuery = s) }
                // Each keystroke cancels the running search and starts a new one for the latest
                // text.
                viewModel.searchJob?.cancel()
                viewModel.searchJob = viewModel.viewModelScope.launch {
                    viewModel.search(s)
                }
            }

            13 -> {
                val booleanValue = p1 as Boolean
                val viewModel = this.receiver as SettingsViewModel
                // The state before the change is captured first, because saveCheckUpdates receives
                // both that state and the new value. The UI flips immediately, before saving
                // finishes.
                val previous = viewModel.state.value
                viewModel.state.update { it.copy(checkUpdates = booleanValue) }
                viewModel.viewModelScope.launch {
                    viewModel.saveCheckUpdates(previous, booleanValue)
                }
            }

            14 -> {
                val booleanValue = p1 as Boolean
                val viewModel = this.receiver as SettingsViewModel
                // Unlike index 13, no local state changes before updateDataConsent runs.
                viewModel.viewModelScope.launch {
                    viewModel.updateDataConsent(booleanValue)
                }
            }

            else -> {
                // Any index not listed above lands here, including 10–12, and expects a String
                // argument.
                val s = p1 as String
                (this.receiver as PlayerState).onSearchQueryChanged(s)
            }
        }
        return Unit
}
