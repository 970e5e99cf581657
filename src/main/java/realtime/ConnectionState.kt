package realtime

/**
 * The realtime connection as the bus reports it. RealtimeClient folds Pusher's reconnecting into
 * CONNECTING; RECONNECTING is kept for collectors that tell the two apart.
 */
enum class ConnectionState {
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    DISCONNECTED,
}
