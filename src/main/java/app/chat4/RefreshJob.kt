/*
 * Runs one refresh pass. When disabled, it only starts pointer tracking with a navigation callback
 * and returns. Otherwise it sets the loading flags, runs enabledCheck, selects host index 0 on
 * success, and tracks the pointer with a content callback. It then reports the elapsed
 * milliseconds and the check's outcome.
 */
package app.chat4

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.refreshJob(
    enabledFlag: MutableState<Boolean>,
    enabledCheck: MutableState<() -> Boolean>,
    host: HostControl,
    onFinished: MutableState<(Long, Boolean) -> Unit>,
    loadingState: MutableState<Boolean>,
    refreshingState: MutableState<Boolean>,
    failedState: MutableState<Boolean>,
    resultState: MutableState<Boolean>
) {
    val snapshot = (CoroutineUtils.loadSnapshot(this))
    // On this path the loading flags and onFinished are left untouched.
    if (!enabledFlag.value) {
        var pointerId = snapshot.id
        PointerTracking.trackPointer(this, pointerId, NavigationLambdas(20))
        return
    }
    val started = System.currentTimeMillis()
    loadingState.value = true
    refreshingState.value = false
    failedState.value = false
    // The check is read from state at call time, so the current lambda is used.
    val ok = enabledCheck.value()
    if (ok) {
        host.select(0)
    }
    // Accumulators shared with the tracking callback
    var firstRef = Ref.FloatRef()
    var secondRef = Ref.FloatRef()
    var pointerId = snapshot.id
    PointerTracking.trackPointer(this, pointerId, ChatContentLambda(firstRef, secondRef, resultState, 7))
    loadingState.value = false
    // The elapsed time covers the check, the host selection and the tracking call.
    val elapsed = System.currentTimeMillis() - started
    onFinished.value(elapsed, ok)
}
