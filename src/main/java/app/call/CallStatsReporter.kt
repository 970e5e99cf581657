/*
 * Posts duration, rating and comment for a call log id to the server, taking the call id from the
 * current UI state.
 */
package app.call

import com.mirafen.data.remote.dto.CallStatsRequest

// Отправка статистики звонка на сервер.
private suspend fun CallStatsReporter(
    session: CallManager,
    callLogId: Long,
    current: CallUiState,
    durationSeconds: Int,
    rating: Int,
    comment: String,
) {
    // Every Throwable, cancellation included, is swallowed, so callers never see a failure.
    try {
        session.api.postCallStats(
            callLogId,
            CallStatsRequest(
                callId = current.callId,
                durationSeconds = durationSeconds,
                rating = rating,
                comment = comment,
            ),
        )
    } catch (_: Throwable) {
        // Ошибки отправки игнорируются.
    }
}
