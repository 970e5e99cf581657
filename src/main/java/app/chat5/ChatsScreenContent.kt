/*
 * Builds the chat list screen from the view model's ConversationsUiState: a search field, an
 * optional search filter row, and a pull-to-refresh area that shows exactly one of several states.
 * In order, those states are a loading skeleton, an error with retry, random channels when there
 * are no conversations, a "no chats" message, empty search results, or folder tabs with recent
 * chats and the conversation list. Every user action is forwarded to ConversationListViewModel.
 * The screen itself writes only the hoisted MutableState parameters filtersVisible, filterState
 * and sortState, and passes selection through to conversationItems.
 */
package app.chat5

import app.chat.ui.LazyColumnWithScrollbar
import af.AppShapes
import af.Dimens
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import app.locale.localizedString
import app.chat4.conversationItems
import app.chat5.ChatScreens.ActionRow
import app.chat5.ChatScreens.EmptySearchResults
import app.chat5.ChatScreens.FolderTabs
import app.chat5.ChatScreens.RandomChannels
import app.chat5.ChatScreens.RecentChats
import app.chat5.ChatScreens.SearchFilters
import sa.SkeletonList

/**
 * The opt-in is required because PullToRefreshBox is experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatsScreenContent(
    padding: PaddingValues,
    viewModel: ConversationListViewModel,
    uiStateHolder: State<ConversationsUiState>,
    onItemClick: (Long) -> Unit,
    items: List<Any?>,
    showFilters: Boolean,
    filtersVisible: MutableState<Boolean>,
    filterState: MutableState<String?>,
    sortState: MutableState<Boolean>,
    conversationId: Long?,
    listState: LazyListState,
    selection: MutableState<Any?>,
    alignment: Alignment.Vertical,
    chatFilter: String
) {
    // Reading the State through a delegate inside the composable subscribes this scope, so any new
    // ConversationsUiState triggers recomposition. The holder itself, not this snapshot, is handed
    // on to conversationItems.
    val uiState by uiStateHolder

    // The caller's padding is applied once to the outer column, so the search field, filter row
    // and list all sit inside it.
    Column(modifier = Modifier.fillMaxSize().padding(padding)) {
        // The field shows only what the view model stores as query. Edits go through
        // setSearchQuery, so the text changes only once the view model writes it back.
        BasicTextField(
            value = uiState.query,
            onValueChange = viewModel::setSearchQuery,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 6.dp)
                .height(Dimens.SearchFieldHeight)
                .clip(AppShapes.SearchField)
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .padding(horizontal = 12.dp),
            textStyle = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface),
            singleLine = true,
            cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
            decorationBox = { innerTextField ->
                Box(contentAlignment = Alignment.CenterStart) {
                    // decorationBox has to call innerTextField exactly once. The Box only centers
                    // it vertically at the start edge, and no placeholder is drawn for an empty
                    // query.
                    innerTextField()
                }
            }
        )

        // Filter row is shown while a query or any search filter is active.
        if (uiState.query.isNotBlank() || uiState.searchType.isNotBlank() || uiState.searchConvId != null) {
            // The full conversation list is passed so one conversation can be picked to narrow the
            // search. onReset hands clearing of the filters to resetSearchFilters.
            SearchFilters(
                searchType = uiState.searchType,
                searchConversation = uiState.searchConvId,
                conversations = uiState.conversations,
                onSearchTypeChange = viewModel::setSearchType,
                onSearchConversationChange = viewModel::setSearchConversation,
                onReset = viewModel::resetSearchFilters
            )
        }

        // The indicator follows uiState.refreshing, which is separate from loading. A pull calls
        // refresh, and the spinner stays until the view model clears refreshing.
        PullToRefreshBox(
            isRefreshing = uiState.refreshing,
            onRefresh = viewModel::refresh,
            modifier = Modifier.fillMaxSize()
        ) {
            // Branches are tested top to bottom and the first match wins. For example, with
            // loading true and error set, the skeleton shows, and the error appears only once
            // loading is false.
            when {
                uiState.loading -> SkeletonList()
                // uiState is a delegated property, so error cannot be smart-cast after the null
                // check. The elvis only satisfies the String type.
                uiState.error != null -> ActionRow(
                    text = uiState.error ?: "",
                    onRetry = viewModel::load
                )

                // This tests the view model's whole conversation list, not the displayed items.
                // Channel clicks go through openChannel, which also receives onItemClick.
                uiState.conversations.isEmpty() -> RandomChannels(
                    channels = uiState.randomChannels,
                    onRefresh = viewModel::loadRandomChannels,
                    onChannelClick = { channel -> viewModel.openChannel(channel, onItemClick) }
                )

                // This is reached only when conversations is non-empty, so empty items here means
                // the passed list is empty while conversations exist. Folder tabs stay visible
                // above the message so another folder can be chosen.
                items.isEmpty() && uiState.query.isBlank() && !uiState.hasActiveSearch -> {
                    Column(modifier = Modifier.fillMaxSize()) {
                        if (showFilters) {
                            // Folder tabs appear only when showFilters is true. Editing a folder
                            // stores it in filterState and sets sortState to true, both owned by
                            // the caller, while deleting goes straight to the view model.
                            FolderTabs(
                                uiState = uiState,
                                expanded = filtersVisible.value,
                                onExpandedChange = { filtersVisible.value = it },
                                onFolderSelected = viewModel::setActiveConversationFolder,
                                onEditFolder = { folder ->
                                    filterState.value = folder
                                    sortState.value = true
                                },
                                onDeleteFolder = { folder -> viewModel.removeConversationFolder(folder) }
                            )
                        }
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Text(
                                text = localizedString("Нет чатов"),
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }
                }

                // This is reached when items is empty, no search is active and the query is
                // non-blank, e.g. query "abc" with nothing listed. If hasActiveSearch is true, an
                // empty items list instead falls through to else.
                items.isEmpty() && !uiState.hasActiveSearch ->
                    EmptySearchResults(query = uiState.query, onBack = { viewModel.load() })

                else -> {
                    Column(modifier = Modifier.fillMaxSize()) {
                        if (showFilters) {
                            // This FolderTabs block matches the one in the "no chats" branch, so a
                            // change to one should be made to both.
                            FolderTabs(
                                uiState = uiState,
                                expanded = filtersVisible.value,
                                onExpandedChange = { filtersVisible.value = it },
                                onFolderSelected = viewModel::setActiveConversationFolder,
                                onEditFolder = { folder ->
                                    filterState.value = folder
                                    sortState.value = true
                                },
                                onDeleteFolder = { folder -> viewModel.removeConversationFolder(folder) }
                            )
                        }
                        // Recent chats are only listed when there is no search query.
                        if (uiState.query.isBlank()) {
                            // take(10) keeps the first ten entries of items in their current
                            // order, or fewer when the list is shorter.
                            RecentChats(
                                recentOpened = items.take(10),
                                currentConversationId = conversationId,
                                onOpen = onItemClick
                            )
                        }
                        // listState comes from the caller, so the caller holds the scroll position
                        // of this list.
                        LazyColumnWithScrollbar(
                            modifier = Modifier.fillMaxSize(),
                            state = listState
                        ) {
                            // conversationItems adds the rows to this lazy list. It receives the
                            // State holder rather than the uiState snapshot, along with the
                            // hoisted selection, alignment and chatFilter.
                            conversationItems(
                                items,
                                conversationId,
                                onItemClick,
                                viewModel,
                                uiStateHolder,
                                selection,
                                alignment,
                                chatFilter
                            )
                        }
                    }
                }
            }
        }
    }
}
