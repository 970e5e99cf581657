/*
 * Holds each settings screen field, from profile edits to the password, email and deletion forms,
 * and works out from them whether each action may go ahead.
 */
package app.settings

import android.net.Uri
import app.emoji.sync.ThemeMode
import com.mirafen.data.remote.dto.UserDto

data class SettingsUiState(
    val themeMode: ThemeMode,
    val locale: String,
    val user: UserDto?,
    val name: String,
    val phone: String,
    val about: String,
    val birthdayDay: String,
    val birthdayMonth: String,
    val birthdayYear: String,
    val avatarUri: Uri?,
    val pushEnabled: Boolean,
    val soundsEnabled: Boolean,
    val saving: Boolean,
    val loggingOut: Boolean,
    val checkingUpdate: Boolean,
    val error: String?,
    val loggedOut: Boolean,
    val systemNotificationsOk: Boolean,
    val fullScreenIntentOk: Boolean,
    val batteryUnrestricted: Boolean,
    val currentPassword: String,
    val newPassword: String,
    val newPasswordConfirm: String,
    val changingPassword: Boolean,
    val newEmail: String,
    val emailChangePassword: String,
    val emailChangeCode: String?,
    val emailChangePending: Boolean,
    val emailChangeLoading: Boolean,
    val deletePassword: String,
    val deleteConfirmation: String,
    val deletingAccount: Boolean,
) {
    /**
     * Only an explicit true counts, so a null user or flag gives false.
     */
    val isViaGoogle get() = user?.viaGoogle == true

    /**
     * Example: current "old" with new and confirm "abcdefg1" passes. "abcdefgh" fails for lack of
     * a digit, and Google accounts always fail.
     */
    val canChangePassword get() =
        !isViaGoogle &&
            currentPassword.isNotBlank() &&
            newPassword.length >= 8 &&
            newPassword.any { it.isLetter() } &&
            newPassword.any { it.isDigit() } &&
            newPassword == newPasswordConfirm &&
            newPassword != currentPassword

    /**
     * Google accounts confirm by typing a keyword, which is trimmed and uppercased before the
     * lookup. Other accounts need a non-blank password.
     */
    val canDeleteAccount get() =
        if (isViaGoogle) deleteConfirmation.trim().uppercase() in AccountConstants.deleteKeywords
        else deletePassword.isNotBlank()

    /** The state once account deletion starts (DismissDialogAction 1). */
    fun deleting() = copy(error = null, deletingAccount = true)

    val hasChanges get(): Boolean {
        // With no loaded user, nothing counts as changed.
        val u = user ?: return false
        val birthday = u.birthday
        val nameChanged = name.trim() != u.name
        val phoneChanged = phone.trim() != (u.phone ?: "")
        val aboutChanged = about.trim() != (u.about ?: "")
        // Missing or non-positive birthday parts compare as empty, so a stored day of 0 matches an
        // empty field. These fields are compared untrimmed.
        val birthdayDayChanged = birthdayDay != (birthday?.day?.takeIf { it > 0 }?.toString() ?: "")
        val birthdayMonthChanged = birthdayMonth != (birthday?.month?.takeIf { it > 0 }?.toString() ?: "")
        val birthdayYearChanged = birthdayYear != (birthday?.year?.takeIf { it > 0 }?.toString() ?: "")
        // A picked avatar alone is enough to count as a change.
        return nameChanged ||
            phoneChanged ||
            aboutChanged ||
            birthdayDayChanged ||
            birthdayMonthChanged ||
            birthdayYearChanged ||
            avatarUri != null
    }
}
