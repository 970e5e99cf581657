package app.call.ui

import android.view.View
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.call.CallState
import app.call.CallStatus

/**
 * One class serves three callbacks chosen by kind. Each branch casts its argument, so the caller
 * must pass the type that matches the kind. The third (a position in screen coordinates), which
 * nothing builds, is in UnlaunchedViewEffectActionKinds.kt.
 */
class ViewEffectAction(
    val view: View,
    val callState: MutableState<Any?>,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val disposableEffectScope = p1 as DisposableEffectScope
                val cs = callState.value as CallState
                // The screen stays on only while the call is not audio-only and is active,
                // reconnecting, outgoing, connecting or incoming. Any other status lets it turn
                // off.
                val shouldKeepOn = !cs.usesEarpiece() && (cs.status == CallStatus.ACTIVE || cs.status == CallStatus.RECONNECTING || cs.status == CallStatus.OUTGOING || cs.status == CallStatus.CONNECTING || cs.status == CallStatus.INCOMING)
                view.keepScreenOn = shouldKeepOn
                KeepScreenOnEffect(view, 0)
            }
            else -> {
                val disposableEffectScope = p1 as DisposableEffectScope
                val isControlsVisible = callState.value as Boolean
                view.keepScreenOn = isControlsVisible
                KeepScreenOnEffect(view, 1)
            }
        }
    }
}
