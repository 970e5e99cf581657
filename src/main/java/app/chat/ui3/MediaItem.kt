package app.chat.ui3

/**
 * url and isVideo are always set, while name, size, remoteUrl and id may be null.
 */
data class MediaItem(
    val url: String,
    val isVideo: Boolean,
    val name: String?,
    val size: Long?,
    val remoteUrl: String?,
    val id: String?
)

/** The media viewer's name for a [MediaItem] (the name MediaItem has in its file is media3's). */
typealias DownloadItem = MediaItem
