/*
 * Holds the Google sign-in screen state, which the view model replaces with copies.
 */
package app.settings.actions

data class GoogleAuthUiState(
    val exchanging: Boolean = false, val error: String? = null, val success: Boolean = false
)
