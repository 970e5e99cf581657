package app.work

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.mirafen.data.work.OutboxFlushWorker

/**
 * Hands the outbox to a background flush once a network is available, under the same unique name
 * ChatSyncManager uses. A flush already running is followed by this one rather than cancelled, so
 * an item queued while it sends is not missed.
 */
object OutboxWorkScheduler {
    fun schedule(context: Context) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val request = OneTimeWorkRequest.Builder(OutboxFlushWorker::class.java)
            .setConstraints(constraints)
            .build()
        WorkManager.getInstance(context)
            .enqueueUniqueWork("minchat-outbox-flush", ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }
}
