/*
 * Writes a fixed value into a single MutableState when invoked, with kind choosing which value.
 * Most kinds set true or false. Kinds 11, 13 and 28 store null. Kinds 14 and 15, and any kind
 * outside 0 to 28, go through CameraLauncher.setFlag instead of setValue. Every call returns
 * Unit.INSTANCE.
 */
package app.chat.ui2;

import app.camera.CameraLauncher;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class BooleanSetter implements kotlin.jvm.functions.Function0 {

    /**
     * The mapping is positional: kind 0 and kind 3 both store true, and kind 1 stores false.
     * Renumbering cases changes what existing callers write.
     */
    public final int kind;
    /**
     * The same instance is written on every call. Because kinds 11, 13 and 28 store null, the
     * state must accept a null value for those kinds.
     */
    public final MutableState state;

    public BooleanSetter(MutableState state, int i) {
        this.kind = i;
        this.state = state;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(true);
                break;
            case 1:
                this.state.setValue(false);
                break;
            case 2:
                this.state.setValue(false);
                break;
            case 3:
                this.state.setValue(true);
                break;
            case 4:
                this.state.setValue(false);
                break;
            case 5:
                this.state.setValue(false);
                break;
            case 6:
                this.state.setValue(true);
                break;
            case 7:
                this.state.setValue(true);
                break;
            case 8:
                this.state.setValue(false);
                break;
            case 9:
                this.state.setValue(false);
                break;
            case 10:
                this.state.setValue(true);
                break;
            case 11:
                this.state.setValue(null);
                break;
            case 12:
                this.state.setValue(false);
                break;
            case 13:
                this.state.setValue(null);
                break;
            case 14:
                // Kinds 14 and 15 delegate to CameraLauncher.setFlag rather than calling setValue
                // directly.
                CameraLauncher.setFlag(this.state, false);
                break;
            case 15:
                CameraLauncher.setFlag(this.state, true);
                break;
            case 16:
                this.state.setValue(true);
                break;
            case 17:
                this.state.setValue(false);
                break;
            case 18:
                this.state.setValue(true);
                break;
            case 19:
                this.state.setValue(false);
                break;
            case 20:
                this.state.setValue(false);
                break;
            case 21:
                this.state.setValue(false);
                break;
            case 22:
                this.state.setValue(true);
                break;
            case 23:
                this.state.setValue(true);
                break;
            case 24:
                this.state.setValue(false);
                break;
            case 25:
                this.state.setValue(false);
                break;
            case 26:
                this.state.setValue(false);
                break;
            case 27:
                this.state.setValue(true);
                break;
            case 28:
                this.state.setValue(null);
                break;
            // Reached for negative kinds and for any kind above 28. It delegates with false, just
            // as kind 14 does.
            default:
                CameraLauncher.setFlag(this.state, false);
                break;
        }
        return Unit.INSTANCE;
    }
}
