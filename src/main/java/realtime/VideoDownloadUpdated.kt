package realtime

/**
 * Video download status event; every field except id may be null.
 */
data class VideoDownloadUpdated(
    val id: Long,
    val url: String?,
    val status: String?,
    val fileUrl: String?,
    val title: String?,
    val duration: Int?,
    val errorMessage: String?
) : CallEvent
