/*
 * Holds the editor state for creating a channel or a group and for finding users and channels, as
 * one ChannelEditorState in a MutableStateFlow that the screen reads through uiState. Setters
 * rewrite single fields with atomic copy-and-swap updates. Searches and username checks run as
 * cancellable coroutines kept in job fields, so a newer input cancels the older one. createChannel
 * and createGroup mark the state as loading and hand it to CreateConversationContinuation, whose
 * outcome comes back through applyResult. A non-null id tells the screen to open that
 * conversation, and clearOpened resets it afterwards.
 */
package app.chat6

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.GroupRepository as ChatRepository
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.UserDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.chat4.ConversationLoadCoroutine
import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.chat.ConversationLinkFetch
import app.chat.FavoritesOpenLambda
import app.locale.StringResolver
import com.mirafen.data.remote.dto.UsernameAvailableDto

/**
 * ViewModel для создания каналов и групп.
 */
class ChatViewModel(val repository: ChatRepository) : ViewModel() {

    /**
     * Starts with empty inputs and lists, visibility "public", nothing loading, no error and no
     * id, so the screen opens nothing until a create, join or open succeeds.
     */
    val state: MutableStateFlow<ChannelEditorState> = MutableStateFlow(
        ChannelEditorState(
            name = "",
            description = "",
            visibility = "public",
            inviteLink = "",
            subtitle = null,
            isCreating = false,
            query = "",
            searchResults = emptyList(),
            users = emptyList(),
            statusText = "",
            channels = emptyList(),
            isSearching = false,
            isMainLoading = false,
            error = null,
            id = null,
        )
    )
    /**
     * Read-only view of state for the screen; every write in this class goes through state itself.
     */
    val uiState: StateFlow<ChannelEditorState> = state.asStateFlow()

    /**
     * The running search, cancelled by each later search call; pendingJob holds the running
     * create.
     */
    var searchJob: Job? = null
    var pendingJob: Job? = null

    fun setNameInput(v: String) {
        val state = this.state
        // Compare-and-set loop: if another writer replaced the value between the read and the
        // swap, compareAndSet fails and the copy is rebuilt from the fresh value, so no concurrent
        // change is lost. Editing the name also clears any shown error.
        while (true) {
            val currentState = state.value
            val ChannelEditorState = currentState
            if (state.compareAndSet(
                    expect = ChannelEditorState,
                    update = ChannelEditorState.copy(
                        name = v,
                        error = null,
                    )
                )
            ) break
        }
    }

    fun setDescription(description: String) {
        val state = this.state
        while (true) {
            val currentState = state.value
            val ChannelEditorState = currentState
            if (state.compareAndSet(
                    expect = ChannelEditorState,
                    update = ChannelEditorState.copy(
                        description = description,
                    )
                )
            ) break
        }
    }

    fun setVisibility(visibility: String?) {
        val state = this.state
        // Visibility is stored as given, null included, and like the name it clears the error.
        while (true) {
            val currentState = state.value
            val ChannelEditorState = currentState
            if (state.compareAndSet(
                    expect = ChannelEditorState,
                    update = ChannelEditorState.copy(
                        visibility = visibility,
                        error = null,
                    )
                )
            ) break
        }
    }

    fun setStatusText(statusText: String) {
        // Like the description, the status text leaves any shown error in place.
        state.update { it.copy(statusText = statusText) }
    }

    /** The conversation is opened once: going back to the creation screen doesn't reopen it. */
    fun clearOpened() = state.update { it.copy(id = null) }

    // Toggles the user: removes it when already selected, adds it otherwise.
    fun addUser(user: UserDto) {
        val state = this.state
        while (true) {
            val currentState = state.value
            val ChannelEditorState = currentState
            // Works on a copy of the list, so the old state object stays unchanged for
            // compareAndSet to compare against. Example: with users of ids 1 and 2, passing id 2
            // leaves only id 1, and passing id 3 appends it after them.
            val users = ChannelEditorState.users.toMutableList()
            if (users.isEmpty().not()) {
                var any = false
                val iterator = users.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().id == user.id) {
                        any = true
                        break
                    }
                }
                if (any) {
                    // Removes every entry with that id, so duplicates go together; a failed swap
                    // restarts from the fresh list.
                    users.removeAll { it.id == user.id }
                    if (state.compareAndSet(expect = ChannelEditorState, update = ChannelEditorState.copy(users = users))) break
                    continue
                }
            }
            users.add(user)
            if (state.compareAndSet(expect = ChannelEditorState, update = ChannelEditorState.copy(users = users))) break
        }
    }

    fun setQueryAndSearch(v: String) {
        val state = this.state
        while (true) {
            val currentState = state.value
            val ChannelEditorState = currentState
            if (state.compareAndSet(
                    expect = ChannelEditorState,
                    update = ChannelEditorState.copy(
                        query = v,
                    )
                )
            ) break
        }
        // Passes forChannels = false, so a short query clears searchResults and leaves channels
        // alone.
        this.search(v, false)
    }

    // Queries shorter than two characters only clear the matching result list.
    fun search(query: String, forChannels: Boolean) {
        // Cancelling first keeps at most one search coroutine started here running, even when the
        // new query is too short to search.
        this.searchJob?.cancel(null)
        // The length is taken after trimming: "a " counts as 1 and clears, while " ab" counts as 2
        // and searches. Example: search("a", true) empties channels and keeps searchResults.
        if (query.trim().toString().length < 2) {
            val state = this.state
            while (true) {
                val currentState = state.value
                val ChannelEditorState = currentState
                val searchResultsValue = if (!forChannels) emptyList() else ChannelEditorState.searchResults
                val channelsValue = if (forChannels) emptyList() else ChannelEditorState.channels
                if (state.compareAndSet(
                        expect = ChannelEditorState,
                        update = ChannelEditorState.copy(
                            searchResults = searchResultsValue,
                            channels = channelsValue,
                        )
                    )
                ) break
            }
        } else {
            // Runs in viewModelScope, so the search is also cancelled when the ViewModel is
            // cleared.
            this.searchJob =
                viewModelScope.launch { ConversationLoadCoroutine().saveChannel(this@ChatViewModel, query, forChannels) }
        }
    }

    // The running check of the channel's public username; a newer input cancels it.
    var usernameCheckJob: Job? = null

    /** Creates the channel from the editor's name, description, visibility and username. */
    fun createChannel() = create(0)

    /** Creates the group from the editor's name, description and chosen users. */
    fun createGroup() = create(1)

    // The outcome lands in id (the screen then opens it) or in error, through applyResult.
    private fun create(variant: Int) {
        // Loading is shown and the old error dropped before the request starts; applyResult clears
        // isMainLoading on either outcome.
        state.update { it.copy(isMainLoading = true, error = null) }
        // state.value is read when the coroutine starts, so the continuation works on that
        // snapshot and edits made after it are not sent.
        pendingJob = viewModelScope.launch { CreateConversationContinuation(this@ChatViewModel, state.value, variant).execute() }
    }

    /**
     * The channel's public username is kept in inviteLink (createChannel sends it as the username);
     * names of five characters or more, after one leading "@", are checked with the server.
     */
    fun onUsernameChange(input: String) {
        // Each keystroke first marks the name unchecked and drops the old message, so the screen
        // shows no verdict until a new check finishes.
        state.update { it.copy(inviteLink = input, usernameValid = false, usernameCheck = null) }
        usernameCheckJob?.cancel()
        // Example: "@abcd" becomes "abcd" (4 characters, no check), while "@abcde" gives "abcde"
        // and is checked.
        val username = input.trim().removePrefix("@")
        if (username.length >= 5) {
            usernameCheckJob = viewModelScope.launch {
                // Waits for typing to pause, like the searches.
                delay(300L)
                val result = ErrorMapper.safeCall { ConversationLinkFetch(0, repository, username)() as UsernameAvailableDto }
                when (result) {
                    is ApiSuccess -> state.update {
                        // A taken name shows the server's reason when one is given and a fallback
                        // text otherwise; like the free message, both go through translation into
                        // the current language.
                        it.copy(
                            usernameValid = result.data.available,
                            usernameCheck = StringResolver.translate(
                                StringResolver.currentLanguage(),
                                if (result.data.available) "Логин свободен" else result.data.reason ?: "Имя занято",
                            ),
                        )
                    }
                    is ApiError -> state.update { it.copy(usernameValid = false, usernameCheck = result.message) }
                }
            }
        }
    }

    /** Channel discovery's random public channels. */
    fun loadRandomChannels() {
        viewModelScope.launch {
            // Success replaces randomChannels; failure keeps the old list and puts the message in
            // error.
            when (val result = ErrorMapper.safeCall { FavoritesOpenLambda(repository).getPublicConversations() }) {
                is ApiSuccess -> state.update { it.copy(randomChannels = result.data) }
                is ApiError -> state.update { it.copy(error = result.message) }
            }
        }
    }

    /**
     * Joins a found channel; success opens it through id. saving is set by the caller
     * (ClickAction) and cleared here on both outcomes.
     */
    fun joinChannel(id: Long) {
        viewModelScope.launch {
            // Falls back to the requested id when the response carries no conversation, so a
            // successful join still opens the channel.
            when (val result = ErrorMapper.safeCall { repository.api.joinChat(id) }) {
                is ApiSuccess -> state.update { it.copy(saving = false, id = result.data.conversation?.id ?: id) }
                is ApiError -> state.update {
                    it.copy(
                        saving = false,
                        error = StringResolver.translate(StringResolver.currentLanguage(), "Не удалось подписаться"),
                    )
                }
            }
        }
    }

    /** Result of opening a private chat with a found user; success hands its id on through id (the screen opens it). */
    fun handleOpenChatResult(result: ApiResult<ConversationDto>) {
        when (result) {
            is ApiSuccess -> state.update { it.copy(saving = false, id = result.data.id) }
            is ApiError -> state.update { it.copy(saving = false, error = result.message) }
        }
    }

    companion object {
        @JvmStatic
        fun applyResult(viewModel: ChatViewModel, result: ApiResult<ConversationDto>) {
            val state = viewModel.state
            if (result is ApiSuccess<ConversationDto>) {
                while (true) {
                    val currentState = state.value
                    val ChannelEditorState = currentState
                    if (state.compareAndSet(
                            expect = ChannelEditorState,
                            update = ChannelEditorState.copy(
                                isMainLoading = false,
                                id = result.data.id,
                            )
                        )
                    ) break
                }
            } else if (result is ApiError) {
                while (true) {
                    val currentState = state.value
                    val ChannelEditorState = currentState
                    if (state.compareAndSet(
                            expect = ChannelEditorState,
                            update = ChannelEditorState.copy(
                                isMainLoading = false,
                                error = result.message,
                            )
                        )
                    ) break
                }
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
