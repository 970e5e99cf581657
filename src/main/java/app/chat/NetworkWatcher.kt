package app.chat

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.cancelChildren
import logging.Log2
import kotlinx.coroutines.launch
import realtime.RealtimeManager

/**
 * [ConnectivityManager.NetworkCallback] shared by several owners; [kind] selects which handling
 * applies to [owner]. Callbacks a kind does not handle fall through to the default ones.
 */
internal class NetworkWatcher(
    private val kind: Int,
    private val owner: Any,
) : ConnectivityManager.NetworkCallback() {

    /**
     * Kind 0 expects a ChatSyncManager, 1 a RealtimeManager; a mismatched owner throws
     * ClassCastException. (Kinds 2 and 3 were WorkManager's and Coil's own network callbacks,
     * merged in by the shrinker; the libraries keep theirs.)
     */
    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> {
                val sync = owner as ChatSyncManager
                // When sync is inactive, a returning network does nothing; otherwise work under
                // sync.scope is cancelled before a fresh refresh, so refreshes do not pile up.
                if (sync.running.get()) {
                    sync.scope.coroutineContext.cancelChildren()
                    sync.scope.launch { sync.refresh() }
                }
            }
            1 -> {
                Log2.i("[realtime] network available -> check connection")
                (owner as RealtimeManager).checkWatchdog()
            }
            else -> super.onAvailable(network)
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            else -> super.onLost(network)
        }
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when (kind) {
            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }
}
