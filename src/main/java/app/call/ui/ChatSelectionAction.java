package app.call.ui;

import android.content.Context;
import app.call.CallViewModel;
import app.locale.StringResolver;
import app.locale.StringResources;
import f1.j2_2;
import f1.w0_2;
import java.util.Set;
import kotlin.Unit;

/**
 * classId 0 starts the permission request. classId 1 sends the current chat selection through the
 * three-argument callback.
 */
public final class ChatSelectionAction implements ng.a_2 {
    public final int $r8$classId;
    public final Object $onSend;
    public final w0_2 $selectedChats;
    public final w0_2 $sendNotes;
    public final Object $state;
    public final Object $text;

    /**
     * For classId 0, $onSend holds the vm, $state the result callback and $text the Context, so
     * the field names do not describe their contents.
     */
    public ChatSelectionAction(Context context, w0_2 mutableState, w0_2 mutableState2, i.i_2 resultCallback, CallViewModel callViewModel) {
        this.$r8$classId = 0;
        this.$onSend = callViewModel;
        this.$state = resultCallback;
        this.$selectedChats = mutableState;
        this.$text = context;
        this.$sendNotes = mutableState2;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.a;
        Object obj = this.$text;
        w0_2 mutableState = this.$sendNotes;
        w0_2 mutableState2 = this.$selectedChats;
        switch (this.$r8$classId) {
            case 0:
                CallViewModel callViewModel = (CallViewModel) this.$onSend;
                i.i_2 resultCallback = (i.i_2) this.$state;
                CallScreenKt.requestPermissions((Context) obj, mutableState2, mutableState, resultCallback, callViewModel);
                return unit;
            default:
                ng.o function3 = (ng.o) this.$onSend;
                w0_2 mutableState3 = (w0_2) this.$state;
                w0_2 mutableState4 = (w0_2) obj;
                Set set = (Set) mutableState2.getValue();
                // With nothing selected, the localized "Выберите чат" message is written into the
                // $sendNotes state and the send callback is not called.
                if (set.isEmpty()) {
                    j2_2 localStrings = StringResources.localStrings;
                    mutableState.setValue(StringResolver.resolve(StringResolver.current(), "Выберите чат"));
                    return unit;
                }
                Boolean bool = (Boolean) mutableState3.getValue();
                // getClass() throws NullPointerException when the flag state holds null, and this
                // happens before the callback runs.
                bool.getClass();
                // The selection goes through t1 before the call. The text is passed through h1,
                // and null is sent in its place when I0 holds for it.
                function3.invoke(ag.r_2.t1((Iterable) set), bool, dj.k_2.I0(dj.k_2.h1((String) mutableState4.getValue()).toString()) ? null : dj.k_2.h1((String) mutableState4.getValue()).toString());
                return unit;
        }
    }

    /**
     * For classId 1, the third state holds the Boolean flag and the fourth holds the String text.
     */
    public ChatSelectionAction(ng.o function3, w0_2 mutableState, w0_2 mutableState2, w0_2 mutableState3, w0_2 mutableState4) {
        this.$r8$classId = 1;
        this.$onSend = function3;
        this.$selectedChats = mutableState;
        this.$sendNotes = mutableState2;
        this.$state = mutableState3;
        this.$text = mutableState4;
    }
}
