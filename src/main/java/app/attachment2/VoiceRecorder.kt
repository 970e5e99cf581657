package app.attachment2

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import android.os.SystemClock
import java.io.File
import logging.Log2

/**
 * Records one voice message at a time from the microphone into an AAC `.m4a` file in the cache.
 * The conversation screen samples [mediaRecorder]'s amplitude and [startedAt] while
 * [isRecording], and ends the recording with [stop] (send) or [cancel] (discard).
 */
class VoiceRecorder(val context: Context) {
    /** The live recorder, null when idle. */
    @Volatile var mediaRecorder: MediaRecorder? = null
        private set

    @Volatile var isRecording: Boolean = false
        private set

    /** [SystemClock.elapsedRealtime] at start, 0 when idle. */
    @Volatile var startedAt: Long = 0L
        private set

    /** The file being recorded into, null when idle. */
    var outputFile: File? = null
        private set

    /** Length of the recording [stop] last finished, in milliseconds. */
    var lastDurationMs: Long = 0L
        private set

    /** Returns false, leaving nothing behind, when the microphone can't be opened. */
    @Synchronized
    fun start(): Boolean {
        if (isRecording) return true
        // A recorder left over from a failed stop is dropped before a new one takes the mic.
        cancel()
        val dir = File(context.cacheDir, "voice").apply { mkdirs() }
        val file = File(dir, "voice-${System.currentTimeMillis()}.m4a")
        val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaFactory.createMediaRecorder(context)
        } else {
            @Suppress("DEPRECATION")
            MediaRecorder()
        }
        return try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setAudioChannels(1)
            recorder.setAudioSamplingRate(44_100)
            recorder.setAudioEncodingBitRate(64_000)
            recorder.setOutputFile(file.absolutePath)
            recorder.prepare()
            recorder.start()
            mediaRecorder = recorder
            outputFile = file
            startedAt = SystemClock.elapsedRealtime()
            isRecording = true
            true
        } catch (e: Exception) {
            Log2.warn("[voice] start failed", e)
            runCatching { recorder.release() }
            file.delete()
            false
        }
    }

    /** Milliseconds since [start], 0 when idle. */
    fun elapsedMs(): Long {
        val started = startedAt
        return if (isRecording && started > 0L) (SystemClock.elapsedRealtime() - started).coerceAtLeast(0L) else 0L
    }

    /**
     * Finishes the recording and returns its file, or null when nothing was recording or the
     * recorder had no data (stop throws for a recording too short to hold any).
     */
    @Synchronized
    fun stop(): File? {
        val recorder = mediaRecorder ?: return null
        val file = outputFile
        lastDurationMs = elapsedMs()
        isRecording = false
        startedAt = 0L
        val stopped = runCatching { recorder.stop() }
            .onFailure { Log2.warn("[voice] stop failed", it) }
            .isSuccess
        runCatching { recorder.release() }
        mediaRecorder = null
        outputFile = null
        if (!stopped) {
            file?.delete()
            return null
        }
        return file
    }

    /** Stops without keeping anything: the file is deleted. */
    @Synchronized
    fun cancel() {
        val recorder = mediaRecorder
        val file = outputFile
        isRecording = false
        startedAt = 0L
        mediaRecorder = null
        outputFile = null
        if (recorder != null) {
            runCatching { recorder.stop() }
            runCatching { recorder.release() }
        }
        file?.delete()
    }
}
