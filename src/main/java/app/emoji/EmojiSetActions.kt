/*
 * Turns one callback value into a view-model call for a single emoji set, with mode fixed at
 * construction: 0 renames, 1 removes an emoji, and any other value reports the set. Each branch
 * launches in the view model's scope, so invoke returns before the work finishes.
 */
package app.emoji

import androidx.lifecycle.viewModelScope
import com.mirafen.data.remote.dto.EmojiSetDto
import kotlinx.coroutines.launch

/** Callback for an emoji set; [mode] selects what the received value is used for. */
class EmojiSetAction(
    private val vm: EmailChangeViewModel,
    private val emojiSet: EmojiSetDto,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Values are cast with as, so a wrong type for the mode throws ClassCastException. A title
        // of "  " trims to empty and launches nothing.
        when (mode) {
            0 -> {
                val title = (value as String).trim()
                if (title.isNotEmpty()) {
                    vm.viewModelScope.launch {
                        vm.renameEmojiSet(emojiSet, title)
                    }
                }
            }

            1 -> {
                val emojiId = value as Long
                val setId = emojiSet.id
                vm.viewModelScope.launch {
                    vm.removeEmoji(setId, emojiId)
                }
            }

            else -> {
                val text = value as String
                vm.viewModelScope.launch {
                    vm.reportEmojiSet(emojiSet, text)
                }
            }
        }
    }
}
