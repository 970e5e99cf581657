package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.linkpreview.ProgressRingDrawer

/** The video-note recorder's progress ring; its compiled body is lost, the drawing is ProgressRingDrawer's. */
@Composable
fun RecordingProgressRing(progress: Float, color: Color, modifier: Modifier = Modifier) {
    // A 6dp stroke fills the band VideoNoteRecorderScreen leaves around its preview circle.
    Canvas(modifier, ProgressRingDrawer(6f, progress, color))
}
