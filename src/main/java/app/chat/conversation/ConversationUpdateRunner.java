/*
 * Keeps the fourteen values that ChatComposables.ConversationItem needs and replays the call when
 * invoked with a Composer. The int argument of invoke is unboxed and dropped.
 */
package app.chat.conversation;

import app.chat.message.ChatComposables;
import androidx.compose.ui.Modifier;

import com.mirafen.data.remote.dto.ConversationDto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import runtime.ComposerUtils;

public final class ConversationUpdateRunner implements Function2 {
    public final ConversationDto conversation;
    public final Modifier state;
    public final long timestamp;
    public final String name;
    public final boolean selected;
    public final int flags;
    public final String preview;
    public final Function0 onClick;
    public final int size;
    public final boolean muted;
    public final boolean unread;
    public final Function0 onLongClick;
    public final int index;
    public final boolean pinned;

    /**
     * The last three ints are passed after the Composer: flags and index both go through
     * updateChangedFlags, while size is passed raw.
     */
    public ConversationUpdateRunner(ConversationDto conversation, String name, Function0 onClick, Modifier state, Function0 onLongClick, boolean pinned, boolean muted, String preview, long timestamp, boolean unread, boolean selected, int flags, int index, int size) {
        this.conversation = conversation;
        this.name = name;
        this.onClick = onClick;
        this.state = state;
        this.onLongClick = onLongClick;
        this.pinned = pinned;
        this.muted = muted;
        this.preview = preview;
        this.timestamp = timestamp;
        this.unread = unread;
        this.selected = selected;
        this.flags = flags;
        this.index = index;
        this.size = size;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Only the first word gets bit 0 set, and index is converted without it. For example,
        // flags 4 becomes updateChangedFlags(5) while index 4 stays updateChangedFlags(4).
        int updateChangedFlags = ComposerUtils.updateChangedFlags(this.flags | 1);
        int updateChangedFlags2 = ComposerUtils.updateChangedFlags(this.index);
        // Argument order matches the constructor's, with the Composer inserted after selected.
        ChatComposables.ConversationItem(this.conversation, this.name, this.onClick, this.state, this.onLongClick, this.pinned, this.muted, this.preview, this.timestamp, this.unread, this.selected, composer, updateChangedFlags, updateChangedFlags2, this.size);
        return Unit.INSTANCE;
    }
}
