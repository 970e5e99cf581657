/*
 * Callback bound to one message that writes a value into a shared map under audioKey(message). It
 * builds a new map instead of editing the old one, so observers of the MutableState see the
 * change. All modes write the same key, so the latest write wins whichever mode made it.
 */
package app.chat.ui3

import androidx.compose.runtime.MutableState

class URLState(
    val message: AudioMessage,
    val state: MutableState<Map<String, Any>>,
    val mode: Int
) : (Any?) -> Unit {

    // Mode 1 stores a playback position for the message, every other mode a file URL.
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A null or non-String value throws ClassCastException here.
                val fileUrl = value as String
                state.value = state.value + (audioKey(message) to fileUrl)
            }
            1 -> {
                // Only a Long passes this cast; a boxed Int or null throws ClassCastException.
                val position = value as Long
                state.value = state.value + (audioKey(message) to position)
            }
            else -> {
                val fileUrl = value as String
                state.value = state.value + (audioKey(message) to fileUrl)
            }
        }
    }
}
