/*
 * Routes one settings-screen callback to a SettingsViewModel, with the integer index choosing
 * which field or switch the callback drives. Each call casts the argument to a String or a
 * Boolean. Text branches then rewrite one field of the view model's uiState through an atomic
 * update, while the two switch branches forward to togglePush or setSoundsEnabled. Every text
 * branch also sets error to null, so typing into any of these fields clears a shown error. The
 * name and signature given to the base class describe the reference, but invoke acts only on index
 * and receiver.
 */
package app.settings.actions

import app.settings.SettingsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update

internal class ProfileFieldFunction : FunctionReferenceImpl, Function1<Any?, Any?> {

    /**
     * Read by invoke on every call and fixed at construction, so one instance always drives the
     * same field.
     */
    val index: Int

    /**
     * Passes every reference detail to the base class as given and stores the index alongside
     * them.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        index: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.index = index
    }

    // Bound references to the text field handlers of SettingsViewModel.
    constructor(index: Int, receiver: Any?) : super(
        1,
        receiver,
        SettingsViewModel::class.java,
        referenceName(index),
        referenceName(index) + "(Ljava/lang/String;)V",
        0
    ) {
        this.index = index
    }

    /**
     * The argument and the receiver are cast on each call, so a wrong argument type, or a receiver
     * that is not a SettingsViewModel, throws ClassCastException. An index with no branch changes
     * nothing, and the result is Unit either way.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (index) {
            // The other kinds (code, invite, bot, emoji, privacy search, player, check-updates and consent
            // toggles) belong to other versions' classes; nothing here builds them: UnlaunchedProfileFieldFunctionKinds.kt.
            10 -> {
                val s = p1 as String
                val viewModel = this.receiver as SettingsViewModel
                // update re-runs the lambda if another writer changed the state in the meantime,
                // so the copy is always built from the latest value.
                viewModel.uiState.update {
                    // Keeps only the digits, then the first two of them: "1a23" becomes "123" and
                    // then "12".
                    it.copy(birthdayDay = s.filter { c -> c.isDigit() }.take(2), error = null)
                }
            }

            11 -> {
                val s = p1 as String
                val viewModel = this.receiver as SettingsViewModel
                viewModel.uiState.update {
                    it.copy(birthdayMonth = s.filter { c -> c.isDigit() }.take(2), error = null)
                }
            }

            12 -> {
                val s = p1 as String
                val viewModel = this.receiver as SettingsViewModel
                viewModel.uiState.update {
                    // Allows four digits: "19x845" becomes "19845" and then "1984".
                    it.copy(birthdayYear = s.filter { c -> c.isDigit() }.take(4), error = null)
                }
            }

            // The settings rows' switches: bound references to togglePush and setSoundsEnabled (SettingsRowContent 2, 3).
            13 -> (this.receiver as SettingsViewModel).togglePush(p1 as Boolean)

            14 -> (this.receiver as SettingsViewModel).setSoundsEnabled(p1 as Boolean)

            15 -> {
                val s = p1 as String
                val viewModel = this.receiver as SettingsViewModel
                // Password fields are stored exactly as typed, with no trimming, filtering or
                // length cap.
                viewModel.uiState.update { it.copy(currentPassword = s, error = null) }
            }

            16 -> {
                val s = p1 as String
                val viewModel = this.receiver as SettingsViewModel
                viewModel.uiState.update { it.copy(newPassword = s, error = null) }
            }

            17 -> {
                val s = p1 as String
                val viewModel = this.receiver as SettingsViewModel
                viewModel.uiState.update { it.copy(newPasswordConfirm = s, error = null) }
            }

            18 -> {
                val s = p1 as String
                val viewModel = this.receiver as SettingsViewModel
                viewModel.uiState.update { it.copy(deleteConfirmation = s, error = null) }
            }

            19 -> {
                val s = p1 as String
                val viewModel = this.receiver as SettingsViewModel
                viewModel.uiState.update { it.copy(deletePassword = s, error = null) }
            }

            20 -> {
                val s = p1 as String
                val viewModel = this.receiver as SettingsViewModel
                viewModel.uiState.update { it.copy(name = s, error = null) }
            }

            21 -> {
                val s = p1 as String
                val viewModel = this.receiver as SettingsViewModel
                viewModel.uiState.update { it.copy(newEmail = s, error = null) }
            }

            22 -> {
                val s = p1 as String
                val viewModel = this.receiver as SettingsViewModel
                viewModel.uiState.update { it.copy(emailChangePassword = s, error = null) }
            }

            23 -> {
                val s = p1 as String
                val viewModel = this.receiver as SettingsViewModel
                viewModel.uiState.update {
                    // Keeps at most six digits: "12-34 567" becomes "1234567" and then "123456".
                    it.copy(emailChangeCode = s.filter { c -> c.isDigit() }.take(6), error = null)
                }
            }

            24 -> {
                val s = p1 as String
                val viewModel = this.receiver as SettingsViewModel
                // Not filtered, only cut to 32 characters, so signs such as "+" and spaces are
                // kept.
                viewModel.uiState.update { it.copy(phone = s.take(32), error = null) }
            }

            25 -> {
                val s = p1 as String
                val viewModel = this.receiver as SettingsViewModel
                // Cut to the first 500 characters and otherwise stored as typed.
                viewModel.uiState.update { it.copy(about = s.take(500), error = null) }
            }

        }
        return Unit
    }

    companion object {
        /**
         * Supplies the handler name used for both the reference name and its signature. Any index
         * not listed, including 10, 13 and 14, gets "onBirthdayDay".
         */
        private fun referenceName(index: Int): String = when (index) {
            11 -> "onBirthdayMonth"
            12 -> "onBirthdayYear"
            15 -> "onCurrentPassword"
            16 -> "onNewPassword"
            17 -> "onNewPasswordConfirm"
            18 -> "onDeleteConfirmation"
            19 -> "onDeletePassword"
            20 -> "onNameChange"
            21 -> "onNewEmail"
            22 -> "onEmailChangePassword"
            23 -> "onEmailChangeCode"
            24 -> "onPhoneChange"
            25 -> "onAboutChange"
            else -> "onBirthdayDay"
        }
    }
}
