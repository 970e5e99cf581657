/*
 * Draws the audio player bar: a row with play/pause, title and time, a speed chip and a close
 * button, with a thin progress bar below. Progress, times, title and playing flag come in as
 * parameters, while the speed label reads controller.speed directly so it recomposes after
 * cycleSpeed. Every click goes to a controller method, which moves the work to the main thread
 * itself.
 */
package app.chat.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chat.ui.ChatUiHelpers
import app.locale.StringResources

@Composable
fun PlayerBar(
    progress: Float,
    controller: AudioPlayerController,
    seekPositionMs: Long?,
    onSeek: ((Long) -> Unit)?,
    isPlaying: Boolean,
    title: String?,
    currentPositionMs: Long,
    durationMs: Long
) {
    val colors = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography
    val speed = controller.speed.value
    Column(modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The button text follows the isPlaying parameter, not the player, so it changes only
            // once the caller passes the new value.
            IconButton(onClick = { controller.togglePlayPause() }, modifier = Modifier.size(40.dp)) {
                Text(text = if (isPlaying) "II" else ">")
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .then(
                        if (seekPositionMs != null && onSeek != null) {
                            Modifier.clickable { onSeek(seekPositionMs) }
                        } else {
                            Modifier
                        }
                    )
            ) {
                // A missing title falls back to a translated default label.
                Text(
                    text = title ?: StringResources.translate(StringResources.currentLanguage(), "Аудио"),
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typography.bodyMedium
                )
                // Shows elapsed and total time, both formatted by ChatUiHelpers.formatTime from
                // the millisecond parameters.
                Text(
                    text = "${ChatUiHelpers.formatTime(currentPositionMs)} / ${ChatUiHelpers.formatTime(durationMs)}",
                    color = colors.onSurfaceVariant,
                    style = typography.labelSmall
                )
            }
            // Exact float comparison works because cycleSpeed only ever stores these literals; any
            // other value shows 1×, matching cycleSpeed's reset branch.
            val speedLabel = when {
                speed == 1.5f -> "1.5×"
                speed == 2f -> "2×"
                else -> "1×"
            }
            Text(
                text = speedLabel,
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(colors.primary.copy(alpha = 0.12f))
                    .clickable { controller.cycleSpeed() }
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = colors.primary,
                style = typography.labelMedium
            )
            // close only pauses playback; whether the bar stays on screen depends on the caller.
            IconButton(onClick = { controller.close() }, modifier = Modifier.size(36.dp)) {
                Text("x")
            }
        }
        // The indicator expects progress in 0..1.
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .height(3.dp)
                .clip(RoundedCornerShape(2.dp))
        )
    }
}
