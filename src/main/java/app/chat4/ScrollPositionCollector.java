/*
 * Reacts to flow emissions in one of two ways, chosen by caseIndex. Index 0 marks the emitted
 * messages' mentions as read, but only while the screen state reports unread mentions. Other
 * indexes treat the emission as a list position. When it is near the end and more messages exist
 * after it, they set a flag in the view model's uiState and hand a load, starting from the newest
 * sent message, to viewModelScope.
 */
package app.chat4;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

/**
 * caseIndex 0 reads value as a message list. Any other index reads value as a Pair of two
 * numbers and state as a Boolean.
 */
public final class ScrollPositionCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final int caseIndex;
    public final ConversationViewModel viewModel;
    public final androidx.compose.runtime.MutableState state;
    /**
     * For index 0, state must hold a ChatUiState, which is read for its unread mention count.
     */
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
                // A count of zero or less skips the call, so an emission with no unread mentions
                // costs only one state read.
                if (((ChatUiState) state.getValue()).getUnreadMentionsCount() <= 0) break;
                viewModel.markMentionsRead(messages);
                break;
            }
            default: {
                kotlin.Pair info = (kotlin.Pair) value;
                int center = ((Number) info.getFirst()).intValue();
                int end = ((Number) info.getSecond()).intValue();
                boolean atEnd = ((Boolean) state.getValue()).booleanValue();
                // All three conditions must hold. With end 20, centers of 17 and up pass and 16
                // does not. With end 3 or less, end - 3 is 0 or below, so any non-negative center
                // passes, and end 0 never does.
                if (atEnd && end > 0 && center >= end - 3) {
                    kotlinx.coroutines.flow.MutableStateFlow fl = viewModel.getUiState();
                    Object value2;
                    ChatUiState chatUiState = (ChatUiState) fl.getValue();
                    if (chatUiState.getHasMoreAfter()) {
                        // No new load starts while loadingNewer is already true, or when
                        // hasMoreAfter is false.
                        if (chatUiState.getLoadingNewer()) break;
                        Iterable messages = chatUiState.getMessages();
                        ArrayList list = new ArrayList();
                        for (Object it : messages) {
                            if (((ChatMessage) it).status != MessageStatus.SENT) continue;
                            list.add(it);
                        }
                        Long value3 = null;
                        // Picks the largest id among SENT messages, so ids 5, 12 and 9 give 12.
                        // With no SENT message the cursor stays null and nothing is loaded.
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
                        // Retries compareAndSet until it replaces the exact value it read, so a
                        // concurrent update is not overwritten. The copy passes every field
                        // through its getter except the fifth argument, which is true.
                        // getLoadingNewer is the one getter checked above that is not passed.
                        do {
                        } while (!fl.compareAndSet(value2 = fl.getValue(), ((ChatUiState) value2).copy(((ChatUiState) value2).getLoading(), ((ChatUiState) value2).getLoadingMore(), ((ChatUiState) value2).getHasMore(), ((ChatUiState) value2).getHasMoreAfter(), true, ((ChatUiState) value2).getSkipAutoScrollKey(), ((ChatUiState) value2).getSending(), ((ChatUiState) value2).getConversation(), ((ChatUiState) value2).getMessages(), ((ChatUiState) value2).getInput(), ((ChatUiState) value2).getInputSelectionStart(), ((ChatUiState) value2).getInputSelectionEnd(), ((ChatUiState) value2).getReplyingTo(), ((ChatUiState) value2).getEditing(), ((ChatUiState) value2).getScheduled(), ((ChatUiState) value2).getAttachments(), ((ChatUiState) value2).getPhotoOriginal(), ((ChatUiState) value2).getRecording(), ((ChatUiState) value2).getRecordSeconds(), ((ChatUiState) value2).getRecordBars(), ((ChatUiState) value2).getTypingNames(), ((ChatUiState) value2).getRecordingNames(), ((ChatUiState) value2).getPeerLastSeenAt(), ((ChatUiState) value2).getNowMs(), ((ChatUiState) value2).getMediaViewer(), ((ChatUiState) value2).getScrollToMessageId(), ((ChatUiState) value2).getHighlightedMessageId(), ((ChatUiState) value2).getUnreadBeforeMessageId(), ((ChatUiState) value2).getSearchOpen(), ((ChatUiState) value2).getSearchQuery(), ((ChatUiState) value2).getSearchMatchIds(), ((ChatUiState) value2).getSearchCursor(), ((ChatUiState) value2).getEmojiPickerOpen(), ((ChatUiState) value2).getRecentEmoji(), ((ChatUiState) value2).getEmojiSets(), ((ChatUiState) value2).getRecentReactionCards(), ((ChatUiState) value2).getQuickReactionCards(), ((ChatUiState) value2).getReactionPickerMessage(), ((ChatUiState) value2).getReactionUsersMessage(), ((ChatUiState) value2).getReactionUsersRows(), ((ChatUiState) value2).getMdPreviewOpen(), ((ChatUiState) value2).getMentionSuggestions(), ((ChatUiState) value2).getMembers(), ((ChatUiState) value2).getFromCache(), ((ChatUiState) value2).getError(), ((ChatUiState) value2).getForwardSources(), ((ChatUiState) value2).getForwardTargets(), ((ChatUiState) value2).getSelectMode(), ((ChatUiState) value2).getSelectedMessageIds(), ((ChatUiState) value2).getPinSheetOpen(), ((ChatUiState) value2).getReadersMessage(), ((ChatUiState) value2).getReaders(), ((ChatUiState) value2).getSearchType(), ((ChatUiState) value2).getSearchFromUserId(), ((ChatUiState) value2).getSearchFromDate(), ((ChatUiState) value2).getSearchToDate(), ((ChatUiState) value2).getUnreadMentionsCount(), ((ChatUiState) value2).getReminderMessage(), ((ChatUiState) value2).getDiscoverMessages())));
                        // The flag is set before the load is handed to the view model's scope, so
                        // an emission arriving in between stops at the loadingNewer check. The
                        // load lambda gets the cursor id and index 2.
                        gj.b0_2.u(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new ConversationLoadLambda(viewModel, cursor, null, 2), 3);
                    }
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
