/*
 * Forwards one argument to a ConversationViewModel, choosing the action by the variant fixed at
 * construction. Variants 2, 4 and 5 cast the argument to a list and pass it to addAttachments.
 * Variant 3 casts it to an EmojiCardDto and may send it. Every other variant throws.
 */
package app.chat4

import com.mirafen.data.remote.dto.EmojiCardDto

// Callbacks handed to the chat screen; the variant picks which one runs.
class EmojiCardCallbacks(val viewModel: ConversationViewModel, val variant: Int) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val model = viewModel
        when (variant) {
            // Variants 0, 1, 6, 7 and above are built by nothing; their bodies are in
            // UnlaunchedEmojiCardCallbacksKinds.kt.
            0, 1 -> error("EmojiCardCallbacks variant $variant is not launched")
            2 -> {
                val uris = o as List<*>
                model.addAttachments(uris)
            }
            3 -> {
                val card = o as EmojiCardDto
                // Cards of any other kind are ignored. A custom card is sent with empty text and
                // with the conversation read from uiState at the moment of the call.
                if (card.kind == "custom") {
                    val emojiId = card.emojiId
                    val conversation = model.uiState.value.conversation
                    model.sendMessage("", ag.z_2.m, conversation, emojiId)
                }
            }
            4 -> {
                val uris = o as List<*>
                model.addAttachments(uris)
            }
            5 -> {
                val uris = o as List<*>
                model.addAttachments(uris)
            }
            else -> error("EmojiCardCallbacks variant $variant is not launched")
        }
    }
}
