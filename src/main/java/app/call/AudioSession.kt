/*
 * Puts the device audio into call mode. start records the current audio mode, switches to
 * in-communication mode and requests voice-call audio focus. stop releases that focus and restores
 * the recorded mode. The focusHeld flag pairs the two calls, so a repeated start or stop does
 * nothing until the other one has run.
 */
package app.call

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.core.content.getSystemService
import logging.Log2

@Suppress("DEPRECATION")
class AudioSession(context: Context) {
    private val audioManager = context.getSystemService<AudioManager>()
    /**
     * Mode seen just before start changed it; stop writes it back.
     */
    private var previousMode = AudioManager.MODE_NORMAL
    /**
     * Set only on API 26 and later, where releasing focus needs the same request object that
     * gained it.
     */
    private var focusRequest: AudioFocusRequest? = null
    private var focusHeld = false

    fun start() {
        val audioManager = audioManager ?: return
        // Stops a second start from overwriting previousMode with the in-communication mode that
        // start set itself.
        if (focusHeld) return

        runCatching {
            previousMode = audioManager.mode
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build(),
                    )
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener { }
                    .build()
                focusRequest = request
                audioManager.requestAudioFocus(request)
            } else {
                // Before API 26, focus is requested per stream with no listener, and stop releases
                // it the same way.
                audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN)
            }
            focusHeld = true
        }.onFailure { error -> Log2.error("[call] audio session begin failed", error) }
    }

    fun stop() {
        if (!focusHeld) return
        // Cleared before the calls below, so if the release fails, a later stop does not retry it.
        focusHeld = false
        val audioManager = audioManager ?: return
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
            } else {
                audioManager.abandonAudioFocus(null)
            }
            focusRequest = null
            audioManager.mode = previousMode
        }.onFailure { error -> Log2.error("[call] audio session end failed", error) }
    }
}
