/*
 * Immutable toast payload with an id, the message text and an optional ToastType.
 */
package app.chat2

data class AppToast(
        val id: Long,
        val message: String,
        val type: ToastType?,
)
