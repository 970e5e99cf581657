package app.linkpreview;

import androidx.compose.runtime.Composer;
import app.chat.ui3.AudioPlayerController;
import com.mirafen.data.remote.dto.AttachmentDto;
import sa.AppHelpers;

/*
 * Kind 0 of AttachmentPlaybackAction (the restart of AppHelpers.AudioAttachmentContent, the voice row with the
 * waveform), moved out of AttachmentPlaybackAction.java with its text unchanged: AudioAttachmentContent is in
 * sa/UnlaunchedAppHelpersParts.kt, out of the build, so this file stays out too (build/excluded-sources.txt).
 */
final class UnlaunchedAttachmentPlaybackActionKinds {
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                AttachmentDto attachmentDto = this.attachment;
                AudioPlayerController audioPlayerController = this.handler;
                long timeMs = this.timeMs;
                // Bit 0 of flags is set before the call, in both branches.
                AppHelpers.AudioAttachmentContent(attachmentDto, audioPlayerController, timeMs, composer, f1.d_2.b0(this.flags | 1));
                break;
        }
    }
}
