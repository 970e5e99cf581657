/*
 * Checks a remote service for a newer client build and publishes the outcome as observable
 * ClientUpdateState. checkForUpdates runs one check at a time behind a mutex. Unless forced, it
 * skips the network call within 12 hours of the last successful check, whose time is kept in the
 * preferences DataStore. Otherwise it calls the API and maps the response through toState, which
 * writes the shared state itself. openUpdate later reads that state to open the store or download
 * link.
 */
package app.chat

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.mirafen.data.remote.dto.ClientUpdateCheckDto
import app.auth.MinChatApi as ChatApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import logging.Log2 as AppLog

class UpdateChecker(
        private val context: Context,
        private val api: ChatApi,
) {
    private val mutex = Mutex()

    @JvmField internal val state = MutableStateFlow(ClientUpdateState())
    val stateFlow: StateFlow<ClientUpdateState> = state.asStateFlow()

    fun openUpdate() {
        val s = state.value
        // The store link is checked against TrustedLinks.allowedHosts first, and the download link
        // with an empty host set after it; if both yield null, nothing is opened.
        val url =
                TrustedLinks.trustedUrl(s.storeUrl, TrustedLinks.allowedHosts)
                        ?: TrustedLinks.trustedUrl(s.downloadUrl, emptySet())
                                ?: return
        // FLAG_ACTIVITY_NEW_TASK is needed because the context need not be an Activity; launch
        // failures such as having no handler are logged instead of thrown.
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                .onFailure { AppLog.warn("[updates] open failed", it) }
    }

    suspend fun checkForUpdates(force: Boolean): ClientUpdateState =
            mutex.withLock {
                if (!force) {
                    // Checks run at most once every 12 hours unless forced
                    val last = context.updateStore.data.first()[LAST_CHECK_KEY] ?: 0L
                    // 12 hours is 43,200,000 ms, so a check made 5 hours ago (18,000,000 ms)
                    // returns the cached state, while a missing timestamp (0) always proceeds.
                    if (System.currentTimeMillis() - last < 12 * 60 * 60 * 1000) {
                        return@withLock state.value
                    }
                }

                // Marking checking before the network call lets observers show progress, and any
                // previous error is cleared.
                state.value = state.value.copy(checking = true, lastError = null)
                return@withLock try {
                    val response = api.checkClientUpdate("android", "1.0.68", 73, "stable")
                    // The timestamp is written only after a successful response, so a failed check
                    // is retried on the next unforced call.
                    context.updateStore.edit { it[LAST_CHECK_KEY] = System.currentTimeMillis() }
                    response.toState()
                } catch (e: Exception) {
                    AppLog.warn("[updates] check failed", e)
                    // On failure the previous version, links and policy stay as they were; only
                    // checking and lastError change.
                    val s = state.value.copy(checking = false, lastError = e.message)
                    state.value = s
                    s
                }
            }

    /**
     * The policy string is matched case-insensitively, so "FORCE" maps to FORCE and anything
     * unknown maps to NONE. softDismissed carries over only when the same non-null version comes
     * back: 2.0 dismissed and then 2.0 reported again stays dismissed, but 2.1 resets it to false.
     */
    private fun ClientUpdateCheckDto.toState(): ClientUpdateState {
        val policy =
                when (update.lowercase()) {
                    "force" -> UpdatePolicy.FORCE
                    "soft" -> UpdatePolicy.SOFT
                    else -> UpdatePolicy.NONE
                }
        val prev = state.value
        val version = latest?.version
        val notes = latest?.notes
        val downloadUrl = TrustedLinks.trustedUrl(latest?.url, emptySet())
        val storeUrl = TrustedLinks.trustedUrl(this.storeUrl, TrustedLinks.allowedHosts)
        val next =
                ClientUpdateState(
                        kind = policy,
                        version = version,
                        notes = notes,
                        downloadUrl = downloadUrl,
                        storeUrl = storeUrl,
                        checking = false,
                        lastError = null,
                        softDismissed =
                                if (prev.version != null && prev.version == version) prev.softDismissed else false,
                )
        // Publishing here means both the mutex holder's return value and stateFlow observers see
        // the same object.
        state.value = next
        return next
    }

    companion object {
        @JvmField internal val LAST_CHECK_KEY = longPreferencesKey("last_check_ms")
    }
}
