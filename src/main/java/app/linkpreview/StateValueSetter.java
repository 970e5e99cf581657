/*
 * Deferred action that writes the captured string into a Compose MutableState when invoked.
 */
package app.linkpreview;

import java.util.List;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateValueSetter implements Function0 {
    public final int kind;
    public final MutableState state;
    public final String stateName;

    public StateValueSetter(String str, MutableState mutableState, int kind) {
        this.kind = kind;
        this.state = mutableState;
        this.stateName = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        String str = this.stateName;
        MutableState searchQuery = this.state;
        // Every kind ends in the same setValue with the captured string, so kind does not change
        // the value written, and a null string is stored as null.
        switch (kind) {
            case 0:
                List categories = EmojiPickerKt.categories;
                searchQuery.setValue(str);
                break;
            case 1:
                searchQuery.setValue(str);
                break;
            default:
                searchQuery.setValue(str);
                break;
        }
        return Unit.INSTANCE;
    }
}
