/*
 * Holds the contact link screen state, and loading stays true until the view model's first fetch
 * ends.
 */
package app.settings

data class ContactLinkUiState(
    val url: String? = null,
    val loading: Boolean = true,
    val rotating: Boolean = false,
)
