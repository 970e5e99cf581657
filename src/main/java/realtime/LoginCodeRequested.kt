/*
 * Holds a login code string together with its integer expiresIn value.
 */
package realtime

data class LoginCodeRequested(
    val code: String,
    val expiresIn: Int,
) : CallEvent
