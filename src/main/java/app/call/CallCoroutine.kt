/*
 * Feeds bus events to CallEventCollector, and ends a call still unavailable after 2.5 seconds.
 */
package app.call

import kotlinx.coroutines.delay

internal suspend fun CallManager.collectCallEvents() {
    bus.flow.collect(CallEventCollector(this))
}

internal suspend fun CallManager.checkUnavailableAfterDelay() {
    delay(2500)
    if (state.value.unavailable) endCall(null)
}
