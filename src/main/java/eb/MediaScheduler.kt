package eb

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.mirafen.data.work.MediaCacheDownloadWorker

/**
 * Hands a media download to MediaCacheDownloadWorker, one unique work per id (the key where there
 * is none, as the worker reads it), so that cancelling "minchat-media-cache-<id>" stops it.
 */
object MediaScheduler {
    fun enqueue(context: Context, key: String, url: String, id: String?) {
        val workId = id ?: key
        val request = OneTimeWorkRequest.Builder(MediaCacheDownloadWorker::class.java)
            .setInputData(
                workDataOf(
                    MediaCacheDownloadWorker.KEY_KEY to key,
                    MediaCacheDownloadWorker.KEY_URL to url,
                    MediaCacheDownloadWorker.KEY_ID to workId,
                ),
            )
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context)
            .enqueueUniqueWork("minchat-media-cache-$workId", ExistingWorkPolicy.KEEP, request)
    }
}
