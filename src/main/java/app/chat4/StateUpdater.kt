/*
 * Writes a value into one shared MutableState, with the constructor index choosing the cast and
 * any clean-up: truncation, digit filtering, uppercasing or running a stored callback. Each
 * instance serves one index, and a value of the wrong type throws at its cast.
 */
package app.chat4

import android.net.Uri
import androidx.compose.runtime.MutableState
import com.mirafen.data.remote.dto.MemberDto
import androidx.compose.ui.graphics.ImageBitmap as InputValue

internal class StateUpdater(private val state: MutableState<Any?>, private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Indices outside 0..24 reach the else branch, so "abc" is stored as "ABC", cut to at most
        // 12 characters.
        when (index) {
            0 -> {
                val map = value as Map<*, *>
                // Index 0 treats the state as a pending callback and clears it first. The callback
                // runs only when every map value is true, and an empty map also counts.
                val callback = state.value as (() -> Unit)?
                state.value = null
                if (callback != null && map.values.all { granted -> granted as Boolean }) callback()
            }
            1 -> state.value = (value as String).take(255)
            2 -> state.value = value as Boolean
            3 -> state.value = value as String
            4 -> state.value = value as String
            5 -> state.value = value as Boolean
            6 -> state.value = value as Boolean
            7 -> state.value = value as String
            8 -> state.value = value as String
            9 -> state.value = value as Boolean
            10 -> state.value = (value as String).take(200)
            11 -> state.value = value as InputValue
            12 -> state.value = (value as String).take(4000)
            13 -> state.value = value as String
            14 -> state.value = value as Boolean
            15 -> state.value = value as Boolean
            16 -> state.value = (value as String).take(32)
            17 -> state.value = (value as String).take(32)
            18 -> state.value = value as String
            // Keeps only the digits, then the first five, so "12a-34 56" becomes "123456" and then
            // "12345".
            19 -> { val raw = value as String; state.value = buildString { for (ch in raw) if (ch.isDigit()) append(ch) }.take(5) }
            20 -> state.value = value as MemberDto
            21 -> state.value = value as Uri
            22 -> state.value = (value as String).take(64)
            23 -> state.value = value as String
            24 -> state.value = value as String
            else -> state.value = (value as String).uppercase().take(12)
        }
    }
}
