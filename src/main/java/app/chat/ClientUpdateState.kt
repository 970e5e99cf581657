package app.chat

/**
 * Current state of the app-update prompt.
 *
 * - [kind]: the kind of update on offer; NONE when there is none.
 * - [version] / [notes] / [downloadUrl] / [storeUrl]: display info for the
 *   offered update. May be null.
 * - [checking]: an update check is currently in flight.
 * - [lastError]: message from the most recent failed check.
 * - [softDismissed]: the user dismissed the current prompt.
 */
data class ClientUpdateState(
    val kind: UpdatePolicy = UpdatePolicy.NONE,
    val version: String? = null,
    val notes: String? = null,
    val downloadUrl: String? = null,
    val storeUrl: String? = null,
    val checking: Boolean = false,
    val lastError: String? = null,
    val softDismissed: Boolean = false,
)
