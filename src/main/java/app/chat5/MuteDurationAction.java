/*
 * Handles a tap carrying a long value, acting on a shared state and on a target chosen by
 * actionIndex. Index 0 clears the state and calls toggleSelected on the view model. Index 1 clears
 * it and calls sendPresence, passing "forever" only when the value is not already muted. Any other
 * index toggles against the state.
 */
package app.chat5;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;
import app.emoji.sync.MuteStore;

public final class MuteDurationAction implements Function0 {
    public final int actionIndex;
    public final long durationMillis;
    public final Object viewModel;
    public final MutableState mutedUntil;

    /**
     * This constructor fixes actionIndex to 2 and stores a Function1 in viewModel, which is the
     * type the default branch casts to.
     */
    public MuteDurationAction(long durationMillis, Function1 onSelected, MutableState stateHolder) {
        this.actionIndex = 2;
        this.durationMillis = durationMillis;
        this.viewModel = onSelected;
        this.mutedUntil = stateHolder;
    }

    /**
     * The index given here picks the branch. Index 0 and index 1 cast viewModel to
     * ConversationListViewModel, and the default branch casts it to Function1.
     */
    public MuteDurationAction(ConversationListViewModel conversationListViewModel, long durationMillis, MutableState stateHolder, int index) {
        this.actionIndex = index;
        this.viewModel = conversationListViewModel;
        this.durationMillis = durationMillis;
        this.mutedUntil = stateHolder;
    }

    @Override
    public final Object invoke() {
        int index = this.actionIndex;
        long durationMillis = this.durationMillis;
        Unit unit = Unit.INSTANCE;
        Object viewModel = this.viewModel;
        MutableState state = this.mutedUntil;
        String str = null;
        switch (index) {
            case 0: {
                List mediaFilters = ChatScreens.mediaFilters;
                state.setValue(null);
                ((ConversationListViewModel)viewModel).toggleSelected(durationMillis);
                return unit;
            }
            case 1: {
                List mediaFilters = ChatScreens.mediaFilters;
                state.setValue(null);
                ConversationListViewModel model = (ConversationListViewModel) viewModel;
                MuteStore muteStore = model.muteStore;
                // When the value is already muted, the string passed is null, because str is never
                // assigned.
                ConversationListViewModel.sendPresence(model, durationMillis, !muteStore.isMuted(durationMillis) ? "forever" : str, null, 4);
                return unit;
            }
            default: {
                List mediaFilters = ChatScreens.mediaFilters;
                Long value = (Long) state.getValue();
                // Works as a toggle. For example, with durationMillis 5, a state of 5 is only
                // cleared, while a state of null or 7 is cleared and the callback receives 5.
                if (value == null || value.longValue() != durationMillis) {
                    state.setValue(str);
                    ((Function1)viewModel).invoke(durationMillis);
                } else {
                    state.setValue(str);
                }
                return unit;
            }
        }
    }
}
