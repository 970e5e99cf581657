/*
 * Calls viewModel.deleteMessages on every ChatMessage in list, passing false for caseIndex 0 and
 * true for any other index. It then sets state to false and clears the forward selection.
 */
package app.chat4;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;

public final class BulkItemUpdateAction implements kotlin.jvm.functions.Function0 {
    public final int caseIndex;
    public final ArrayList list;
    public final ConversationViewModel viewModel;
    public final androidx.compose.runtime.MutableState state;
    public BulkItemUpdateAction(ArrayList list, ConversationViewModel viewModel, androidx.compose.runtime.MutableState state, int caseIndex) {
        this.caseIndex = caseIndex;
        this.list = list;
        this.viewModel = viewModel;
        this.state = state;
    }
    @Override
    public Object invoke() {
        switch (caseIndex) {
            case 0: {
                // Each element must be a ChatMessage or the cast throws. With an empty list no
                // delete runs, but the state reset and the selection clear still happen.
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    viewModel.deleteMessages((ChatMessage) next, false);
                }
                state.setValue(false);
                // Clearing runs only after every delete call has returned, so the selection stays
                // in place while the deletions are issued.
                viewModel.clearForwardSelection();
                break;
            }
            default: {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    viewModel.deleteMessages((ChatMessage) next, true);
                }
                state.setValue(false);
                viewModel.clearForwardSelection();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
