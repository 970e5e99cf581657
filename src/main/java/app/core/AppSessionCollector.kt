/*
 * Reacts to values from the flows MainViewModel collects, and picks its behaviour from the kind
 * fixed at construction rather than from the value's type. Unauthorized or Banned auth statuses
 * wipe local session data. A logged-in flag starts or stops the background services, and on true
 * it also launches emoji-set and pending-navigation work in the owner's scope. Realtime events
 * either store a login code or log the user out. Beyond the owner and kind it keeps no state.
 */
package app.core

import androidx.lifecycle.viewModelScope
import app.auth.AuthStatus
import app.error.ErrorMapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import realtime.CallEvent
import realtime.LoginCodeRequested
import realtime.SessionsRevokedEvent

// kind 0 handles auth status, 1 the logged-in flag, anything else realtime events
class AppSessionCollector(private val owner: MainViewModel, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The cast assumes this instance collects auth statuses, so any other value type
                // throws here.
                val status = value as AuthStatus
                if (status == AuthStatus.Unauthorized || status == AuthStatus.Banned) {
                    owner.appLock.disablePin(force = true)
                    owner.pageMemory.clear()
                    owner.currentUserStore.clear()
                    owner.offlineCache.clearAll()
                }
            }

            1 -> {
                if (value as Boolean) {
                    // These launches run in the owner's scope, so emit returns without waiting for
                    // them and they end when the ViewModel is cleared.
                    owner.viewModelScope.launch {
                        owner.addPendingEmojiSet()
                    }
                    owner.realtimeManager.start()
                    owner.outboxFlusher.start()
                    owner.callManager.start()
                    owner.appNotifier.start()
                    owner.pushTokenRegistrar.syncAppToken()
                    val pendingScope = owner.viewModelScope
                    val gate = owner.navTargetStore
                    pendingScope.launch {
                        gate.drainGate()
                    }
                    owner.viewModelScope.launch {
                        owner.syncEmojiLists()
                    }
                } else {
                    owner.realtimeManager.stop()
                    owner.outboxFlusher.stop()
                    owner.callManager.off()
                    owner.appNotifier.stop()
                    owner.pushTokenRegistrar.deleteToken()
                }
            }

            else -> {
                val event = value as CallEvent
                when (event) {
                    is LoginCodeRequested -> {
                        owner.pendingEmojiFlow.value = event.code
                    }

                    is SessionsRevokedEvent -> {
                        ErrorMapper.safeCall {
                            // The safeCall result is discarded, so a failed logout is not reported
                            // here.
                            owner.authRepository.logout(false)
                        }
                    }

                    else -> Unit
                }
            }
        }
    }
}
