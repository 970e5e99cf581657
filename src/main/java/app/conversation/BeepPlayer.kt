package app.conversation

import android.media.AudioManager
import android.media.ToneGenerator
import app.emoji.sync.AppSettings
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import logging.Log2

/**
 * The short in-app sound for a message that arrives while the app is open, played only while the
 * "Звук в приложении" setting is on.
 */
class BeepPlayer(private val appSettings: AppSettings) {
    // Callers launch play here so a message handler never waits for the tone to finish.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val lastPlayedAt = AtomicLong(0L)

    suspend fun play() {
        if (!appSettings.soundsEnabledFlow.first()) return
        val now = System.currentTimeMillis()
        val last = lastPlayedAt.get()
        // A burst of messages beeps once; the compare-and-set keeps two concurrent calls from
        // both passing the check.
        if (now - last in 0L until MIN_INTERVAL_MS || !lastPlayedAt.compareAndSet(last, now)) return
        // ToneGenerator fails to construct when the audio system has no free track.
        val tone = runCatching { ToneGenerator(AudioManager.STREAM_NOTIFICATION, VOLUME) }
            .onFailure { Log2.w("[beep] tone unavailable", it) }
            .getOrNull() ?: return
        try {
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, TONE_MS)
            // The generator is released only after the tone has played out.
            delay(TONE_MS + 50L)
        } finally {
            tone.release()
        }
    }

    private companion object {
        const val MIN_INTERVAL_MS = 1_000L
        const val TONE_MS = 150
        const val VOLUME = 60
    }
}
