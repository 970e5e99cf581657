/*
 * Calls ChatScreens.ConversationScreen again with a fixed set of captured arguments each time it
 * is invoked with a Composer. The constructor stores every argument, and invoke forwards them in
 * the same order. To these it adds the Composer taken from its first parameter and flags derived
 * from changedFlags. Field order, constructor order and call order must stay in step, or captured
 * values reach the wrong parameters.
 */
package app.chat5;

import com.mirafen.data.remote.dto.ConversationDto;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.Composer;
import runtime.ComposerUtils;

public final class ConversationContentLambda implements Function2 {
    public final ConversationDto conversation;
    public final boolean isMuted;
    public final boolean isPinned;
    public final List members;
    public final String title;
    public final long lastReadTime;
    public final Function1 onOpen;
    public final Function0 contentA;
    public final Function0 contentB;
    public final Function0 contentC;
    public final Function0 contentD;
    public final Function0 contentE;
    public final Function1 onLongPress;
    public final Function1 onSwipe;
    public final Function1 onMute;
    public final Function0 contentF;
    public final Function1 onPin;
    public final Function0 contentG;
    public final boolean isEnabled;
    public final Function0 contentH;
    /**
     * Flags captured when the lambda was built. invoke derives the flags it passes on from these,
     * not from its own second argument.
     */
    public final int changedFlags;

    public ConversationContentLambda(ConversationDto conversation, boolean isMuted, boolean isPinned, List members, String title, long lastReadTime, Function1 onOpen, Function0 contentA, Function0 contentB, Function0 contentC, Function0 contentD, Function0 contentE, Function1 onLongPress, Function1 onSwipe, Function1 onMute, Function0 contentF, Function1 onPin, Function0 contentG, boolean isEnabled, Function0 contentH, int changedFlags) {
        this.conversation = conversation;
        this.isMuted = isMuted;
        this.isPinned = isPinned;
        this.members = members;
        this.title = title;
        this.lastReadTime = lastReadTime;
        this.onOpen = onOpen;
        this.contentA = contentA;
        this.contentB = contentB;
        this.contentC = contentC;
        this.contentD = contentD;
        this.contentE = contentE;
        this.onLongPress = onLongPress;
        this.onSwipe = onSwipe;
        this.onMute = onMute;
        this.contentF = contentF;
        this.onPin = onPin;
        this.contentG = contentG;
        this.isEnabled = isEnabled;
        this.contentH = contentH;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Integer) second).getClass();
        // Setting the lowest bit before recomputing means the value handed to updateChangedFlags
        // is always odd. For example, captured flags 6 become 7 here.
        int changed = ComposerUtils.updateChangedFlags(this.changedFlags | 1);
        ChatScreens.ConversationScreen(this.conversation, this.isMuted, this.isPinned, this.members, this.title, this.lastReadTime, this.onOpen, this.contentA, this.contentB, this.contentC, this.contentD, this.contentE, this.onLongPress, this.onSwipe, this.onMute, this.contentF, this.onPin, this.contentG, this.isEnabled, this.contentH, composer, changed);
        return Unit.INSTANCE;
    }
}
