/*
 * Handles one PIN keypad press. It deletes the last digit, triggers biometrics, or appends a digit
 * and auto-submits once the length matches the stored length.
 */
package app.chat.ui2

import androidx.compose.runtime.MutableState
import app.chat.message.ChatComposables
import app.emoji.sync.AppLockStore
import f1.a1_2
import f1.b1_2
import kotlinx.coroutines.CoroutineScope

class PinKeyHandler(
	val key: String,
	val onBiometric: () -> Unit,
	val prefs: AppLockStore,
	val pinState: MutableState<String>,
	val errorState: MutableState<String?>,
	val timeoutMillis: Long,
	val scope: CoroutineScope,
	val loadingState: MutableState<Boolean>,
	val navigator: a1_2,
	val listener: b1_2,
) : () -> Unit {
	override fun invoke() {
		when (key) {
			"del" -> {
				pinState.value = pinState.value.dropLast(1)
				errorState.value = null
			}
			"bio" -> onBiometric()
			else -> {
				// Input stops at 12 characters, and further digits are ignored.
				if (pinState.value.length < 12) {
					pinState.value += key
					errorState.value = null
					// Submit automatically once the configured PIN length is reached
					if (pinState.value.length >= 4 && pinState.value.length == prefs.prefs.getInt("len", 4)) {
						// With a stored len of 6, submission fires on the sixth digit. A stored
						// len below 4 or above 12 never matches, so nothing is auto-submitted.
						ChatComposables.maybeAutoSubmitPin(timeoutMillis, scope, pinState, errorState, prefs, navigator, loadingState, listener)
					}
				}
			}
		}
	}
}
