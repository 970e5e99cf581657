/*
 * No-argument action with two modes, chosen by the constructor used. Selector 0 forwards a
 * Context, two MutableStates, an i.i_2 callback and a CallViewModel to
 * CallScreenKt.requestPermissions. Selector 1 reads a set of selected chats, a Boolean flag and a
 * text from MutableStates and passes them to a three-argument send callback, or writes a prompt
 * into a state when nothing is selected.
 */
package app.call.ui;

import android.content.Context;
import app.call.CallViewModel;
import app.locale.StringResolver;
import app.locale.StringResources;
import f1.j2_2;
import androidx.compose.runtime.MutableState;
import java.util.Set;
import kotlin.Unit;

public final class ChatSelectionAction implements kotlin.jvm.functions.Function0 {
    public final int $r8$classId;
    public final Object $onSend;
    public final MutableState $selectedChats;
    public final MutableState $sendNotes;
    public final Object $state;
    public final Object $text;

    /**
     * In selector 0, the generic fields $onSend, $state and $text hold the view model, the
     * callback and the Context.
     */
    public ChatSelectionAction(Context context, MutableState mutableState, MutableState mutableState2, i.i_2 resultCallback, CallViewModel callViewModel) {
        this.$r8$classId = 0;
        this.$onSend = callViewModel;
        this.$state = resultCallback;
        this.$selectedChats = mutableState;
        this.$text = context;
        this.$sendNotes = mutableState2;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object obj = this.$text;
        MutableState mutableState = this.$sendNotes;
        MutableState mutableState2 = this.$selectedChats;
        switch (this.$r8$classId) {
            case 0:
                CallViewModel callViewModel = (CallViewModel) this.$onSend;
                i.i_2 resultCallback = (i.i_2) this.$state;
                CallScreenKt.requestPermissions((Context) obj, mutableState2, mutableState, resultCallback, callViewModel);
                return unit;
            default:
                kotlin.jvm.functions.Function3 function3 = (kotlin.jvm.functions.Function3) this.$onSend;
                MutableState mutableState3 = (MutableState) this.$state;
                MutableState mutableState4 = (MutableState) obj;
                // An empty set ends here: the resolved prompt string is stored in $sendNotes, and
                // the send callback is not called.
                Set set = (Set) mutableState2.getValue();
                if (set.isEmpty()) {
                    j2_2 localStrings = StringResources.localStrings;
                    mutableState.setValue(StringResolver.resolve(StringResolver.current(), "Выберите чат"));
                    return unit;
                }
                Boolean bool = (Boolean) mutableState3.getValue();
                // getClass() throws NullPointerException if the flag state holds null, so the
                // callback never runs with a null flag.
                bool.getClass();
                // The text argument is the state's string run through dj.k_2.h1 and then
                // toString(); when dj.k_2.I0 holds for that result, null is passed instead. The
                // text state is read twice, once for each h1 call.
                function3.invoke(ag.r_2.t1((Iterable) set), bool, dj.k_2.I0(dj.k_2.h1((String) mutableState4.getValue()).toString()) ? null : dj.k_2.h1((String) mutableState4.getValue()).toString());
                return unit;
        }
    }

    public ChatSelectionAction(kotlin.jvm.functions.Function3 function3, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.$r8$classId = 1;
        this.$onSend = function3;
        this.$selectedChats = mutableState;
        this.$sendNotes = mutableState2;
        this.$state = mutableState3;
        this.$text = mutableState4;
    }
}
