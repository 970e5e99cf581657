package app.auth

/**
 * Why the server ended the session: a confirmed 401 (Unauthorized) or a 403 whose body says the
 * account is banned (Banned). AuthInterceptor emits it on AuthEvents once it has cleared the token.
 */
enum class AuthStatus {
    Unauthorized,
    Banned,
}
