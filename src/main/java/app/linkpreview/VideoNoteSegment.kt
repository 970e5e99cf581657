/*
 * Holds one recorded clip: its file, orientation hint, duration, width and height.
 */
package app.linkpreview

import java.io.File

data class VideoNoteSegment(
    val file: File,
    val orientationHint: Int,
    val durationUs: Long,
    val width: Int,
    val height: Int,
)
