/*
 * Re-invokes ChatUiHelpers.ControllerContent with the controller, the update callback and the
 * Modifier captured at construction. Both mode branches do the same thing, and each passes the
 * fixed value 9 through ComposerUtils.updateChangedFlags for its flags.
 */
package app.chat.ui3;

import app.chat.ui.ChatUiHelpers;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.ui.Modifier;

import runtime.Composer;
import runtime.ComposerUtils;

public final class PlayerAction implements Function2 {
    public final int mode;
    public final AudioPlayerController owner;
    public final Function1 onUpdate;
    /**
     * This value is passed as the third argument to ChatUiHelpers.ControllerContent.
     */
    public final Modifier state;

    public PlayerAction(AudioPlayerController owner, Function1 onUpdate, Modifier state, int changed, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.onUpdate = onUpdate;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The integer argument has already been unboxed at this point, which throws
        // ClassCastException if it is not an Integer, but its value is never read.
        switch (mode) {
            case 0:
                {
                    int a = ComposerUtils.updateChangedFlags(9);
                    ChatUiHelpers.ControllerContent(this.owner, this.onUpdate, this.state, composer, a);
                    break;
                }
            default:
                {
                    int a = ComposerUtils.updateChangedFlags(9);
                    ChatUiHelpers.ControllerContent(this.owner, this.onUpdate, this.state, composer, a);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
