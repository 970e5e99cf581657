/*
 * Closes a menu when one of its options is picked and passes the choice on. The index chosen at
 * construction picks either a duration code or a computed instant; the MutableState flag is set
 * false, then the callback receives the pair.
 */
package app.chat.ui4;

import app.attachment3.ScheduleTimes;
import dj.BotNameFormat;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class ActionCallback implements Function0 {
    public final int index;
    public final Function2 callback;
    public final MutableState state;

    /**
     * The index is fixed for the life of the instance, so each menu option gets its own
     * ActionCallback that shares the same callback and state.
     */
    public ActionCallback(Function2 callback, MutableState state, int i) {
        this.index = i;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Every case passes null for at least one argument. Index 0 gives ("1h", null), 4 gives
        // ("forever", null), 2 gives (null, next-morning instant), and any index outside 0 to 4
        // gives (null, null).
        switch (this.index) {
            case 0:
                ConversationScreens.setFlag(this.state, false);
                this.callback.invoke("1h", null);
                return Unit.INSTANCE;
            case 1:
                ConversationScreens.setFlag(this.state, false);
                this.callback.invoke("8h", null);
                return Unit.INSTANCE;
            case 2:
                BotNameFormat botNameFormat = ConversationScreens.DATE_PATTERN;
                // Unlike the other cases, this one writes FALSE to the state directly instead of
                // going through ConversationScreens.setFlag.
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke(null, ScheduleTimes.nextMorningInstant());
                return Unit.INSTANCE;
            case 3:
                ConversationScreens.setFlag(this.state, false);
                this.callback.invoke("1d", null);
                return Unit.INSTANCE;
            case 4:
                ConversationScreens.setFlag(this.state, false);
                this.callback.invoke("forever", null);
                return Unit.INSTANCE;
            default:
                ConversationScreens.setFlag(this.state, false);
                this.callback.invoke(null, null);
                return Unit.INSTANCE;
        }
    }
}
