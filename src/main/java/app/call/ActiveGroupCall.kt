/*
 * Holds a group call's id, which may be null, and its media mode.
 */
package app.call

data class ActiveGroupCall(
    val callId: String?,
    val mode: String,
)
