/*
 * Runs a download action for one chat attachment. Depending on forceRemote, it either cancels that
 * attachment's download in the MediaCache or starts a new one through AttachmentHelper. All inputs
 * are fixed in the constructor, so each call repeats the same action.
 */
package app.chat4;

import com.mirafen.data.remote.dto.AttachmentDto;

import kotlin.Unit;

import functions.Callback0;
import app.emoji.sync.MediaCache;
import app.chat.message.AttachmentHelper;
import androidx.compose.runtime.MutableState;
import tasks.TaskScope;

public final class AttachmentActionLambda2 implements Callback0 {
    public final boolean forceRemote;
    public final MediaCache repository;
    public final AttachmentDto attachment;
    public final TaskScope scope;
    public final MutableState downloadState;
    public final MutableState progressState;
    public final MutableState fileState;
    public final Callback0 onDone;
    public final MutableState errorState;
    public final MutableState previewState;

    public AttachmentActionLambda2(boolean forceRemote, MediaCache repository, AttachmentDto attachment, TaskScope scope, MutableState downloadState, MutableState progressState, MutableState fileState, Callback0 onDone, MutableState errorState, MutableState previewState) {
        this.forceRemote = forceRemote;
        this.repository = repository;
        this.attachment = attachment;
        this.scope = scope;
        this.downloadState = downloadState;
        this.progressState = progressState;
        this.fileState = fileState;
        this.onDone = onDone;
        this.errorState = errorState;
        this.previewState = previewState;
    }

    @Override // functions.Callback0
    public final Object invoke() {
        // When forceRemote is true, the call only cancels, keyed by the attachment's id, and none
        // of the state holders are touched.
        if (this.forceRemote) {
            this.repository.cancelDownload(this.attachment.getId());
            return Unit.INSTANCE;
        }
        // The five MutableState holders and onDone are passed on as they are. The download
        // therefore reports its state, progress, file, error and preview through holders the
        // caller already owns.
        AttachmentHelper.startDownload(this.repository, this.attachment, this.scope, this.downloadState, this.progressState, this.fileState, this.onDone, this.errorState, this.previewState);
        return Unit.INSTANCE;
    }
}
