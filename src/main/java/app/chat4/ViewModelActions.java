package app.chat4;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * Indexes 0 to 3 each map to one action; any other value takes the default branch.
 */
public final class ViewModelActions implements kotlin.jvm.functions.Function0 {
    public final int caseIndex;
    public final ConversationViewModel viewModel;
    public ViewModelActions(ConversationViewModel viewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
    }
    @Override
    public Object invoke() {
        switch (caseIndex) {
            case 0: {
                jj.y0 fl = viewModel.uiState;
                Object value;
                do {
                } while (!fl.compareAndSet(value = fl.getValue(), ChatUiState.copy$default((ChatUiState) value, false, false, false, false, false, null, false, null, null, null, 0, 0, null, null, null, null, false, false, 0, null, null, null, null, 0L, null, null, null, null, false, null, null, 0, false, null, null, null, null, null, null, false, null, null, false, null, null, null, false, null, false, null, null, null, null, null, null, 0, null, -16777217, 67108863)));
                break;
            }
            case 1: {
                viewModel.clearMentionSuggestions();
                break;
            }
            case 2: {
                viewModel.clearFocus();
                break;
            }
            case 3: {
                viewModel.clearHighlight();
                break;
            }
            default: {
                ArrayList selected = viewModel.selectedMessages();
                // processSelectedMessages is never called with an empty selection.
                if (selected.isEmpty()) break;
                viewModel.processSelectedMessages(selected);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
