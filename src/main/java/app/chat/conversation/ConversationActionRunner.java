/*
 * One Function2 that reruns either InitialLetter or ChatScreens.LastMessagePreview, chosen by
 * mode. It uses a single untyped target, a long id and a flags word stored at construction.
 */
package app.chat.conversation;

import app.chat.message.AttachmentHelper;
import app.chat5.ChatScreens;

import com.mirafen.data.remote.dto.LastMessageDto;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import runtime.ComposerUtils;

public final class ConversationActionRunner implements Function2 {
    public final int mode;
    public final long conversationId;
    public final Object target;
    public final int flags;

    /**
     * target must be a String when mode is 0 and a LastMessageDto for any other mode, or invoke
     * fails with a ClassCastException.
     */
    public ConversationActionRunner(Object target, long conversationId, int flags, int mode) {
        this.mode = mode;
        this.target = target;
        this.conversationId = conversationId;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                String str = (String) this.target;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Bit 0 is ORed into the stored flags before conversion; the int argument of
                // invoke plays no part.
                int updateChangedFlags = ComposerUtils.updateChangedFlags(this.flags | 1);
                AttachmentHelper.InitialLetter(str, this.conversationId, composer, updateChangedFlags);
                break;
            // Every mode other than 0 lands here.
            default:
                LastMessageDto lastMessageDto = (LastMessageDto) this.target;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = ComposerUtils.updateChangedFlags(this.flags | 1);
                ChatScreens.LastMessagePreview(lastMessageDto, this.conversationId, composer2, updateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
