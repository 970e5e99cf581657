/*
 * Forwards captured values, with the composer argument, to one of two row functions; the changed
 * argument is never read. Kind 0, from the first constructor, calls CameraLauncher.ActionRow with
 * flag, onSuccess, onFailure and a Function0 kept in conversation, using flags f1.d_2.b0(49). Kind
 * 1, from the ConversationDto constructor, calls SerialDescriptorFactory.ConversationRow with the
 * DTO, flag and both callbacks, using f1.d_2.b0(1). The conversation field is typed Object so that
 * one class can carry either value, and the kind each constructor sets decides which cast applies.
 */
package app.chat4;

import com.mirafen.data.remote.dto.ConversationDto;

import app.camera.CameraLauncher;
import app.serial.SerialDescriptorFactory;

import kotlin.Unit;

public final class ConversationAction implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object conversation;
    public final boolean flag;
    public final kotlin.jvm.functions.Function0 onSuccess;
    public final kotlin.jvm.functions.Function0 onFailure;

    /**
     * The last Function0 parameter is stored in conversation, and ActionRow later receives it as
     * its fourth argument.
     */
    public ConversationAction(boolean flag, kotlin.jvm.functions.Function0 onSuccess, kotlin.jvm.functions.Function0 onFailure, kotlin.jvm.functions.Function0 conversation,
                              int ignored) {
        this.kind = 0;
        this.flag = flag;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.conversation = conversation;
    }

    public ConversationAction(ConversationDto conversation, boolean flag, kotlin.jvm.functions.Function0 onSuccess, kotlin.jvm.functions.Function0 onFailure,
                              int ignored) {
        this.kind = 1;
        this.conversation = conversation;
        this.flag = flag;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                kotlin.jvm.functions.Function0 function0 = ((kotlin.jvm.functions.Function0) conversation);
                f1.p_2 composer = (f1.p_2) composerArg;
                int changed2 = f1.d_2.b0(49);
                CameraLauncher.ActionRow(flag, onSuccess, onFailure, function0,
                        composer, changed2);
                return Unit.INSTANCE;
            }
            default: {
                Object obj = conversation;
                f1.p_2 composer = (f1.p_2) composerArg;
                // The cast succeeds only for instances built by the ConversationDto constructor,
                // which sets kind 1.
                SerialDescriptorFactory.ConversationRow((ConversationDto) obj, flag,
                        onSuccess, onFailure, composer, f1.d_2.b0(1));
                return Unit.INSTANCE;
            }
        }
    }
}
