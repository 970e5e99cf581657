package app.chat4;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

/**
 * caseIndex 0 reads value as a message list. Any other index reads value as a zf.l_2 of two
 * numbers and state as a Boolean.
 */
public final class ScrollPositionCollector implements jj.j_2 {
    public final int caseIndex;
    public final ConversationViewModel viewModel;
    public final androidx.compose.runtime.MutableState state;
    public ScrollPositionCollector(ConversationViewModel viewModel, androidx.compose.runtime.MutableState state, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
        this.state = state;
    }
    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation $completion) {
        switch (caseIndex) {
            case 0: {
                List messages = (List) value;
                // markMentionsRead is skipped when unreadMentionsCount is zero or negative.
                if (((ChatUiState) state.getValue()).unreadMentionsCount <= 0) break;
                viewModel.markMentionsRead(messages);
                break;
            }
            default: {
                kotlin.Pair info = (kotlin.Pair) value;
                int center = ((Number) info.m).intValue();
                int end = ((Number) info.n).intValue();
                boolean atEnd = ((Boolean) state.getValue()).booleanValue();
                // Paging fires only within three positions of end. With end 20 it fires for center
                // 17 and up; end 0 never fires.
                if (atEnd && end > 0 && center >= end - 3) {
                    jj.y0 fl = viewModel.uiState;
                    Object value2;
                    ChatUiState chatUiState = (ChatUiState) fl.getValue();
                    if (chatUiState.hasMoreAfter) {
                        // A load already flagged by loadingNewer blocks a second request from
                        // later emissions.
                        if (chatUiState.loadingNewer) break;
                        Iterable messages = chatUiState.messages;
                        ArrayList list = new ArrayList();
                        for (Object it : messages) {
                            // The cursor is the largest id among SENT messages. With no SENT
                            // message it stays null and nothing loads.
                            if (((ChatMessage) it).status != MessageStatus.SENT) continue;
                            list.add(it);
                        }
                        Long value3 = null;
                        Iterator iterator = list.iterator();
                        if (!iterator.hasNext()) {
                            value3 = null;
                        } else {
                            value3 = ((ChatMessage) iterator.next()).id;
                            while (iterator.hasNext()) {
                                Long id = ((ChatMessage) iterator.next()).id;
                                if (((Comparable) value3).compareTo(id) >= 0) continue;
                                value3 = id;
                            }
                        }
                        Long cursor = value3;
                        if (cursor == null) break;
                        do {
                        } while (!fl.compareAndSet(value2 = fl.getValue(), ChatUiState.copy$default((ChatUiState) value2, false, false, false, false, true, null, false, null, null, null, 0, 0, null, null, null, null, false, false, 0, null, null, null, null, 0L, null, null, null, null, false, null, null, 0, false, null, null, null, null, null, null, false, null, null, false, null, null, null, false, null, false, null, null, null, null, null, null, 0, null, -17, 67108863)));
                        // The load starts only after the flag update has succeeded.
                        gj.b0_2.u(androidx.lifecycle.t0_2.j(viewModel), null, null, new ConversationLoadLambda(viewModel, cursor, null, 2), 3);
                    }
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
