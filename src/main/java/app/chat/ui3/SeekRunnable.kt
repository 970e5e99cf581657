package app.chat.ui3

class SeekRunnable(
    val controller: AudioPlayerController,
    val url: String,
    val fraction: Float
) : Runnable {

    /** seekToFraction, run on the main looper: a newly loaded url seeks once it is ready. */
    override fun run() = controller.seekToFraction(url, fraction)
}
