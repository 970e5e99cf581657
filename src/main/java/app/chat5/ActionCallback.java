/*
 * Handles a no-argument UI action whose behaviour is fixed by actionIndex at construction. Index 0
 * and index 1 first reset the shared state to false, then call onResult with null or with true.
 * Any other index passes the state's current value to onResult and leaves the state unchanged.
 * Every path returns Unit.
 */
package app.chat5;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;
import dj.BotNameFormat;
import app.chat.ui4.ConversationScreens;

public final class ActionCallback implements Function0 {
    public final int actionIndex;
    public final Function1 onResult;
    public final MutableState loadingState;

    public ActionCallback(Function1 callback, MutableState stateHolder, int index) {
        this.actionIndex = index;
        this.onResult = callback;
        this.loadingState = stateHolder;
    }

    @Override
    public final Object invoke() {
        int index = this.actionIndex;
        Unit unit = Unit.INSTANCE;
        MutableState state = this.loadingState;
        Function1 handler = this.onResult;
        switch (index) {
            case 0:
                List mediaFilters = ChatScreens.mediaFilters;
                state.setValue(Boolean.FALSE);
                handler.invoke(null);
                return unit;
            case 1:
                BotNameFormat DATE_PATTERN = ConversationScreens.DATE_PATTERN;
                state.setValue(Boolean.FALSE);
                handler.invoke(Boolean.TRUE);
                return unit;
            default:
                // Here the state must hold a String or null, or the cast throws
                // ClassCastException.
                handler.invoke((String) state.getValue());
                return unit;
        }
    }
}
