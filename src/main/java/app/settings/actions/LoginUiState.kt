/*
 * Holds one immutable snapshot of the login form's fields, flags and messages. Callers change it
 * only through copy inside a flow update, as the forgot step does when it switches mode, prefills
 * forgotEmail and clears error.
 */
package app.settings.actions

data class LoginUiState(
    val mode: AttachmentCategory = AttachmentCategory.LOGIN,
    val identifier: String = "",
    val name: String = "",
    val password: String = "",
    val code: String = "",
    val inviteCode: String = "",
    val ticket: String = "",
    val region: String = "RU",
    val canRequestCode: Boolean = false,
    val delivery: String? = null,
    val forgotEmail: String = "",
    val resetToken: String = "",
    val resetEmail: String = "",
    val passwordConfirmation: String = "",
    val resendIn: Int = 0,
    val loading: Boolean = false,
    val error: String? = null,
    val successMessage: String? = null,
    val success: Boolean = false
)
