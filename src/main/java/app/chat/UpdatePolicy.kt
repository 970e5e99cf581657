package app.chat

/** How the server asks for a client update ("none", "soft" or "force" in ClientUpdateCheckDto). */
enum class UpdatePolicy {
    NONE,
    SOFT,
    FORCE,
}
