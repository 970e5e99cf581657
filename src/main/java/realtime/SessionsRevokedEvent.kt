package realtime

/**
 * Sessions ended from another device; the app signs out when it receives it.
 */
data class SessionsRevokedEvent(
    val sessionIds: List<Long>,
) : CallEvent
