/*
 * Replays AttachmentHelper.renderAvatar with a stored id, title, Modifier, position and enabled
 * flag, plus two ints placed after the Composer.
 */
package app.chat.conversation;

import app.chat.message.AttachmentHelper;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import runtime.ComposerUtils;

public final class PairActionRunner implements Function2 {
    public final String conversationId;
    public final String title;
    public final int position;
    public final int x;
    public final int y;
    public final Modifier state;
    public final boolean enabled;

    public PairActionRunner(String conversationId, String title, Modifier state, int position, boolean enabled, int x, int y) {
        this.conversationId = conversationId;
        this.title = title;
        this.state = state;
        this.position = position;
        this.enabled = enabled;
        this.x = x;
        this.y = y;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // x serves as the flags word with bit 0 forced on, and y is passed last unchanged. For
        // example, x 6 and y 2 give updateChangedFlags(7) and 2.
        int updateChangedFlags = ComposerUtils.updateChangedFlags(this.x | 1);
        AttachmentHelper.renderAvatar(this.conversationId, this.title, this.state, this.position, this.enabled, composer, updateChangedFlags, this.y);
        return Unit.INSTANCE;
    }
}
