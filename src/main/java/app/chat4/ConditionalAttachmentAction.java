/*
 * Runs one attachment tap based on two flags copied in at construction. It either calls onStart,
 * hands the attachment and its five MutableState holders to AttachmentHelper.startDownload, or
 * does nothing. Because the flags are copies, a later change to the caller's state does not reach
 * an instance that already exists.
 */
package app.chat4;

import com.mirafen.data.remote.dto.AttachmentDto;

import app.chat.message.AttachmentHelper;
import kotlinx.coroutines.CoroutineScope;
import app.emoji.sync.MediaCache;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class ConditionalAttachmentAction implements Function0 {
    public final boolean isUploading;
    public final boolean isCancelled;
    public final Function0 onStart;
    public final MediaCache uploader;
    public final AttachmentDto attachment;
    public final CoroutineScope scope;
    public final MutableState progressState;
    public final MutableState errorState;
    public final MutableState sentState;
    public final MutableState retryState;
    public final MutableState cancelState;

    public ConditionalAttachmentAction(boolean isUploading, boolean isCancelled, Function0 onStart, MediaCache uploader, AttachmentDto attachment, CoroutineScope scope, MutableState progressState, MutableState errorState, MutableState sentState, MutableState retryState, MutableState cancelState) {
        this.isUploading = isUploading;
        this.isCancelled = isCancelled;
        this.onStart = onStart;
        this.uploader = uploader;
        this.attachment = attachment;
        this.scope = scope;
        this.progressState = progressState;
        this.errorState = errorState;
        this.sentState = sentState;
        this.retryState = retryState;
        this.cancelState = cancelState;
    }

    @Override
    public final Object invoke() {
        boolean uploading = this.isUploading;
        boolean cancelled = this.isCancelled;
        Function0 onStart = this.onStart;
        // Uploading true with cancelled false calls onStart only. Both flags false starts the
        // download. Cancelled true skips both branches, whatever uploading holds.
        if (uploading && !cancelled) {
            onStart.invoke();
        } else if (!cancelled) {
            // In this branch onStart is not called directly; it is passed to startDownload
            // together with the states.
            AttachmentHelper.startDownload(this.uploader, this.attachment, this.scope, this.progressState, this.errorState, this.sentState, onStart, this.retryState, this.cancelState);
        }
        return Unit.INSTANCE;
    }
}
