/*
 * Dispatches a composable call chosen by kind, using two captured objects and a boolean. When
 * invoked, it casts its first argument to the composer type p_2 and passes the captured values to
 * one of six composables. The first constructor takes kind from the caller, while the second
 * always sets kind to 1. Every branch returns Unit.INSTANCE. The changed argument is only cast to
 * Integer and is never read.
 */
package app.chat.ui2;

import com.mirafen.data.remote.dto.EmojiCardDto;
import com.mirafen.data.remote.dto.UserDto;

import app.attachment2.OutgoingAttachment;
import app.call.CallState;
import app.call.CallViewModel;
import app.call.ui.CallScreenKt;
import app.camera.CameraLauncher;
import app.chat.ui4.ConversationScreens;
import app.chat5.ChatScreens;
import app.linkpreview.EmojiPickerKt;
import app.support.UiHelpers;

import kotlin.Unit;

import f1.p_2;

public final class ArgLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Selects the branch in invoke: 0 lock toggle row, 1 call content, 2 emoji card, 3 attachment
     * preview, 4 chat row, and any other value the user row.
     */
    public final int kind;
    /**
     * Cast per branch to String, CallState, EmojiCardDto, OutgoingAttachment, String or UserDto.
     * If kind and the stored type disagree, invoke throws ClassCastException.
     */
    public final Object first;
    /**
     * Cast to Function1 in branch 0, to CallViewModel in branch 1 and to Function0 in all other
     * branches.
     */
    public final Object second;
    public final boolean flag;

    /**
     * The int i argument is not stored. When kind is 0, onToggle must also be a Function1, because
     * branch 0 casts second to that type.
     */
    public ArgLambda(Object subtitleId, boolean isEnabled, zf.e_2 onToggle, int i, int kind) {
        this.kind = kind;
        this.first = subtitleId;
        this.flag = isEnabled;
        this.second = onToggle;
    }

    /**
     * kind is fixed at 1, which routes invoke to CallContent, and i is not stored.
     */
    public ArgLambda(CallState callState, CallViewModel callViewModel, boolean showEmojiPicker, int i) {
        this.kind = 1;
        this.first = callState;
        this.second = callViewModel;
        this.flag = showEmojiPicker;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // All branches cast composer to p_2 and pass f1.d_2.b0(1) as the last argument. They
        // differ only in the composable they call and the types they cast first and second to.
        switch (this.kind) {
            case 0: {
                String first = (String) this.first;
                kotlin.jvm.functions.Function1 second = (kotlin.jvm.functions.Function1) this.second;
                p_2 composer2 = (p_2) composer;
                ((Integer) changed).getClass();
                UiHelpers.LockToggleRow(first, this.flag, second, composer2, f1.d_2.b0(1));
                break;
            }
            case 1: {
                CallState first = (CallState) this.first;
                CallViewModel second = (CallViewModel) this.second;
                p_2 composer2 = (p_2) composer;
                ((Integer) changed).getClass();
                CallScreenKt.CallContent(first, second, this.flag, composer2, f1.d_2.b0(1));
                break;
            }
            case 2: {
                EmojiCardDto card = (EmojiCardDto) this.first;
                kotlin.jvm.functions.Function0 second = (kotlin.jvm.functions.Function0) this.second;
                p_2 composer2 = (p_2) composer;
                ((Integer) changed).getClass();
                EmojiPickerKt.EmojiCard(card, this.flag, second, composer2, f1.d_2.b0(1));
                break;
            }
            case 3: {
                OutgoingAttachment attachment = (OutgoingAttachment) this.first;
                kotlin.jvm.functions.Function0 second = (kotlin.jvm.functions.Function0) this.second;
                p_2 composer2 = (p_2) composer;
                ((Integer) changed).getClass();
                CameraLauncher.AttachmentPreview(attachment, this.flag, second, composer2, f1.d_2.b0(1));
                break;
            }
            case 4: {
                String text = (String) this.first;
                kotlin.jvm.functions.Function0 second = (kotlin.jvm.functions.Function0) this.second;
                p_2 composer2 = (p_2) composer;
                ((Integer) changed).getClass();
                ChatScreens.ChatRow(text, this.flag, second, composer2, f1.d_2.b0(1));
                break;
            }
            // Reached for kind 5 and for any value outside 0 to 4, including negatives.
            default: {
                UserDto user = (UserDto) this.first;
                kotlin.jvm.functions.Function0 second = (kotlin.jvm.functions.Function0) this.second;
                p_2 composer2 = (p_2) composer;
                ((Integer) changed).getClass();
                ConversationScreens.UserRow(user, this.flag, second, composer2, f1.d_2.b0(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
