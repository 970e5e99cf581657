/*
 * Polls the audio controller's playback position every 200 milliseconds while both flags captured
 * at construction are true, suspending between refreshes.
 */
package app.chat.ui3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PlaybackPollingLoop(val running: Boolean, val playing: Boolean, val controller: AudioPlayerController) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (running && playing) {
            controller.refreshPosition()
            delay(200L)
        }
    }
}
