package app.chat4

/**
 * Writes the value it is called with into [state]. [kind] names the call site; the one built is 20:
 * the conversation info screen (ManageContent) picks the member whose removal waits for the
 * confirmation that ConversationScreens.ConversationScreen shows.
 */
class MutableStateAction(private val state: f1.w0_2, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        state.value = value
    }
}
