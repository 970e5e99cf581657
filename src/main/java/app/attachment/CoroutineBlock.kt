package app.attachment

import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.chat.ui3.MediaItem
import app.emoji.sync.MediaCache
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The media viewer's download (UpdateState kind 3, launched as kind 5): fetches the item through
 * the cache, reporting progress in percent, and hands the local file's Uri to onSave. A failure
 * shows its message in error; busy clears either way.
 */
class CoroutineBlock(
    private val cache: MediaCache,
    private val url: String,
    private val item: MediaItem,
    private val onSave: Function1<*, *>,
    private val progress: MutableIntState,
    private val error: MutableState<Any?>,
    private val busy: MutableState<Boolean>,
    private val completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val file = cache.getOrDownload(url, item.id) { loaded, total ->
                if (total != null && total > 0L) progress.intValue = (loaded * 100 / total).toInt()
            }
            (onSave as (Uri) -> Any?).invoke(Uri.fromFile(file))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.value = e.message ?: e.toString()
        } finally {
            busy.value = false
        }
    }
}
