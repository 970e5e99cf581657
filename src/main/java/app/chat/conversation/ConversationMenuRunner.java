/*
 * Captures every argument of UiHelpers.ConversationRow so the row can be composed again later.
 * invoke takes a Composer, ignores its int argument, sets bit 0 in the stored flags and passes the
 * rest unchanged.
 */
package app.chat.conversation;

import app.support.UiHelpers;

import com.mirafen.data.remote.dto.ConversationDto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import runtime.ComposerUtils;

public final class ConversationMenuRunner implements Function2 {
    public final String preview;
    public final Function0 onDelete;
    public final boolean expanded;
    public final ConversationDto conversation;
    public final long timestamp;
    public final Function0 onPin;
    public final Function0 onMute;
    public final boolean selected;
    public final Function1 onClick;
    public final String name;
    public final int flags;
    public final boolean pinned;
    public final Function0 onArchive;
    public final boolean muted;
    public final boolean starred;
    public final boolean archived;
    public final boolean unread;

    /**
     * Four boolean fields take their values from differently named parameters. Each value still
     * reaches ConversationRow in the constructor's position: the fourth argument is stored in
     * muted and passed fourth, the fifth in archived and passed fifth, the tenth in starred and
     * passed tenth, and the sixteenth in expanded and passed sixteenth.
     */
    public ConversationMenuRunner(ConversationDto conversation, String name, boolean pinned, boolean archived, boolean muted, String preview, long timestamp, boolean unread, boolean selected, boolean expanded, Function1 onClick, Function0 onPin, Function0 onMute, Function0 onArchive, Function0 onDelete, boolean starred, int flags) {
        this.conversation = conversation;
        this.name = name;
        this.pinned = pinned;
        this.muted = archived;
        this.archived = muted;
        this.preview = preview;
        this.timestamp = timestamp;
        this.unread = unread;
        this.selected = selected;
        this.starred = expanded;
        this.onClick = onClick;
        this.onPin = onPin;
        this.onMute = onMute;
        this.onArchive = onArchive;
        this.onDelete = onDelete;
        this.expanded = starred;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Only bit 0 is forced on; the other bits of flags pass through updateChangedFlags as
        // given.
        int updateChangedFlags = ComposerUtils.updateChangedFlags(this.flags | 1);
        UiHelpers.ConversationRow(this.conversation, this.name, this.pinned, this.muted, this.archived, this.preview, this.timestamp, this.unread, this.selected, this.starred, this.onClick, this.onPin, this.onMute, this.onArchive, this.onDelete, this.expanded, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
