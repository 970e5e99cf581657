/*
 * Acts on a Boolean result in one of two modes, chosen by which constructor ran. Mode 0 adds the
 * Uri held in the state to the view model as a one-item attachment list. Mode 1 clears the state
 * flag and confirms the pending item on the view model.
 */
package app.chat4;

import android.net.Uri;

import java.util.List;

import app.chat.ui.ChatUiHelpers;
import app.camera.CameraLauncher;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class UriPickAction implements Function1 {
    public final int mode;
    public final MutableState stateFlag;
    public final ConversationViewModel viewModel;

    /**
     * Argument order alone selects the mode: state first gives mode 0, view model first gives mode
     * 1, so swapping the arguments changes behaviour.
     */
    public UriPickAction(MutableState stateFlag, ConversationViewModel viewModel) {
        this.mode = 0;
        this.stateFlag = stateFlag;
        this.viewModel = viewModel;
    }

    public UriPickAction(ConversationViewModel viewModel, MutableState stateFlag) {
        this.mode = 1;
        this.viewModel = viewModel;
        this.stateFlag = stateFlag;
    }

    @Override
    public final Object invoke(Object input) {
        int mode = this.mode;
        boolean flag = ((Boolean) input).booleanValue();
        switch (mode) {
            case 0:
                if (flag) {
                    Uri capturedUri = (Uri) this.stateFlag.getValue();
                    // A false input, or a null Uri in mode 0, leaves the view model untouched.
                    if (capturedUri != null) {
                        List list = ChatUiHelpers.singletonListOf(capturedUri);
                        this.viewModel.addAttachments(list);
                    }
                }
                return Unit.INSTANCE;
            default:
                if (flag) {
                    CameraLauncher.setFlag(this.stateFlag, false);
                    this.viewModel.confirmPending();
                }
                return Unit.INSTANCE;
        }
    }
}
