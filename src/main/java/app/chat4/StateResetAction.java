package app.chat4;

import java.util.List;

import app.chat.message.AttachmentHelper;
import app.chat.ui4.ConversationScreens;
import app.chat5.ChatScreens;
import format.BotNameFormat;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

/**
 * Applies one fixed operation, chosen by actionId, to the same state each time it is invoked.
 */
public final class StateResetAction implements Function0 {
    public final int actionId;
    public final MutableState stateHolder;

    public StateResetAction(MutableState stateHolder, int actionId) {
        this.actionId = actionId;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke() {
        int actionId = this.actionId;
        Unit result = Unit.INSTANCE;
        MutableState state = this.stateHolder;
        switch (actionId) {
            case 0:
                // Set state flag to true
                AttachmentHelper.setFlagValue(state, true);
                break;
            case 1:
                // Calculate ratio from percentage (0-100 to 0.0-1.0)
                Object value = state.getValue();
                // A stored 45 gives 0.45f. The value must be a non-null Number, and intValue
                // truncates, so 45.9 also gives 0.45f.
                return (float) ((Number) value).intValue() / 100.0f;
            case 2:
                // Set state flag to true
                AttachmentHelper.setFlagState(state, true);
                break;
            case 3:
                // Set state flag to false
                AttachmentHelper.setFlagState(state, false);
                break;
            case 4:
                // Toggle boolean state
                Object toggleValue = state.getValue();
                // The state must hold a non-null Boolean, because unboxing null throws
                // NullPointerException.
                state.setValue(!(boolean) toggleValue);
                break;
            case 5:
                // Clear state value to null
                state.setValue(null);
                break;
            case 6:
                // Clear state value to null
                state.setValue(null);
                break;
            case 7:
                // Clear state value to null
                state.setValue(null);
                break;
            case 8:
                // Clear state value to null
                state.setValue(null);
                break;
            case 9:
                // Clear state value to null
                state.setValue(null);
                break;
            case 10:
                // Clear state value to null
                state.setValue(null);
                break;
            case 11:
                // Set state flag to Boolean.TRUE
                state.setValue(Boolean.TRUE);
                break;
            case 12:
                // Set state flag to Boolean.FALSE
                state.setValue(Boolean.FALSE);
                break;
            case 13:
                // Set state flag to true (using ChatScreens.setState)
                ChatScreens.setState(state, true);
                break;
            case 14:
                // Set state flag to false (using ChatScreens.setState)
                ChatScreens.setState(state, false);
                break;
            case 15:
                // Clear state value to null
                List filters = ChatScreens.mediaFilters;
                state.setValue(null);
                break;
            case 16:
                // Clear state value to null
                List filtersAgain = ChatScreens.mediaFilters;
                state.setValue(null);
                break;
            case 17:
                // Set state flag to Boolean.TRUE
                state.setValue(Boolean.TRUE);
                break;
            case 18:
                // Set state flag to Boolean.FALSE
                state.setValue(Boolean.FALSE);
                break;
            case 19:
                // Set state flag to Boolean.FALSE
                state.setValue(Boolean.FALSE);
                break;
            case 20:
                // Toggle boolean state
                Object toggleValue20 = state.getValue();
                // Needs the same non-null Boolean as case 4.
                state.setValue(!(boolean) toggleValue20);
                break;
            case 21:
                // Clear state value to null
                state.setValue(null);
                break;
            case 22:
                // Set state flag to true (using ConversationScreens.setFlag)
                ConversationScreens.setFlag(state, true);
                break;
            case 23:
                // Set state flag to false (using ConversationScreens.setFlag)
                ConversationScreens.setFlag(state, false);
                break;
            case 24:
                // Set state flag to Boolean.TRUE
                state.setValue(Boolean.TRUE);
                break;
            case 25:
                // Clear state value to null
                state.setValue(null);
                break;
            case 26:
                // Set state flag to Boolean.FALSE
                state.setValue(Boolean.FALSE);
                break;
            case 27:
                // Set state flag to Boolean.FALSE
                state.setValue(Boolean.FALSE);
                break;
            case 28:
                // Clear state value to null
                state.setValue(null);
                break;
            // Any actionId outside 0 to 28, including negative values, clears the state.
            default:
                // Clear state value to null
                BotNameFormat pattern = ConversationScreens.DATE_PATTERN;
                state.setValue(null);
                break;
        }
        return result;
    }
}
