package app.chat

import app.auth.MinChatApi
import app.emoji.sync.VideoDownloadStore
import app.error.ApiError
import app.error.ErrorMapper.safeCall as safeApiCall
import com.mirafen.data.remote.dto.VideoDownloadRequest
import realtime.VideoDownloadUpdated

class AuthRepository(val api: MinChatApi, val store: VideoDownloadStore) {
    /**
     * The safeApiCall result is returned unchanged. The store emission on ApiError is only a side
     * effect.
     */
    suspend fun listPartFromUrl(
        url: String,
        fileName: String
    ) = safeApiCall {
        api.createVideoDownload(VideoDownloadRequest(url, fileName))
    }.also { result ->
        // a failed call is reported to the store as a failed download of this url
        if (result is ApiError) {
            // Only the url identifies this download, so the id is 0.
            store
                .putEvent(
                VideoDownloadUpdated(
                    id = 0,
                    url = url,
                    status = "failed",
                    fileUrl = null,
                    title = null,
                    duration = null,
                    errorMessage = result.message
                )
            )
        }
    }
}
