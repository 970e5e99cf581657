package app.auth2

import app.settings.actions.LoginUiState

// The sign-in screen reads two of LoginUiState's fields under other names.

/** The info line shown under an error, e.g. "Код отправлен". */
val LoginUiState.info: String?
    get() = successMessage

/** Seconds left before the code may be sent again; 0 allows it. */
val LoginUiState.resendSeconds: Int
    get() = resendIn
