/*
 * Turns a numeric selector and an untyped receiver into one zero-argument action, so a caller can
 * hand a single callable to its view model. Invoking it casts the receiver to the view-model type
 * its selector expects, then either calls one of that model's methods or validates the model's
 * current state. Validation failures are written back into the state flow as a resolved error
 * string. On success, selector 15 and the email-change branch set a busy flag first, then launch
 * the work in the model's viewModelScope. A selector paired with the wrong receiver type fails
 * with a ClassCastException at invoke time.
 */
package app.settings.actions

import app.chat.ui4.SuspendTask
import app.chat.coroutines.MultiActionSuspendLambda
import app.settings.EmailUpdateLambda
import app.emoji.EmailChangeViewModel
import app.locale.StringResolver
import app.settings.ChatPrefsViewModel
import app.settings.PrivacySettingsViewModel
import app.settings.ProfileSaveLambda
import app.settings.SettingsViewModel
import androidx.lifecycle.viewModelScope
import java.time.Year
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Runs the view-model action selected by [selector] on [receiver]. */
class LoginActionDispatcher(private val selector: Int, private val receiver: Any) : () -> Unit {

    /**
     * Shortcut that builds selector 1, the switch into forgot-password mode.
     */
    constructor(viewModel: ProfileEditViewModel) : this(1, viewModel)

    override fun invoke() {
        when (selector) {
            0 -> (receiver as ProfileEditViewModel).submit()
            1 -> {
                val receiver = receiver as ProfileEditViewModel
                val state = receiver.state
                val identifier = state.value.identifier
                // Only an identifier containing '@' is copied into forgotEmail, so a user who
                // typed something else starts the forgot step with an empty field; any stale error
                // is cleared.
                state.update {
                    it.copy(
                        mode = AttachmentCategory.FORGOT,
                        forgotEmail = if (identifier.contains('@')) identifier else "",
                        error = null
                    )
                }
            }

            2 -> {
                val receiver = receiver as EmailChangeViewModel
                val state = receiver.state
                val s = state.value.email.trim()
                // Whitespace alone counts as empty because the value was trimmed first, and the
                // trimmed text is what gets launched.
                if (s.isEmpty()) {
                    state.update {
                        it.copy(error = StringResolver.resolve(StringResolver.current(), "Укажите название"))
                    }
                } else {
                    receiver.viewModelScope.launch { SuspendTask(receiver, s, 10)(this) }
                }
            }

            6 -> (receiver as ChatPrefsViewModel).saveQuick(emptyList())
            // Selectors 8 and 10 run the same call.
            8 -> (receiver as PrivacySettingsViewModel).submitPending()
            10 -> (receiver as PrivacySettingsViewModel).submitPending()
            12 -> (receiver as SettingsViewModel).notificationHelper.openNotificationSettings()
            13 -> (receiver as SettingsViewModel).notificationHelper.openFullScreenIntentSettings()
            14 -> (receiver as SettingsViewModel).notificationHelper.openBatteryOptimizationSettings()
            15 -> {
                val receiver = receiver as SettingsViewModel
                val state = receiver.uiState
                val value = state.value
                // While a save is running or the name is blank, nothing happens and no error is
                // shown.
                if (!value.saving && value.name.isNotBlank()) {
                    val err = run {
                        val phone = value.phone.trim()
                        if (phone.isNotEmpty()) {
                            // Spaces, brackets and dashes are dropped before matching, so "+7
                            // (912) 345-67-89" becomes "+79123456789", which has eleven digits and
                            // passes. A '+' anywhere but first fails the pattern.
                            val digits = phone.filter { c -> c.isDigit() || c == '+' }
                            if (!digits.matches(Regex(pattern = "^\\+?\\d{7,15}$"))) {
                                return@run StringResolver.resolve(StringResolver.current(), "Номер: от 7 до 15 цифр")
                            }
                        }
                        val day = value.birthdayDay.toIntOrNull()
                        val month = value.birthdayMonth.toIntOrNull()
                        val year = value.birthdayYear.toIntOrNull()
                        // The date checks run only when some birthday field has text; if all three
                        // are blank, there is no birthday and no error.
                        if (value.birthdayDay.isNotBlank() || value.birthdayMonth.isNotBlank() || value.birthdayYear.isNotBlank()) {
                            if (day == null || month == null) {
                                return@run StringResolver.resolve(StringResolver.current(), "Укажите день и месяц")
                            }
                            val daysInMonth = listOf(31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
                            // February allows 29 whatever the year. The month is range-checked
                            // before indexing, so month 13 returns the no-such-date error instead
                            // of reading past the end of the list.
                            if (month !in 1..12 || day !in 1..daysInMonth[month - 1]) {
                                return@run StringResolver.resolve(StringResolver.current(), "Такой даты нет")
                            }
                            // The year stays optional, but if given it must parse and lie between
                            // 1900 and the current year on the system clock.
                            if (value.birthdayYear.isNotBlank() && (year == null || year !in 1900..Year.now().value)) {
                                return@run StringResolver.resolve(StringResolver.current(), "Год рождения не подходит")
                            }
                        }
                        null
                    }
                    if (err != null) {
                        state.update { it.copy(error = err) }
                    } else {
                        // saving is set before launching so a second tap is stopped by the guard
                        // above. The launched work gets the snapshot read before this update.
                        state.update { it.copy(saving = true, error = null) }
                        receiver.viewModelScope.launch { ProfileSaveLambda(receiver, value, 2)(this) }
                    }
                }
            }

            // Kinds 3, 4, 5, 7, 9, 11 and 16: nothing builds them (the settings screen builds 12 to 15 and
            // else); they are in UnlaunchedLoginActionDispatcherKinds.kt.
            3, 4, 5, 7, 9, 11, 16 -> {}
            else -> {
                receiver as SettingsViewModel
                val state = receiver.uiState
                val value = state.value
                // Ignored while a request is loading. With no pending change, this branch
                // validates and requests the new address; once a change is pending, it only
                // accepts the confirmation code.
                if (!value.emailChangeLoading) {
                    if (!value.emailChangePending) {
                        val s = value.newEmail.trim()
                        // The new address is compared case-insensitively with the signed-in email.
                        // When user is null, only the '@' test applies.
                        if (!s.lowercase().contains('@') || s.lowercase() == value.user?.email?.lowercase()) {
                            state.update {
                                it.copy(
                                    error = StringResolver.resolve(
                                        StringResolver.current(),
                                        "Укажите новый email"
                                    )
                                )
                            }
                            return
                        }
                        // Accounts marked isViaGoogle skip the password requirement.
                        if (!value.isViaGoogle && value.emailChangePassword.isBlank()) {
                            state.update {
                                it.copy(
                                    error = StringResolver.resolve(
                                        StringResolver.current(),
                                        "Введите текущий пароль"
                                    )
                                )
                            }
                            return
                        }
                        state.update { it.copy(emailChangeLoading = true, error = null) }
                        // The address is sent lowercased.
                        receiver.viewModelScope.launch { MultiActionSuspendLambda(receiver, s.lowercase(), value, null, 19)(this) }
                        return
                    }
                    val s2 = value.emailChangeCode.orEmpty().trim()
                    // Length is checked after trimming, so " 123456 " passes as "123456".
                    if (s2.length != 6) {
                        state.update {
                            it.copy(
                                error = StringResolver.resolve(
                                    StringResolver.current(),
                                    "Введите 6-значный код"
                                )
                            )
                        }
                    } else {
                        state.update { it.copy(emailChangeLoading = true, error = null) }
                        receiver.viewModelScope.launch { EmailUpdateLambda(receiver, s2, 0)(this) }
                    }
                }
            }
        }
    }
}
