/*
 * Builds the body of a conversation screen as one Compose column placed inside the scaffold's
 * padding: an optional search bar with filters, the pinned-message bar, a banner for a group call
 * in progress, the message list, and then either the composer or a read-only notice. Most sections
 * read one snapshot of the chat UI state taken at the top of invoke, and user actions go to the
 * conversation view model. The list section works out how many message items after the unread
 * divider are still below the viewport. It drives a scroll-to-end control from that count, the
 * list position and a shared counter that the jump action clears.
 */
package app.chat4

import android.content.Context
import android.support.v4.media.session.b_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.call.ActiveGroupCall
import app.call.CallState
import app.call.CallStatus
import app.call.CallViewModel
import app.chat.message.ChatComposables
import app.chat.message.PinnedMessageBar
import app.chat.ui.ChatUiHelpers
import app.chat.ui.EmptyConversation
import app.chat.ui.MessageComposer
import app.chat.ui.SearchBar
import app.chat.ui.SearchFilters
import app.chat.ui2.ComposeViewHost
import app.chat.ui3.AudioPlayerController
import app.result.ResultCallback
import sa.SkeletonList
import app.locale.StringResolver
import app.locale.StringResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds everything the screen body needs, so it is built once with these values and then invoked
 * with the scaffold's padding; messages, selection and participants are plain values fixed at
 * construction, while mentionScrollState is shared with the caller and written from here.
 */
internal class ConversationScaffoldContent(
    private val viewModel: ConversationViewModel,
    private val uiState: State<ChatUiState>,
    private val activeCall: ActiveGroupCall?,
    private val callState: State<CallState>,
    private val context: Context,
    private val navigator: ResultCallback,
    private val callLauncher: CallViewModel,
    private val sessionId: Long,
    private val pendingCall: MutableState<Boolean>,
    private val listState: LazyListState,
    private val messages: List<ListItem>,
    private val selectedMessageIds: Set<Any>,
    private val reactionHandler: AudioPlayerController,
    private val participants: List<Any>,
    private val mentionJumper: CoroutineScope,
    private val emojiState: MutableState<Boolean>,
    private val mentionsEnabled: MutableState<Boolean>,
    private val mentionScrollState: MutableIntState,
) {
    /**
     * Applies the scaffold padding, then marks it as consumed insets before imePadding, so the
     * keyboard inset is not stacked on top of insets the scaffold already covers.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Reading uiState.value here subscribes this composition to changes of the whole chat
        // state; the branches below work from this one read.
        val state = uiState.value

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .consumeWindowInsets(paddingValues)
                .imePadding()
        ) {

                    // ── In-chat search bar
            if (state.searchOpen) {
                            // The status shows the 1-based position among the matches; with
                            // searchCursor 0 and three match ids it reads "1 / 3".
                            ChatUiHelpers.SearchBar(
                                query = state.searchQuery,
                                status = when {
                                    // A blank query shows no status text, even if match ids are
                                    // still present.
                                    state.searchQuery.isBlank() -> ""
                                    // A non-blank query with no matches shows a fallback label
                                    // translated into the current language.
                                    state.searchMatchIds.isEmpty() -> StringResolver.translate(StringResolver.currentLanguage(), "Нет")
                                    else -> "${state.searchCursor + 1} / ${state.searchMatchIds.size}"
                                },
                                matched = state.searchMatchIds.isNotEmpty(),
                                onQuery = viewModel::onSearchQuery,
                                onPrev = viewModel::searchPrev,
                                onNext = viewModel::searchNext,
                                onClose = viewModel::closeSearch,
                        )

                    IconButton(onClick = {viewModel.closeSearch()},) {
                        Icon(Icons.Default.MoreVert, contentDescription = null)
                    }
                    }

            // ── Advanced Search
            if (state.searchOpen) {
                 // Filters appear under the same condition as the bar, so opening search shows
                 // both; each change goes to the view model, and the values shown come back
                 // through the state.
                 ChatUiHelpers.SearchFilters(
                    searchType = state.searchType,
                    fromUserId = state.searchFromUserId,
                    fromDate = state.searchFromDate,
                    toDate = state.searchToDate,
                    members = state.members,
                    onTypesChange = { types -> viewModel.setSearchType(types) },
                    onFromChange = { name -> viewModel.setSearchFromUser(name) },
                    onFromDate = { viewModel.setSearchFromDate(it) },
                    onToDate = { viewModel.setSearchToDate(it) }
                )
            }

                          // Sticky pinned banner
                    val pinned = state.conversation?.pinnedMessages ?: emptyList()
                    // Pinned messages fall back to an empty list while no conversation is loaded,
                    // so the bar is composed in every case; tapping a pin asks the view model to
                    // scroll to that message.
                    ChatComposables.PinnedMessageBar(
                        pinned            = pinned,
                        messages          = state.messages,
                        onPinnedClick     = { viewModel.scrollToMessage(it) },
                        onOpenPinSheet    = viewModel::openPinSheet,
                        modifier          = null,
                    )

            // ── Active group call banner
            if (activeCall != null && callState.value.status == CallStatus.IDLE) {
                        // The banner shows only when an active call was passed in and this
                        // client's own call status is IDLE.
                        Row(
                            Modifier.fillMaxWidth()
                                .background(MaterialTheme.colorScheme.primaryContainer)
                                .padding(horizontal = 16.dp, vertical = 10.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Mode "video" picks the camera icon; any other mode value shows the
                            // phone icon.
                            Icon(
                                imageVector = if (activeCall.mode == "video") Icons.Filled.Videocam else Icons.Filled.Call,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.onPrimaryContainer
                            )
                            // The weight lets the label take the remaining width, which pushes the
                            // join button to the end of the row.
                            Text(
                                StringResources.localized("Идёт групповой звонок"),
                                modifier = Modifier.weight(1f),
                                color = MaterialTheme.colorScheme.onPrimaryContainer,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            // Joining builds a StartCallAction from the call view model, the
                            // conversation id and the UI state cast to MutableState, and runs it
                            // at once.
                            TextButton(onClick = {
                                @Suppress("UNCHECKED_CAST")
                                StartCallAction(callLauncher, viewModel.conversationId, uiState as MutableState<ChatUiState>).invoke()
                            }) {
                                Icon(Icons.Default.Call, contentDescription = null)
                            }
                        }
                    }

                    // ── Message list
                    Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                        // Loading is checked first, so the skeleton shows even when the message
                        // list is empty; the empty placeholder appears only after loading ends.
                        when {
                            state.loading -> SkeletonList()
                            // With no conversation loaded, the placeholder is told it is not a
                            // channel and that sending is allowed.
                            state.messages.isEmpty() -> ChatUiHelpers.EmptyConversation(
                                isChannel = state.conversation?.type == "channel",
                                canSendMessages = state.conversation?.canSendMessages ?: true,
                                modifier = Modifier.align(Alignment.Center)
                            )

                            else -> {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    // The id set is rebuilt only when state.emojiSets changes, not
                                    // on every recomposition.
                                    val emojiSetIds = remember(state.emojiSets) {
                                        state.emojiSets.mapTo(HashSet()) { it.id }
                                    }
                                    LazyColumn(
                                        modifier = Modifier.fillMaxSize(),
                                        state = listState,
                                        contentPadding = PaddingValues(vertical = 8.dp)
                                    ) {
                                        // Receives the LazyListScope as this, so the message items
                                        // are emitted straight into this column.
                                        ComposeViewHost.MessageList(
                                            this,
                                            uiState,
                                            emojiState,
                                            emojiSetIds,
                                            messages,
                                            participants,
                                            selectedMessageIds,
                                            reactionHandler,
                                            viewModel
                                        )
                                    }

                                    // Returns -1 when there is no divider, which turns off the
                                    // unread count below.
                                    val unreadDividerIndex = messages.indexOfFirst { it is UnreadDividerItem }
                                    // An extra leading list item shifts message indexes while older messages load
                                    val headerOffset = if (state.loadingMore) 1 else 0
                                    // Maps the list position back to a message index; while
                                    // loadingMore, a first visible item of 5 gives 4, and the
                                    // extra header at the top gives -1.
                                    val firstVisibleIndex = remember(messages, headerOffset) {
                                        derivedStateOf { listState.firstVisibleItemIndex - headerOffset }
                                    }
                                    // canScrollForward is false once the end of the list is
                                    // visible; derivedStateOf makes a recompose happen only when
                                    // that flips.
                                    val isAtBottom = remember {
                                        derivedStateOf { !listState.canScrollForward }
                                    }
                                    // Messages after the unread divider that are still below the viewport
                                    val unreadBelow = if (unreadDividerIndex >= 0 && firstVisibleIndex.value >= 0) {
                                        (maxOf(unreadDividerIndex, firstVisibleIndex.value) + 1..messages.lastIndex)
                                            .count { messages[it] is MessageItem }
                                    } else {
                                        // No divider, or the loading header being first on screen,
                                        // gives a count of zero.
                                        0
                                    }
                                    // Needs mentionsEnabled, plus either being scrolled away from
                                    // the end or the state reporting more messages after the
                                    // loaded ones, so the control stays visible at the bottom of a
                                    // partly loaded window.
                                    val showScrollButton =
                                        mentionsEnabled.value && (!isAtBottom.value || state.hasMoreAfter)
                                    // Receives the visibility flag, the larger of the shared
                                    // counter and the locally computed unread count, the unread
                                    // mention count, the jump-to-end action, the next-mention
                                    // action and a bottom-end alignment inside the list box.
                                    b_2.f(
                                        showScrollButton,
                                        maxOf(mentionScrollState.intValue, unreadBelow),
                                        state.unreadMentionsCount,
                                        {
                                            mentionJumper.launch {
                                                // The target adds headerOffset because the loading
                                                // header shifts every item down by one; 20 messages
                                                // while loadingMore scroll to index 20 instead of
                                                // 19.
                                                listState.animateScrollToItem(messages.lastIndex + headerOffset)
                                            }
                                            // The counter is cleared as soon as the scroll is
                                            // launched, not when it finishes, so the badge then
                                            // falls back to unreadBelow alone.
                                            mentionScrollState.intValue = 0
                                        },
                                        viewModel::jumpToNextMention,
                                        Modifier.align(Alignment.BottomEnd)
                                    )
                                }
                            }
                        }
                    }

                    HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.4f))

                    // A missing conversation is treated as writable, the same default used for the
                    // empty placeholder.
                    if (state.conversation?.canSendMessages ?: true) {
                        ChatUiHelpers.MessageComposer(
                            state, viewModel
                        )
                    } else {
                        // Replaces the composer when sending is disallowed, showing a localized
                        // notice centered across the full width.
                        Text(
                            StringResources.localized("Только администраторы могут писать в этот канал"),
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
        }
    }
}
