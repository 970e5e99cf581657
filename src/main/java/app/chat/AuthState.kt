package app.chat

/**
 * Outcome of a sign-in step (AccountRepository.verifyAuthCode): signed in ([LoggedIn]) or the
 * flow goes on with the server's next step ([NextState]).
 */
sealed class AuthState
