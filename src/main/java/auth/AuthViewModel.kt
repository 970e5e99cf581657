package auth

import app.settings.actions.AttachmentCategory
import app.settings.actions.LoginUiState
import app.settings.actions.ProfileEditViewModel

// The sign-in screen (app/auth2) names its view model, state and step these ways; the login
// route's view model is ProfileEditViewModel, and callers pass it and its LoginUiState to the
// screen's composables directly.

typealias AuthViewModel = ProfileEditViewModel

typealias AuthUiState = LoginUiState

typealias Mode = AttachmentCategory
