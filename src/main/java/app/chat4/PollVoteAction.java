/*
 * Computes the new selection after the option at optionIndex is chosen and passes it to onChanged.
 * Multiple-choice polls toggle the index in a Set built by ag.r_2.w1 from the current selection
 * and convert it back with ag.r_2.t1. Single-choice polls get ag.z_2.m when the index was already
 * selected, and otherwise a one-element list holding it.
 */
package app.chat4;

import com.mirafen.data.remote.dto.PollCardDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.chat.ui.ChatUiHelpers;

import kotlin.Unit;

public final class PollVoteAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1 onChanged;
    public final PollCardDto poll;
    public final ArrayList selected;
    public final int optionIndex;

    public PollVoteAction(kotlin.jvm.functions.Function1 onChanged, PollCardDto poll,  ArrayList selected, int optionIndex) {
        this. onChanged = onChanged;
        this.poll = poll;
        this.selected = selected;
        this.optionIndex = optionIndex;
    }

    @Override
    public final Object invoke() {
        List list;
        boolean mult = poll.getMultiple();
        ArrayList sel = selected;
        int optionIndx = optionIndex;

        if (mult) {
            Set set = ag.r_2.w1(sel);
            // The int is boxed to Integer for contains, remove and add, so it matches only
            // elements stored as Integer. Example: selected [1, 3] with index 3 removes 3, while
            // index 2 adds 2.
            boolean contains = set.contains(optionIndx) ;
            if (contains == true ) {
                set.remove(optionIndx);
            } else {
                set.add(optionIndx);
            }
           list = ag.r_2.t1(set);
        } else {
            // The index is boxed here as well. A selection of [2] with index 2 gives ag.z_2.m, and
            // with index 4 gives [4].
            list = (sel.contains(optionIndx)) ? (ag.z_2.m) : ChatUiHelpers.singletonListOf(optionIndx);
        }
        onChanged.invoke(list);

        return Unit.INSTANCE;
    }
}
