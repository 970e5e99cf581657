/*
 * Runs when offsetRef, read at call time, exceeds threshold: with dismissOnly it passes
 * visibleState and true to CameraLauncher.setVisible, otherwise it calls fallback; at or below
 * threshold it does nothing.
 */
package app.chat4

import androidx.compose.runtime.MutableState
import app.camera.CameraLauncher
import kotlin.jvm.internal.Ref

class ScrollThresholdAction(
    private val offsetRef: Ref.FloatRef,
    private val threshold: Float,
    private val dismissOnly: Boolean,
    private val fallback: () -> Unit,
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (offsetRef.element > threshold) {
            if (dismissOnly) {
                CameraLauncher.setVisible(visibleState, true)
            } else {
                fallback()
            }
        }
    }
}
