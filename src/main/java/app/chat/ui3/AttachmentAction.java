/*
 * Re-invokes one of two composables with the arguments captured at construction, chosen by mode.
 * The MediaItem constructor sets mode 0, which forwards to PlayerScreenKt.showDownloadStatus with
 * a Function1 callback. The AttachmentDto constructor sets mode 1, which forwards to
 * AttachmentHelper.AttachmentItem with a Function0 callback. Both branches unbox the integer
 * argument without using its value, and derive their flags from changed through
 * ComposerUtils.updateChangedFlags.
 */
package app.chat.ui3;

import com.mirafen.data.remote.dto.AttachmentDto;

import app.chat.message.AttachmentHelper;
import app.emoji.sync.MediaCache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import runtime.ComposerUtils;


public final class AttachmentAction implements Function2 {
    public final int mode;
    /**
     * Holds either a MediaItem or an AttachmentDto, and mode records which one. The casts in
     * invoke depend on that pairing, which only the constructors set up.
     */
    public final Object attachment;
    public final MediaCache scope;
    public final boolean isEnabled;
    public final int changed;
    /**
     * This is a Function1 in mode 0 and a Function0 in mode 1; its cast follows the same pairing
     * with mode.
     */
    public final Object onClick;

    public AttachmentAction(AttachmentDto attachment, MediaCache scope, Function0 onClick, boolean isEnabled, int changed) {
        this.mode = 1;
        this.attachment = attachment;
        this.scope = scope;
        this.onClick = onClick;
        this.isEnabled = isEnabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                MediaItem mediaItem = (MediaItem) attachment;
                Function1 function1 = (Function1) onClick;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The low bit is forced on before the update; for example, changed = 4 becomes 5.
                int a = ComposerUtils.updateChangedFlags(changed | 1);
                PlayerScreenKt.showDownloadStatus(mediaItem, scope, isEnabled, function1, composer, a);
                break;
            default:
                AttachmentDto a2 = (AttachmentDto) attachment;
                Function0 function0 = (Function0) onClick;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int a3 = ComposerUtils.updateChangedFlags(changed | 1);
                AttachmentHelper.AttachmentItem(a2, scope, function0, isEnabled, composer2, a3);
                break;
        }
        return Unit.INSTANCE;
    }

    public AttachmentAction(MediaItem attachment, MediaCache scope, boolean isEnabled, Function1 onClick, int changed) {
        this.mode = 0;
        this.attachment = attachment;
        this.scope = scope;
        this.isEnabled = isEnabled;
        this.onClick = onClick;
        this.changed = changed;
    }
}
