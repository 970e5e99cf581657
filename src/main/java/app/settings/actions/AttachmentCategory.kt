package app.settings.actions

/**
 * Step of the sign-in screen (LoginUiState.mode; the screen calls it auth.Mode). The screen's
 * tagline is an exhaustive when over these eight, so a new step needs a tagline there too.
 */
enum class AttachmentCategory {
    IDENTIFIER,
    PASSWORD,
    CODE,
    INVITE,
    NAME,
    NEW_PASSWORD,
    RECOVERY,
    RESET;

    /**
     * Other names the sign-in code uses for two of the steps: the first step, and the
     * forgot-password step that asks for an email.
     */
    companion object {
        val LOGIN: AttachmentCategory get() = IDENTIFIER
        val FORGOT: AttachmentCategory get() = RECOVERY
    }
}
