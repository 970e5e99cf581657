/*
 * Recomposition callback shared by three composables, one per constructor: a video preview frame,
 * an icon with text, and an attachment preview. Each constructor fixes kind and stores its values
 * in the same four fields, whose meaning depends on kind; invoke casts them back and calls the
 * matching function with the Composer it receives.
 */
package app.linkpreview;

import com.mirafen.data.remote.dto.AttachmentDto;

import androidx.compose.runtime.Composer;

import app.chat.message.AttachmentHelper;
import app.support.UiHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MultiKindLambda implements Function2 {
    /**
     * Kinds 0 and 2 store a Function0 here, and kind 1 stores an ImageVector.
     */
    public final Object initialState;
    public final int kind;
    /**
     * The long value for every kind, passed first to VideoPreviewFrame and second to IconWithText
     * and AttachmentPreview.
     */
    public final long requiredSize;
    /**
     * Kind 0 stores an n1.a_2 here, kind 1 a String and kind 2 an AttachmentDto.
     */
    public final Object unit;
    public final int flags;

    public MultiKindLambda(long onClick, Function0<Unit> function0, n1.a_2 onSeek, int supportingText) {
        this.kind = 0;
        this.requiredSize = onClick;
        this.initialState = function0;
        this.unit = onSeek;
        this.flags = supportingText;
    }

    @Override // Function2
    public Object invoke(Object obj, Object obj2) {
        // kind is set only by the constructors and never changes, so each branch's casts match the
        // values that constructor stored.
        switch (this.kind) {
            case 0:
                Function0 function0 = (Function0) this.initialState;
                n1.a_2 composableLambda = (n1.a_2) this.unit;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int ro = f1.d_2.b0(this.flags | 1);
                long size = this.requiredSize;
                LinkPreviewUtils.VideoPreviewFrame(size, function0, composableLambda, composer, ro);
                break;
            case 1:
                androidx.compose.ui.graphics.vector.ImageVector elevationEffect = (androidx.compose.ui.graphics.vector.ImageVector) this.initialState;
                String onToggle = (String) this.unit;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int actionStart = this.flags;
                int ro2 = f1.d_2.b0(actionStart | 1);
                UiHelpers.IconWithText(elevationEffect, this.requiredSize, onToggle, composer2, ro2);
                break;
            default:
                AttachmentDto attachment = (AttachmentDto) this.unit;
                Function0 function02 = (Function0) this.initialState;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                long actionStart2 = this.requiredSize;
                int ro3 = f1.d_2.b0(this.flags | 1);
                AttachmentHelper.AttachmentPreview(attachment, actionStart2, function02, composer3, ro3);
                break;
        }
        return Unit.INSTANCE;
    }

    public MultiKindLambda(androidx.compose.ui.graphics.vector.ImageVector onNavigate, long isEditable, String initialPosition, int perState) {
        this.kind = 1;
        this.initialState = onNavigate;
        this.requiredSize = isEditable;
        this.unit = initialPosition;
        this.flags = perState;
    }

    public MultiKindLambda(AttachmentDto attachmentDto, long size, Function0 onComplete, int flags) {
        this.kind = 2;
        this.unit = attachmentDto;
        this.requiredSize = size;
        this.initialState = onComplete;
        this.flags = flags;
    }
}
