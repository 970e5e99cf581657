package app.chat4

import android.os.SystemClock
import app.attachment3.LastSeenFormatter
import com.mirafen.data.remote.dto.ActivityRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Values for kind. Any other value runs refreshClock.
 */
private const val BACK_AMPLITUDE_STANDARD = 0
private const val BACK_AMPLITUDE_ROUND = 1
private const val BACK_RETENTION = 2
private const val BACK_RECORD_BUSY = 3
private const val BACK_RECORD_AMP = 4

/**
 * Background loops of the conversation screen, selected by [kind]. The first two
 * kinds receive a flow to collect, the others the coroutine scope they run in.
 */
class BackgroundLoop(
    private val owner: ConversationViewModel,
    private val kind: Int
) : suspend (Any?) -> Unit {
    override suspend fun invoke(receiver: Any?) {
        when (kind) {
            // finally runs the callback whether the flow completes, fails or is cancelled.
            BACK_AMPLITUDE_STANDARD -> try {
                (receiver as Flow<*>).collect {}
            } finally {
                owner.onStandardStreamDone()
            }
            BACK_AMPLITUDE_ROUND -> try {
                (receiver as Flow<*>).collect {}
            } finally {
                owner.onRoundStreamDone()
            }
            BACK_RETENTION -> applyRetentionTimeouts(receiver as CoroutineScope)
            BACK_RECORD_BUSY -> pollRecordBusy(receiver as CoroutineScope)
            BACK_RECORD_AMP -> sampleRecorderAmplitudes(receiver as CoroutineScope)
            else -> refreshClock(receiver as CoroutineScope)
        }
    }

    /**
     * Every ~5 s removes the messages whose timer has expired and, when any were
     * removed, launches the follow-up work for that moment.
     */
    private suspend fun applyRetentionTimeouts(scope: CoroutineScope) {
        val state = owner.uiState
        while (true) {
            delay(5_000L)
            val nowMs = System.currentTimeMillis()
            val messages = state.value.messages
            // Skips the state update when nothing has expired. The update filters the current list
            // again with the same nowMs, since it may have changed since this snapshot.
            if (messages.isEmpty() || messages.none { it.expiresAt != null && it.isExpired(nowMs) }) continue

            state.update { current ->
                current.copy(messages = current.messages.filterNot { it.expiresAt != null && it.isExpired(nowMs) })
            }
            // Launched separately so the 5 s cycle is not held up. It receives the same nowMs used
            // for removal.
            scope.launch { owner.applyDraftCountdowns(nowMs) }
        }
    }

    /** Sends the `record_audio` indicator every ~4 s while the scope is active. */
    private suspend fun pollRecordBusy(scope: CoroutineScope) {
        while (scope.isActive) {
            // The first indicator is sent at once, before any delay.
            owner.api.sendActivity(owner.conversationId, ActivityRequest("record_audio"))
            delay(4_000L)
        }
    }

    /**
     * Samples the live recorder level every 100 ms into the last 50 bars and
     * finishes the recording once it reaches 300 s.
     */
    private suspend fun sampleRecorderAmplitudes(scope: CoroutineScope) {
        val levels = owner.recorderLevels
        val recorder = owner.recorder
        while (scope.isActive && recorder.isRecording) {
            delay(100)
            // A missing recorder or a failed read counts as 0.
            val amp = runCatching { recorder.mediaRecorder?.maxAmplitude ?: 0 }.getOrDefault(0)
            // Example: 16384 / 32767 ≈ 0.5. Values are clamped to 0..1.
            levels.add((amp.toFloat() / 32767f).coerceIn(0f, 1f))
            val elapsedMs =
                if (recorder.isRecording && recorder.startedAt > 0L) {
                    (SystemClock.elapsedRealtime() - recorder.startedAt).coerceAtLeast(0L)
                } else {
                    0L
                }
            // Truncates, so 2999 ms gives 2 s.
            val elapsedSec = (elapsedMs / 1000).toInt()
            owner.uiState.update {
                val live = levels.takeLast(50)
                it.copy(
                    recordSeconds = elapsedSec,
                    recordBars = if (live.size >= 50) {
                        live
                    } else {
                        // Always 50 bars. With 20 samples, 30 bars of 0.05 are appended.
                        live + List(50 - live.size) { 0.05f }
                    }
                )
            }
            // Ends the recording at 300 whole seconds.
            if (elapsedSec >= 300) {
                owner.finishVoiceRecording()
                return
            }
            if (!scope.isActive || !recorder.isRecording) return
        }
    }

    /** Refreshes the state's current time every ~30 s while the scope is active. */
    private suspend fun refreshClock(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(30_000L)
            owner.uiState.update { it.copy(nowMs = System.currentTimeMillis()) }
        }
    }
}

/** A self-destructing message's timer has run out by [nowMs]; an unreadable time never expires. */
private fun ChatMessage.isExpired(nowMs: Long): Boolean {
    val at = LastSeenFormatter.parseTimestamp(expiresAt)
    return at > 0L && at <= nowMs
}
