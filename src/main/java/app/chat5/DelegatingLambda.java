/*
 * Calls one of two composables again, chosen by actionIndex, using the two objects captured at
 * construction. Index 0 treats them as a ConversationDto and its content callback and calls
 * ChatScreens.ConversationHeader. Any other index treats them as a LoginUiState and a
 * ProfileEditViewModel and calls AuthScreenKt.AuthInputFields.
 */
package app.chat5;

import com.mirafen.data.remote.dto.ConversationDto;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.Composer;
import runtime.ComposerUtils;
import app.settings.actions.LoginUiState;
import app.settings.actions.ProfileEditViewModel;
import app.auth2.AuthScreenKt;

public final class DelegatingLambda implements Function2 {
    public final int actionIndex;
    public final Object first;
    public final Object second;
    public final int changedFlags;

    public DelegatingLambda(Object first, Object second, int changedFlags, int actionIndex) {
        this.actionIndex = actionIndex;
        this.first = first;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    /**
     * The parameters first and second are the Composer and an Integer. They are not the captured
     * fields of the same names, which are read through this.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.actionIndex) {
            case 0:
                // If the captured objects do not match the index, these casts throw
                // ClassCastException.
                ConversationDto conversation = (ConversationDto) this.first;
                Function0 content = (Function0) this.second;
                Composer composer = (Composer) first;
                ((Integer) second).intValue();
                ChatScreens.ConversationHeader(conversation, content, composer, ComposerUtils.updateChangedFlags(this.changedFlags | 1));
                break;
            default:
                LoginUiState uiState = (LoginUiState) this.first;
                ProfileEditViewModel viewModel = (ProfileEditViewModel) this.second;
                Composer composer2 = (Composer) first;
                ((Integer) second).intValue();
                AuthScreenKt.AuthInputFields(uiState, viewModel, composer2, ComposerUtils.updateChangedFlags(this.changedFlags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
