/*
 * Turns one edited value into updates of two Compose states, with kind choosing how. Kinds 0 and 1
 * keep the text's digits and clear the second state; kinds 2 and 3 store a checkbox value; kind 4
 * and any other kind store a picked folder. The value must be the type its kind casts to, or
 * invoke throws ClassCastException.
 */
package app.chat.ui2

import androidx.compose.runtime.MutableState
import com.mirafen.data.remote.dto.ChatFolderDto

class FolderFieldUpdater(val target: MutableState<Any?>, val state: MutableState<Any?>, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val digits = (value as String).filter { it.isDigit() }
                // Non-digits are dropped before the cut, so "a1b2" stores "12", and 15 typed
                // digits keep only the first 12.
                target.value = digits.take(12)
                state.value = null
            }
            1 -> {
                val digits = (value as String).filter { it.isDigit() }
                target.value = digits.take(12)
                state.value = null
            }
            2 -> {
                val checked = value as Boolean
                target.value = checked
                // Only checking forces the second state to false; unchecking leaves it as it was.
                if (checked) {
                    state.value = false
                }
            }
            3 -> {
                val checked = value as Boolean
                target.value = checked
                if (checked) {
                    state.value = false
                }
            }
            4 -> {
                val folder = value as ChatFolderDto
                target.value = folder
                // The second state gets the folder's title text, for an editable title field to
                // start from.
                state.value = folder.title.text
            }
            else -> {
                val folder = value as ChatFolderDto
                target.value = folder
                state.value = folder.title.text
            }
        }
        return Unit
    }
}
