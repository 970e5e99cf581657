package app.call.ui

import android.view.View
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import app.auth2.PackedOffset
import app.call.CallState
import app.call.CallStatus

/**
 * One class serves three callbacks chosen by kind. Each branch casts its argument, so the caller
 * must pass the type that matches the kind.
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
                val shouldKeepOn = !cs.isAudioOnlyConnected && (cs.status == CallStatus.ACTIVE || cs.status == CallStatus.RECONNECTING || cs.status == CallStatus.OUTGOING || cs.status == CallStatus.CONNECTING || cs.status == CallStatus.INCOMING)
                view.keepScreenOn = shouldKeepOn
                ViewDisposeResult(view, 0)
            }
            1 -> {
                val disposableEffectScope = p1 as DisposableEffectScope
                val isControlsVisible = callState.value as Boolean
                view.keepScreenOn = isControlsVisible
                ViewDisposeResult(view, 1)
            }
            else -> {
                val coords = p1 as LayoutCoordinates
                val loc = IntArray(2); view.getLocationOnScreen(loc)
                // Adds the view's on-screen x and y to the two components of the layout origin.
                // For example, origin (10, 20) in a view at (100, 300) stores (110, 320).
                val origin = coords.e(0L)
                callState.value =
                    Offset(PackedOffset.pack(Offset.e(origin) + loc[0], Offset.f(origin) + loc[1]))
                Unit
            }
        }
    }
}
