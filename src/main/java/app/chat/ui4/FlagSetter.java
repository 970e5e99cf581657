/*
 * Writes a fixed value into a shared MutableState when invoked, so one class can serve as the
 * click or dismiss action for many flags. The index chosen at construction picks TRUE, FALSE, null
 * or a toggle.
 */
package app.chat.ui4;

import app.settings.DeviceSessionScreensKt;
import dj.BotNameFormat;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;

public final class FlagSetter implements kotlin.jvm.functions.Function0 {
    /**
     * Fixed at construction. Index 19 and above, and any negative index, take the default branch,
     * which writes TRUE.
     */
    public final int index;
    public final MutableState state;

    public FlagSetter(MutableState state, int i) {
        this.index = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // By index: 0, 6, 9, 17, 18 and default write TRUE, 1 writes null, and 4 toggles. Every
        // other index from 2 to 16 writes FALSE.
        switch (this.index) {
            case 0:
                BotNameFormat botNameFormat = ConversationScreens.DATE_PATTERN;
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                BotNameFormat botNameFormat2 = ConversationScreens.DATE_PATTERN;
                // After this write the state holds null, and an index 4 setter on the same state
                // would then throw NullPointerException when it unboxes the value.
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 2:
                BotNameFormat botNameFormat3 = ConversationScreens.DATE_PATTERN;
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                BotNameFormat botNameFormat4 = ConversationScreens.DATE_PATTERN;
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                // Reads the current value as a Boolean, so the state must hold a non-null Boolean:
                // true becomes false and false becomes true.
                this.state.setValue(!((Boolean) this.state.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 10:
                List list = DeviceSessionScreensKt.getPrivacyKeyLabels();
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 17:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 18:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
