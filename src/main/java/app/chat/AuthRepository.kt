package app.chat

import app.auth.MinChatApi
import app.emoji.sync.VideoDownloadStore
import app.error.ApiError
import app.error.safeApiCall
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
        api.downloadExternalFile(url, fileName)
    }.also { result ->
        // a failed call is reported to the store as a failed download of this url
        if (result is ApiError) {
            // Only the url identifies this download, so stickerId is 0 and chatId null.
            store
                .emit(
                VideoDownloadUpdated(
                    stickerId = 0,
                    chatId = null,
                    url = url,
                    status = "failed",
                    filePath = null,
                    fileSize = null,
                    error = result.message
                )
            )
        }
    }
}
