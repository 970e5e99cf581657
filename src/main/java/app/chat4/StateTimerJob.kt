/*
 * Two small state helpers: one clears a flag after 1.2 seconds, and the other sets an Int state.
 */
package app.chat4

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.resetFlagAfterDelay(flag: MutableState<Boolean>) {
    // If the scope is cancelled during the delay, delay throws and the flag keeps its value.
    delay(1200L)
    flag.value = false
}

fun setStateValue(value: Int, state: MutableState<Int>) {
    state.value = value
}
