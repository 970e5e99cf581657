/*
 * Maps caseIndex to one view-model action. 0 removes the media viewer from uiState, and 1 to 3
 * call the clear methods for mention suggestions, focus and highlight. Any other index processes
 * the selected messages.
 */
package app.chat4;

import java.util.ArrayList;

import kotlin.Unit;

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
                kotlinx.coroutines.flow.MutableStateFlow fl = viewModel.getUiState();
                Object value;
                do {
                } while (!fl.compareAndSet(value = fl.getValue(), ((ChatUiState) value).withoutMediaViewer()));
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
                // An empty selection skips processSelectedMessages.
                if (selected.isEmpty()) break;
                viewModel.processSelectedMessages(selected);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
