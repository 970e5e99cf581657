/*
 * Download phase with byte counts, and progress() clamped to a 0–100 percent.
 */
package app.emoji.sync

data class MediaJobInfo(val phase: DownloadState, val loaded: Long, val total: Long) {
    fun progress(): Int = if (total > 0) ((loaded * 100 / total).toInt()).coerceIn(0, 100) else 0
}
