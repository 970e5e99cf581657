/*
 * Fetches call configuration in up to three attempts and, on success, stores the token lifetime on
 * the session and merges enabled, ring and token lifetimes into the state flow. If all attempts
 * fail, nothing is changed.
 */
package app.call

import com.mirafen.data.remote.dto.CallConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

// Загрузка конфигурации звонков с повторными попытками.
internal suspend fun ConfigFetcher(session: CallManager) {
    var config = null as CallConfig?
    var attempt = 0
    while (attempt < 3) {
        config = try {
            session.api.getCallConfig()
        } catch (_: Throwable) {
            null
        }

        if (config != null) break

        // Linear backoff of 1.5 s, 3 s, then 4.5 s; the last wait also runs after the third
        // failure, before the loop ends.
        delay(1500L * (attempt + 1))
        attempt += 1
    }

    val fetchedConfig = config ?: return

    session.stopped = true
    session.defaultTimeout = fetchedConfig.tokenTtl
    session.state.update {
        it.copy(
            enabled = fetchedConfig.enabled,
            ringTtl = fetchedConfig.ringTtl,
            tokenTtl = fetchedConfig.tokenTtl,
        )
    }
}
