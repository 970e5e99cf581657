/*
 * Drives a ChatSyncManager with one network sync, realtime event collection through a
 * ChatEventHandler, and a tick sync every 45 seconds while running.
 */
package app.chat

import app.ui.ChatEventHandler
import kotlinx.coroutines.delay

internal class ConnectionPollingCoroutine {
    suspend fun syncNetwork(owner: ChatSyncManager) {
        owner.sync("network", true, true)
    }

    suspend fun collectRealtime(owner: ChatSyncManager) {
        owner.realtimeBus.events.collect(ChatEventHandler(2, owner))
    }

    suspend fun pollLoop(service: ChatSyncManager) {
        if (!service.running.get()) return
        delay(45_000)
        while (service.running.get()) {
            service.sync("tick", false, false)
            // Checked again after each sync so that a stop skips the next wait.
            if (!service.running.get()) break
            delay(45_000)
        }
    }
}
