/*
 * Holds pin preview text, an optional thumbnail URL and a placeholder flag.
 */
package app.chat4

data class PinPreview(
    val text: String,
    val thumbUrl: String?,
    val placeholder: Boolean,
)
