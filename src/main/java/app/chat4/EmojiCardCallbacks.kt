package app.chat4

import com.mirafen.data.remote.dto.EmojiCardDto

// Callbacks handed to the chat screen; the variant picks which one runs.
class EmojiCardCallbacks(val viewModel: ChatViewModel, val variant: Int) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val model = viewModel
        when (variant) {
            0 -> {
                val id = o as Long
                gj.b0_2.u(androidx.lifecycle.t0_2.j(model), null, null, ChatTasks(model, id, null, 5), 3)
            }
            1 -> {
                val id = o as Long
                // Clearing first leaves this id as the only selection. Variants 6 and 7 call
                // select without clearing.
                model.clearSelection()
                model.select(id)
            }
            2 -> {
                val uris = o as List<*>
                model.addAttachments(uris)
            }
            3 -> {
                val card = o as EmojiCardDto
                // Only cards of kind "custom" send anything, and any other kind is ignored. The
                // message goes out with empty text and carries just the emoji id.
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
            6 -> {
                val id = o as Long
                model.select(id)
            }
            7 -> {
                val id = o as Long
                model.select(id)
            }
            else -> {
                // Any variant outside 0..7 lands here. In that case o must be an e3.b0_2, or the
                // cast throws.
                val value = o as e3.b0_2
                val text = value.a.m
                // Selection start and end are packed into one long.
                val selection = value.b
                // For example, 0x0000000300000007 gives start 3 and end 7.
                model.updateInput((selection shr 32).toInt(), (selection and 0xffffffffL).toInt(), text)
            }
        }
    }
}
