/*
 * Keeps a realtime client connected between start and stop, with the current user's private
 * channel and every requested conversation channel subscribed. start launches a retrying connect,
 * and once that connect finishes, it runs a subscription pass on each current-user emission.
 * Meanwhile a bus collector adds a conversation channel for each CallStarted event. Requested
 * conversation ids accumulate in a shared set so they can be replayed after a connect, and the
 * reconnectPending flag limits that replay to one pass per arming. checkWatchdog reconnects, with
 * a debounce, when the socket state is missing or disconnected. stop cancels every job,
 * disconnects and resets the shared state so start can run again.
 */
package realtime

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import logging.Log2
import app.chat.NetworkWatcher
import app.emoji.sync.UserSession

class RealtimeManager(
    context: Context,
    private val client: RealtimeClient,
    private val bus: RealtimeBus,
    private val currentUserStore: UserSession
) {
    /**
     * SupervisorJob keeps one failing child, such as a watchdog reconnect, from cancelling the
     * other jobs; the scope itself is never cancelled, so stop cancels each job separately.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var started = false
    private var connectJob: Job? = null
    private var busJob: Job? = null
    private var userJob: Job? = null
    private var watchdogJob: Job? = null
    /**
     * Every conversation requested since start, kept so a later subscription pass can resubscribe
     * them; as a set, repeated CallStarted events for one conversation store it once.
     */
    private val pendingConversationIds = mutableSetOf<Long>()
    private val mutex: Mutex = Mutex()
    /**
     * Armed by start, stop and the watchdog; subscribeChannels disarms it after one subscription
     * pass that has a user id.
     */
    private var reconnectPending = true
    /**
     * Time of the last watchdog reconnect, used for the 1.5-second debounce.
     */
    private var lastReconnectMillis = 0L

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private val networkCallback = NetworkWatcher(1, this)

    companion object {
        private const val RECONNECT_DEBOUNCE_MS = 1_500L
    }

    /** True while the socket is connected; each reconnect emits true again. */
    val connected: Flow<Boolean> = bus.events.map { it == ConnectionState.CONNECTED }

    @Synchronized
    fun start() {
        if (started) return
        started = true
        reconnectPending = true
        connectJob = scope.launch { connectWithRetry() }
        busJob = scope.launch {
            bus.flow.collect { event ->
                when (event) {
                    is CallStarted -> subscribeConversation(event.conversationId)
                    is CallEnded -> Unit
                    else -> Unit
                }
            }
        }
        userJob = scope.launch {
            // Channels can be subscribed only once connect() has made the client.
            connectJob?.join()
            // Every user emission calls the subscription pass, but only the first one after arming
            // does any work.
            currentUserStore.currentUserFlow.collect {
                subscribeChannels()
            }
        }
        // A failed registration is only logged, so start still connects, just without network
        // callbacks.
        runCatching {
            connectivityManager?.let { cm ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cm.registerDefaultNetworkCallback(networkCallback)
                } else {
                    cm.registerNetworkCallback(
                        NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .build(),
                        networkCallback
                    )
                }
            }
        }.onFailure {
            Log2.logger.error("[realtime] network callback registration failed", it)
        }
    }

    @Synchronized
    fun stop() {
        if (!started) return
        started = false
        connectJob?.cancel()
        connectJob = null
        busJob?.cancel()
        busJob = null
        userJob?.cancel()
        userJob = null
        watchdogJob?.cancel()
        watchdogJob = null
        // Any exception from unregistering, for example after a failed registration in start, is
        // ignored.
        runCatching {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        }
        client.disconnect()
        // Clearing the ids and re-arming the flag lets a later start subscribe the user from
        // scratch.
        pendingConversationIds.clear()
        reconnectPending = true
    }

    @Synchronized
    fun subscribeConversation(conversationId: Long) {
        // Recorded even while disconnected, so subscribeChannels replays it after the next
        // connect.
        pendingConversationIds.add(conversationId)
        if (client.isConnected) {
            client.subscribe("private-conversation.$conversationId", RealtimeClient.CONVERSATION_EVENTS, false)
        }
    }

    private suspend fun connectWithRetry() {
        // The wait doubles after each failure up to 30 s: 1, 2, 4, 8, 16, then 30 s (32 capped),
        // repeating until connected or stopped.
        var delayMs = 1_000L
        while (scope.isActive && started) {
            // A thrown exception counts as a failed attempt.
            val connected = runCatching { client.connect() }.getOrDefault(false)
            if (connected) {
                return
            }
            Log2.logger.info("[realtime] initial connect not ready, retry in ${delayMs}ms")
            delay(delayMs)
            delayMs = (delayMs * 2).coerceAtMost(30_000L)
        }
    }

    fun checkWatchdog() {
        if (!started) return
        val state = client.pusher?.connection?.state
        if (state == null || state == com.pusher.client.connection.ConnectionState.DISCONNECTED) {
            val now = System.currentTimeMillis()
            // Example: a drop seen at 10 000 ms reconnects; a check at 11 000 ms is skipped (1 000
            // < 1 500), and one at 11 600 ms proceeds only if the earlier reconnect job has
            // finished.
            if (now - lastReconnectMillis >= RECONNECT_DEBOUNCE_MS && watchdogJob?.isActive != true) {
                lastReconnectMillis = now
                reconnectPending = true
                Log2.logger.info("[realtime] watchdog: connection dropped, reconnecting")
                watchdogJob = scope.launch {
                    client.disconnect()
                    val connected = runCatching { client.connect() }.getOrDefault(false)
                    // The user flow doesn't emit again for the same user: the armed flag is taken here.
                    if (connected) subscribeChannels()
                }
            }
        }
    }

    @Synchronized
    private fun subscribeChannels() {
        // Runs once per armed flag, so repeated user emissions don't resubscribe; the flag stays
        // armed until the user is known, or the user's channel would never be subscribed.
        val userId = currentUserStore.getUserId() ?: return
        if (!reconnectPending) return
        reconnectPending = false
        client.subscribePrivateUser(userId)
        // subscribeConversation re-adds each id, which leaves the set unchanged, and subscribes it
        // if the client is connected.
        pendingConversationIds.forEach { subscribeConversation(it) }
    }
}
