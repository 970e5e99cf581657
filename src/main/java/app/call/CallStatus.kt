package app.call

/**
 * Where a call stands: ringing in (INCOMING) or out (OUTGOING), joining the room (CONNECTING),
 * talking (ACTIVE), recovering a dropped connection (RECONNECTING), or failed (ERROR).
 */
enum class CallStatus { IDLE, INCOMING, OUTGOING, CONNECTING, ACTIVE, RECONNECTING, ERROR }
