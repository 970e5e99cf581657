package media

import android.content.Context
import androidx.compose.runtime.MutableState
import app.chat.ui3.MediaSaver
import app.chat4.attachmentActionJob
import app.chat2.ToastController
import com.mirafen.data.remote.dto.AttachmentDto
import kotlinx.coroutines.CoroutineScope

/**
 * A bubble's file opener: opens a file with another app (mode 0) or shares it (mode 1) through the first
 * commit's attachmentActionJob, which hands the chooser the file's Downloads copy.
 */
class AttachmentOpener(@JvmField val saver: MediaSaver) {
    suspend fun run(
        scope: CoroutineScope, mode: Int, attachment: AttachmentDto, busy: MutableState<Boolean>, context: Context,
        title: String, toast: ToastController,
    ) = scope.attachmentActionJob(mode, saver, attachment, busy, context, title, toast)
}

/** The add-set chip's tap (kind 1): hands the sticker set's id on to [onAddSet]. */
class BoundAction(val onAddSet: ((Long?) -> Unit)?, val setId: Long?, val kind: Int) : () -> Unit {
    override fun invoke() {
        onAddSet?.invoke(setId)
    }
}
