/*
 * Wraps a single ExoPlayer that fetches media through the given OkHttpClient and mirrors its state
 * into Compose state holders for the UI to read. Each public control method checks whether it runs
 * on the main looper and otherwise re-posts itself through mainHandler, so player calls and state
 * writes happen on the main thread. load is the one place that switches tracks: it records url and
 * title, resets position and duration to 0, then prepares and starts the item at the chosen speed.
 * Position and duration are filled in by refreshPosition and seekToFraction, and getProgress turns
 * them into a fraction.
 */
package app.chat.ui3

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import app.locale.StringResources
import okhttp3.OkHttpClient

class AudioPlayerController(context: Context, http: OkHttpClient) {

    /**
     * The OkHttpDataSource factory makes every URI the player opens load through the supplied http
     * client.
     */
    @JvmField val player: ExoPlayer = ExoPlayer.Builder(context).setMediaSourceFactory(DefaultMediaSourceFactory(OkHttpDataSource.Factory(http))).build()
    val currentUrl = mutableStateOf<String?>(null)
    @JvmField val currentTitle = mutableStateOf<String?>(null)
    @JvmField val playing = mutableStateOf(false)
    val positionMs = mutableLongStateOf(0L)
    val durationMs = mutableLongStateOf(0L)
    val speed = mutableFloatStateOf(1.0f)
    @JvmField val seekTarget = mutableStateOf<Long?>(null)
    val pendingSeekTarget = mutableStateOf<Long?>(null)
    /**
     * load sets this to playlist.indexOf(url), so it is -1 whenever the url is not in playlist,
     * including when playlist is empty.
     */
    @JvmField var currentIndex: Int = -1
    @JvmField var playlist: List<String> = emptyList()
    val mainHandler = Handler(Looper.getMainLooper())

    init {
        player.addListener(PlayerEventListener(this))
    }

    /**
     * A different url loads and starts that url; the same url pauses if playing, otherwise
     * resumes, rewinding first if it had finished.
     */
    fun playOrToggle(url: String, title: String? = null) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (getCurrentUrl() != url) {
                load(url, null, title)
                return
            }
            if (player.isPlaying) {
                player.pause()
                return
            }
            // Setting playWhenReady on an ended item would not replay it, so the position goes
            // back to 0 first.
            if (player.playbackState == Player.STATE_ENDED) {
                player.seekTo(0L)
            }
            player.playWhenReady = true
            return
        }
        mainHandler.post { playOrToggle(url, title) }
    }

    /**
     * Cycles 1.0 to 1.5 to 2.0 and back to 1.0; any other stored value also resets to 1.0. The
     * current pitch is carried over unchanged.
     */
    fun cycleSpeed() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            val newSpeed = when (speed.floatValue) {
                1.0f -> 1.5f
                1.5f -> 2.0f
                else -> 1.0f
            }
            speed.floatValue = newSpeed
            player.playbackParameters = PlaybackParameters(speed.floatValue, player.playbackParameters.pitch)
            return
        }
        mainHandler.post { cycleSpeed() }
    }

    fun getCurrentUrl(): String? = currentUrl.value

    /**
     * For example, position 30000 and duration 120000 give 0.25; a duration of 0 (not yet known)
     * gives 0, and the clamp keeps a position past the duration at 1.
     */
    fun getProgress(): Float {
        val duration = durationMs.longValue
        if (duration <= 0L) return 0f
        val pos = positionMs.longValue
        return (pos.toFloat() / duration.toFloat()).coerceIn(0f, 1f)
    }

    fun isPlaying(): Boolean = playing.value

    /**
     * Only pauses and clears the playing flag; currentUrl and the loaded item stay, so
     * playOrToggle with the same url resumes rather than reloads.
     */
    fun close() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (player.isPlaying) {
                player.pause()
            }
            playing.value = false
            return
        }
        mainHandler.post { close() }
    }

    /**
     * Has no looper check of its own; the callers here reach it only from their main-thread
     * branch.
     */
    fun load(url: String, seekPositionMs: Long?, title: String?) {
        currentUrl.value = url
        currentTitle.value = title?.takeIf { !it.isBlank() }
            ?: StringResources.translate(StringResources.currentLanguage(), "Голосовое")
        seekTarget.value = seekPositionMs ?: pendingSeekTarget.value
        currentIndex = playlist.indexOf(url)
        // Zeroing both makes getProgress read 0 until the new item reports real values.
        setPosition(0L)
        setDuration(0L)
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.playWhenReady = true
        val currentSpeed = speed.floatValue
        // The new item would otherwise start at the player's existing parameters, so the chosen
        // speed is applied again.
        player.playbackParameters = PlaybackParameters(currentSpeed, player.playbackParameters.pitch)
    }

    fun seekToFraction(url: String, fraction: Float) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            val shouldLoad = getCurrentUrl() != url
            if (shouldLoad) {
                load(url, null, null)
                // The duration is known only once the new item is ready, so the seek waits for it.
                player.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        // The url changed before this item became ready, so the listener removes
                        // itself without seeking.
                        if (getCurrentUrl() != url) {
                            player.removeListener(this)
                            return
                        }
                        if (playbackState != Player.STATE_READY) return
                        player.removeListener(this)
                        // Ready on the same url: the seek below now knows the duration.
                        seekToFraction(url, fraction)
                    }
                })
                return
            }
            // The player reports a negative duration while it is unknown, so the check below skips
            // the seek in that case.
            val duration = player.duration
            if (duration > 0L) {
                // For example, fraction 0.5 with duration 90000 seeks to 45000; fractions outside
                // 0..1 are clamped first.
                val target = (fraction.coerceIn(0f, 1f) * duration).toLong()
                player.seekTo(target)
                // Updates the shown position at once instead of waiting for the next
                // refreshPosition.
                setPosition(target)
            }
            return
        }
        mainHandler.post(SeekRunnable(this, url, fraction))
    }

    fun setDuration(value: Long) {
        durationMs.longValue = value
    }

    fun setPosition(value: Long) {
        positionMs.longValue = value
    }

    /**
     * Updates nothing while paused. The duration is filled only while it is still 0 or less, and
     * the max clamps a negative unknown duration to 0, so a later call tries again.
     */
    fun refreshPosition() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (player.isPlaying) {
                val pos = kotlin.math.max(0L, player.currentPosition)
                setPosition(pos)
                if (durationMs.longValue <= 0L) {
                    val dur = kotlin.math.max(0L, player.duration)
                    setDuration(dur)
                }
            }
            return
        }
        mainHandler.post { refreshPosition() }
    }

    /** Pauses playback, for instance while a call takes the audio. */
    fun pause() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            player.pause()
            return
        }
        mainHandler.post { pause() }
    }

    /**
     * Same as playOrToggle for the current url, but does nothing when no url has been loaded.
     */
    fun togglePlayPause() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            val current = getCurrentUrl()
            if (current == null) return
            if (player.isPlaying) {
                player.pause()
                return
            }
            if (player.playbackState == Player.STATE_ENDED) {
                player.seekTo(0L)
            }
            player.playWhenReady = true
            return
        }
        mainHandler.post { togglePlayPause() }
    }
}
