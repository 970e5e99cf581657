/*
 * Keeps the latest download update per source URL in a StateFlow, fed either by realtime
 * VideoDownloadUpdated events or by VideoDownloadDto results converted to the same type.
 */
package app.emoji.sync

import com.mirafen.data.remote.dto.VideoDownloadDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import realtime.VideoDownloadUpdated

class VideoDownloadStore {
    private val _events = MutableStateFlow<Map<String, VideoDownloadUpdated>>(emptyMap())
    val events: StateFlow<Map<String, VideoDownloadUpdated>> = _events.asStateFlow()

    fun putEvent(event: VideoDownloadUpdated) {
        // Events without a URL cannot be keyed and are dropped; recordDownload goes through here
        // too, so the same holds for DTOs.
        val url = event.url ?: return
        // A new event for a URL replaces the old one; update builds a new map and retries if
        // another thread changed the value meanwhile.
        _events.update { current -> current + (url to event) }
    }

    fun recordDownload(dto: VideoDownloadDto) {
        putEvent(
            VideoDownloadUpdated(
                id = dto.id,
                duration = dto.duration,
                url = dto.url,
                status = dto.status,
                fileUrl = dto.fileUrl,
                title = dto.title,
                errorMessage = dto.errorMessage
            )
        )
    }
}
