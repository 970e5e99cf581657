package app.chat

import app.chat.ui.WorkLogger
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.support.SupportNetwork
import el.Log2
import h2.JobControl
import h8.ConnectionStates
import h8.ConnectionTracker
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
     * Kind 0 expects a SettingsSync, 1 a RealtimeManager, 2 a ConnectionTracker, 3 a
     * SupportNetwork; a mismatched owner throws ClassCastException.
     */
    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> {
                val sync = owner as SettingsSync
                // When sync is inactive, a returning network does nothing; otherwise work under
                // sync.job is cancelled before a fresh refresh, so refreshes do not pile up.
                if (sync.active.get()) {
                    JobControl.cancelChildren(sync.job)
                    sync.scope.launch { sync.refresh() }
                }
            }
            1 -> {
                Log2.i("[realtime] network available -> check connection")
                (owner as RealtimeManager).checkConnection()
            }
            3 -> SupportNetwork.onNetworkChanged(owner as SupportNetwork, network, true)
            else -> super.onAvailable(network)
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            2 -> {
                WorkLogger.get().debug(ConnectionStates.TAG, "Network connection lost")
                val tracker = owner as ConnectionTracker
                // State is recomputed from the connectivity manager rather than set to offline,
                // since another network may still be active.
                tracker.setState(ConnectionStates.activeState(tracker.connectivityManager))
            }
            3 -> SupportNetwork.onNetworkChanged(owner as SupportNetwork, network, false)
            else -> super.onLost(network)
        }
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when (kind) {
            2 -> {
                WorkLogger.get().debug(ConnectionStates.TAG, "Network capabilities changed: $capabilities")
                val tracker = owner as ConnectionTracker
                tracker.setState(ConnectionStates.activeState(tracker.connectivityManager))
            }
            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }
}
