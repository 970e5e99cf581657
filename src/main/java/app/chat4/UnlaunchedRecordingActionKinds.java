package app.chat4;

import app.chat.message.AttachmentHelper;
import kotlinx.coroutines.CoroutineScope;
import app.emoji.sync.MediaCache;
import com.mirafen.data.remote.dto.AttachmentDto;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

/*
 * Variant 1 of RecordingAction (an attachment's download through AttachmentHelper.startDownload),
 * moved out of RecordingAction.java with its text unchanged: nothing in this app builds it (its
 * callers, the bubble's attachment chips, are out), and AttachmentHelper.startDownload is not in
 * the tree, so this file stays out of the build (build/excluded-sources.txt).
 */
final class UnlaunchedRecordingActionKinds {
    // Конструктор для v1 (startDownload)
    public RecordingAction(MediaCache viewModel, AttachmentDto attachment, CoroutineScope uploader, MutableState recordingState,
                    MutableState durationState, MutableState elapsedState, Function0 context,
                    MutableState amplitudeState, MutableState errorState) {
        this.variant = 1;
        this.viewModel = viewModel;
        this.attachment = attachment;
        this.uploader = uploader;
        this.recordingState = recordingState;
        this.durationState = durationState;
        this.elapsedState = elapsedState;
        this.context = context;
        this.amplitudeState = amplitudeState;
        this.errorState = errorState;
    }

    public final Object invoke() {
        switch (this.variant) {
            default: // startDownload (возвращает Unit)

                MediaCache mediaCache = (MediaCache) this.viewModel;
                AttachmentDto attachmentDto = (AttachmentDto) this.attachment;
                CoroutineScope scope = (CoroutineScope) this.uploader;
                Function0 pathLambda = (Function0) this.context;

                // In this variant, the v0 field names do not describe their roles. All values go
                // to startDownload in the order the v1 constructor received them.
                AttachmentHelper.startDownload(
                        mediaCache, attachmentDto, scope, this.recordingState,
                        this.durationState, this.elapsedState, pathLambda,
                        this.amplitudeState, this.errorState
                );
                return Unit.INSTANCE;
        }
    }
}
