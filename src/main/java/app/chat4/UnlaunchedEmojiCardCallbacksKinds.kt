package app.chat4

import com.mirafen.data.remote.dto.EmojiCardDto

/**
 * Variants 0, 1, 6, 7 and the rest of EmojiCardCallbacks.invoke, moved out with their text
 * unchanged: they call members of another version's view model (ChatTasks kind 5, select) or take
 * the compiled TextFieldValue (e3.b0_2) apart; nothing in the build constructs them. The
 * coordinator lists this file out of the build.
 */
internal fun EmojiCardCallbacks.unlaunchedEmojiCardCallbacksKinds(o: Any?) {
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
