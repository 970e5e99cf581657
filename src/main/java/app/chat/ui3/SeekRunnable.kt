package app.chat.ui3

class SeekRunnable(
    val controller: AudioPlayerController,
    val url: String,
    val fraction: Float
) : Runnable {

    /**
     * Same steps as seekToFraction, run on the main looper. Without a positive duration, no seek
     * happens.
     */
    override fun run() {
        val player = controller.player
        if (controller.getCurrentUrl() != url) {
            controller.load(url, null, null)
        }
        val durationMs = player.duration
        if (durationMs > 0L) {
            val target = (fraction.coerceIn(0f, 1f) * durationMs).toLong()
            player.seekTo(target)
            controller.setPosition(target)
        }
    }
}
