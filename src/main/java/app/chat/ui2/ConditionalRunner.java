/*
 * Runs a stored callback, in most kinds after resetting a boolean MutableState to false, with kind
 * choosing the variant. Kind 0 and the default set the state with setValue(Boolean.FALSE). Kinds 2
 * to 7 reset it through ChatScreens.setFlag. Kind 1 only reads the state and runs the action while
 * the state is false.
 */
package app.chat.ui2;

import androidx.compose.runtime.MutableState;

import app.chat5.ChatScreens;
import app.chat.ui4.ConversationScreens;

import kotlin.Unit;

public final class ConditionalRunner implements kotlin.jvm.functions.Function0 {

    public final kotlin.jvm.functions.Function0 action;
    public final MutableState state;
    public final int kind;

    public ConditionalRunner(kotlin.jvm.functions.Function0 action, MutableState mutableState, int i) {
        this.kind = i;
        this.action = action;
        this.state = mutableState;
    }

    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        kotlin.jvm.functions.Function0 action = this.action;
        switch (kind) {

            // The state is cleared before the action runs, so code inside the action already sees
            // false.
            case 0:
                state.setValue(Boolean.FALSE);
                action.invoke();
                break;

            case 1:
                // The value is unboxed directly, so the state must hold a non-null Boolean. When
                // it is true, the action is skipped and Unit is still returned.
                if (!((Boolean) state.getValue()).booleanValue()) {
                    action.invoke();
                    break;
                }
                break;

            // Kinds 2 through 7 behave identically: reset the flag through ChatScreens.setFlag,
            // then run the action.
            case 2:
                ChatScreens.setFlag(state, false);
                action.invoke();
                break;

            case 3:
                ChatScreens.setFlag(state, false);
                action.invoke();
                break;

            case 4:
                ChatScreens.setFlag(state, false);
                action.invoke();
                break;

            case 5:
                ChatScreens.setFlag(state, false);
                action.invoke();
                break;

            case 6:
                ChatScreens.setFlag(state, false);
                action.invoke();
                break;

            case 7:
                ChatScreens.setFlag(state, false);
                action.invoke();
                break;

            // Reached for kind 8 and above and for negative kinds. It clears the state with
            // setValue before running the action, as kind 0 does.
            default:
                dj.h_2 dateFormat = ConversationScreens.DATE_PATTERN;
                state.setValue(Boolean.FALSE);
                action.invoke();
                break;
        }
        return unit;
    }
}
