package app.chat.ui2

import androidx.compose.runtime.Composer
import app.chat.ui4.LiteralKeys
import app.ui.f3_2

// ChatScreenSlot's kinds 0, 1 and the else kind (icon buttons over ClickHandler, a lambda class
// that is not in the tree, and f3_2.i called with the real Composer), moved here unchanged: nothing
// constructs ChatScreenSlot with these kinds (the chat thread's header builds kind 2 only). Listed
// out of the build.
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
internal fun unlaunchedChatScreenSlotKinds(slot: ChatScreenSlot, composer: Composer, changed: Int) {
	val onManageMembers = slot.onManageMembers
	val uiState = slot.uiState
	when (slot.type) {
			0 -> {
				// Skips only when the low two bits of changed equal 2 and the composer permits
				// skipping; every branch repeats this check.
				if ((changed and 3) == 2 && composer.skipping) {
					composer.skipToGroupEnd()
				} else {
					composer.startReplaceGroup(2061340874)
					val onManageMembers = slot.onManageMembers
					val callbackChanged = composer.changed(onManageMembers)
					// Click handler is remembered as long as the callback stays the same
					var remembered = composer.rememberedValue()
					if (callbackChanged || remembered == Composer.Empty) {
						remembered = ClickHandler(onManageMembers, uiState, 0)
						composer.updateRememberedValue(remembered)
					}
					val onClick = remembered as () -> Unit
					composer.endReplaceGroup()
					f3_2.i(onClick, null, false, null, null, null, LockScreenLambdas.LAMBDA_2, composer, 805306368, 510)
				}
			}
			1 -> {
				if ((changed and 3) == 2 && composer.skipping) {
					composer.skipToGroupEnd()
				} else {
					// uiState must hold a Boolean here; true disables the button.
					val enabled = !(uiState.value as Boolean)
					f3_2.i(onManageMembers, null, enabled, null, null, null, PinSetupLambdas.LAMBDA_8, composer, 805306368, 506)
				}
			}
			else -> {
				if ((changed and 3) == 2 && composer.skipping) {
					composer.skipToGroupEnd()
				} else {
					composer.startReplaceGroup(1151958911)
					val onManageMembers = slot.onManageMembers
					val callbackChanged = composer.changed(onManageMembers)
					var remembered = composer.rememberedValue()
					if (callbackChanged || remembered == Composer.Empty) {
						remembered = ClickHandler(onManageMembers, uiState, 8)
						composer.updateRememberedValue(remembered)
					}
					val onClick = remembered as () -> Unit
					composer.endReplaceGroup()
					f3_2.i(onClick, null, false, null, null, null, LiteralKeys.ICON_CONTENT, composer, 805306368, 510)
				}
			}
	}
}
