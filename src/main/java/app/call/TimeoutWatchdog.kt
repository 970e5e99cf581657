/*
 * Waits for the answer timeout, then ends a call that is still unanswered: the caller hangs up an
 * OUTGOING call and the callee finishes an INCOMING one, both with reason "timeout".
 */
package app.call

import kotlinx.coroutines.delay

// Сторожевой таймер ответа для исходящего и входящего звонка.
private suspend fun TimeoutWatchdog(
    timeoutSeconds: Int,
    session: CallManager,
    isCaller: Boolean,
) {
    // Zero or negative timeouts become one second.
    val safeTimeout = timeoutSeconds.toLong().coerceAtLeast(1L)
    delay(safeTimeout * 1000L)
    val current = session.state.value.status
    if (isCaller && current == CallStatus.OUTGOING) {
        session.hangUp("timeout")
    } else if (!isCaller && current == CallStatus.INCOMING) {
        session.finishCall("timeout")
    }
}
