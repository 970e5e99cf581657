/*
 * Holds bound zero-argument callbacks that each run one action, chosen by the kind field, against
 * the receiver they were built with. invoke switches on kind. Most branches cast the receiver to a
 * view model, guard on its current UI state, apply a copy through a compareAndSet retry loop, and
 * then launch a coroutine in that view model's scope with a snapshot of the state. Kind 27 runs
 * visitFocus instead, which drains the receiver's focus request, focus event and focus target sets
 * in that order. Targets collected in the first pass decide which event nodes are notified at once
 * and which targets are invalidated last. The two secondary constructors fill in the member name
 * and signature for the chat edit/reply actions and the login back action.
 */
package chat

import app.chat.coroutines.MultiActionSuspendLambda
import androidx.lifecycle.viewModelScope
import checks.Preconditions
import app.chat5.ConversationListViewModel
import app.chat5.FolderLoadCoroutine
import app.chat6.CreateConversationContinuation
import create.CreateConversationViewModel
import focus.FocusEventModifierNode
import focus.FocusEventNodes
import focus.FocusStateImpl
import focus.FocusTargetHolder
import focus.FocusTargetNode
import app.chat.ui4.ChatSearchViewModel
import app.chat.ui4.ConversationActionsLambda
import info.MessageHistoryState
import app.chat.ui4.MessageHistoryViewModel
import app.chat.ui4.SuspendTask
import invites.PhoneActionCoroutine
import app.invite.ui.PhoneViewModel
import kotlinx.coroutines.launch
import app.locale.StringResolver
import app.locale.StringResources
import login.LoginMode
import login.LoginViewModel
import app.chat.ui3.MediaPageLoadCoroutine
import app.chat.ConversationUpdateCoroutine
import members.MembersPageCoroutine
import modifier.ModifierNode
import node.DelegatableNodes
import node.DelegatingNode
import app.conversation.ConversationCoroutine
import runtime.MutableVector
import app.chat.tasks.ChatActionRunner

// Bound function reference that dispatches on kind to the referenced member.
class CoroutineUtils2(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int
) : kotlin.jvm.internal.i_2(arity, flags, owner, receiver, name, signature), Function0<Unit> {

    /**
     * Drains the three pending sets held by the receiver in a fixed order. First, every focus
     * target reachable from each attached properties request node goes into focusOrders. Next,
     * each event node is told its focus state, unless one of its targets is already in
     * focusOrders; that target is then recorded in focusTargets and left for the last pass.
     * Finally, each attached target in focusOrders is invalidated and its event nodes are
     * refreshed when its state changed or it was recorded.
     */
    private fun visitFocus() {
        val focusProperties = receiver as FocusTargetHolder
        // The later passes depend on one another: event handling reads focusOrders filled by the
        // request pass, and the target pass reads focusTargets filled by event handling.
        val nodes = focusProperties.focusEvents
        val focusTargets = focusProperties.focusTargets
        val focusOrders = focusProperties.focusOrder
        val focusRequests = focusProperties.focusRequests

        // Each metadata word covers eight slots; a slot is in use when its low byte is below 0x80.
        val requestElements = focusRequests.elements
        val requestMetadata = focusRequests.metadata
        // The final metadata word is never scanned as data; requestLastIndex is the last word that
        // is scanned, and a negative value means the set has nothing to scan.
        val requestLastIndex = requestMetadata.size - 2
        if (requestLastIndex >= 0) {
            var index = 0
            while (true) {
                var word = requestMetadata[index]
                // This mask test fails only when none of the eight slots in the word is in use, so
                // a fully empty word is skipped without checking each slot.
                if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                    // Every word before the last scanned word yields 8 slots and the last one
                    // yields 7. For example, with requestLastIndex 2, index 0 gives inv(-2) = 1,
                    // and 1 ushr 31 = 0, so 8 slots; index 2 gives inv(0) = -1, and ushr 31 = 1,
                    // so 7 slots.
                    val slotCount = 8 - ((index - requestLastIndex).inv() ushr 31)
                    for (slot in 0 until slotCount) {
                        // The low byte of the shifted word belongs to the current slot. A value
                        // below 0x80 means the slot holds an element, whose index is the word
                        // index times 8 plus the slot.
                        if ((word and 0xffL) < 128L) {
                            val propertiesNode = requestElements[(index shl 3) + slot] as ModifierNode
                            val self = propertiesNode.node
                            // Detached request nodes are skipped here; they are still dropped when
                            // the set is cleared after the scan.
                            if (self.isAttached) {
                                var current: ModifierNode? = self
                                // First walk: the request node itself and its delegate chain. A
                                // focus target is recorded; a delegating node carrying the focus
                                // kind bit has its delegates scanned. A lone matching delegate
                                // becomes current directly, while two or more are pushed on a
                                // stack that is created only when needed.
                                var stack: MutableVector<ModifierNode>? = null
                                while (current != null) {
                                    if (current is FocusTargetNode) {
                                        focusOrders.add(current)
                                    } else if ((current.kindSet and 0x400) != 0 && current is DelegatingNode) {
                                        var delegate = current.delegate
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.kindSet and 0x400) != 0) {
                                                // Example with delegates A (match), B (no match), C
                                                // (match): A becomes current; at C the stack is
                                                // created, A is moved onto it and C is pushed,
                                                // leaving current null so the next node comes from
                                                // pop.
                                                if (++count == 1) {
                                                    current = delegate
                                                } else {
                                                    if (stack == null) {
                                                        stack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                                    }
                                                    if (current != null) {
                                                        stack.add(current)
                                                        current = null
                                                    }
                                                    stack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        // Exactly one matching delegate means current already
                                        // points at it, so the loop continues without popping;
                                        // zero or several matches fall through to pop the next
                                        // pending node.
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    // When the node is a target or has no matching delegates, pop
                                    // supplies the next pending node from the stack, if there is
                                    // one.
                                    current = DelegatableNodes.pop(stack)
                                }
                                // Second walk: descendants below the request node, reached through
                                // its child chain or, when it has no child, through the children
                                // added by addLayoutNodeChildren.
                                val attachedNode = propertiesNode.node
                                if (!attachedNode.isAttached) {
                                    throw IllegalStateException("visitChildren called on an unattached node")
                                }
                                // branches is a LIFO work list: removing its last element makes
                                // this a depth-first search.
                                val branches = MutableVector(arrayOfNulls<ModifierNode>(16))
                                val firstChild = attachedNode.child
                                if (firstChild == null) {
                                    DelegatableNodes.addLayoutNodeChildren(branches, attachedNode)
                                } else {
                                    branches.add(firstChild)
                                }
                                while (branches.isNotEmpty()) {
                                    val branch = branches.removeAt(branches.size - 1)
                                    // A branch whose aggregate child kind set lacks the focus bit
                                    // holds no matching node in its chain, so only its layout
                                    // children are queued.
                                    if ((branch.aggregateChildKindSet and 0x400) == 0) {
                                        DelegatableNodes.addLayoutNodeChildren(branches, branch)
                                        continue
                                    }
                                    // Along the chain only the first node carrying the focus bit
                                    // is examined, together with its delegates. The break then
                                    // ends this branch, so targets further down that path are not
                                    // collected.
                                    var sibling: ModifierNode? = branch
                                    while (sibling != null) {
                                        if ((sibling.kindSet and 0x400) != 0) {
                                            var node: ModifierNode? = sibling
                                            var nodeStack: MutableVector<ModifierNode>? = null
                                            while (node != null) {
                                                if (node is FocusTargetNode) {
                                                    focusOrders.add(node)
                                                } else if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
                                                    var delegate = node.delegate
                                                    var count = 0
                                                    while (delegate != null) {
                                                        if ((delegate.kindSet and 0x400) != 0) {
                                                            if (++count == 1) {
                                                                node = delegate
                                                            } else {
                                                                if (nodeStack == null) {
                                                                    nodeStack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                                                }
                                                                if (node != null) {
                                                                    nodeStack.add(node)
                                                                    node = null
                                                                }
                                                                nodeStack.add(delegate)
                                                            }
                                                        }
                                                        delegate = delegate.child
                                                    }
                                                    if (count == 1) {
                                                        continue
                                                    }
                                                }
                                                node = DelegatableNodes.pop(nodeStack)
                                            }
                                            break
                                        }
                                        sibling = sibling.child
                                    }
                                }
                            }
                        }
                        // Shifting by 8 brings the next slot's metadata byte into the low
                        // position.
                        word = word shr 8
                    }
                    // A 7-slot word is the last scanned word, so the outer scan ends after it.
                    if (slotCount != 8) {
                        break
                    }
                }
                if (index == requestLastIndex) {
                    break
                }
                index++
            }
        }
        // Processed and detached request nodes are removed together before event nodes are
        // examined.
        focusRequests.clear()

        // The event nodes are scanned the same way; the scan depends on focusOrders already
        // holding the targets from the request pass.
        val eventElements = nodes.elements
        val eventMetadata = nodes.metadata
        val eventLastIndex = eventMetadata.size - 2
        if (eventLastIndex >= 0) {
            var index = 0
            while (true) {
                var word = eventMetadata[index]
                if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                    val slotCount = 8 - ((index - eventLastIndex).inv() ushr 31)
                    var slot = 0
                    while (slot < slotCount) {
                        if ((word and 0xffL) < 128L) {
                            val eventNode = eventElements[(index shl 3) + slot] as FocusEventModifierNode
                            val modifierNode = eventNode as ModifierNode
                            val self = modifierNode.node
                            val isSelfAttached = self.isAttached
                            val inactive = FocusStateImpl.Inactive
                            // A detached event node is told it is Inactive without any search for
                            // targets.
                            if (!isSelfAttached) {
                                eventNode.onFocusEvent(inactive)
                            } else {
                                // focusTarget keeps the last target found, hasMultipleTargets
                                // turns true once a second target is seen, and requiresUpdate
                                // turns false once any found target is already in focusOrders.
                                var focusTarget: FocusTargetNode? = null
                                var stack: MutableVector<ModifierNode>? = null
                                var requiresUpdate = true
                                var hasMultipleTargets = false
                                var current: ModifierNode? = self
                                while (current != null) {
                                    if (current is FocusTargetNode) {
                                        if (focusTarget != null) {
                                            hasMultipleTargets = true
                                        }
                                        // A target in focusOrders is invalidated in the last pass,
                                        // and recording it in focusTargets forces a refresh of its
                                        // event nodes there, so notifying this node now is
                                        // skipped.
                                        if (focusOrders.contains(current)) {
                                            focusTargets.add(current)
                                            requiresUpdate = false
                                        }
                                        focusTarget = current
                                    } else if ((current.kindSet and 0x400) != 0 && current is DelegatingNode) {
                                        var delegate = current.delegate
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.kindSet and 0x400) != 0) {
                                                if (++count == 1) {
                                                    current = delegate
                                                } else {
                                                    if (stack == null) {
                                                        stack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                                    }
                                                    if (current != null) {
                                                        stack.add(current)
                                                        current = null
                                                    }
                                                    stack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    // This is the same delegate walk as in the request pass, but
                                    // here every target found is also counted toward
                                    // hasMultipleTargets.
                                    current = DelegatableNodes.pop(stack)
                                }
                                // The descendant search mirrors the request pass and stops at the
                                // nearest node with the focus bit on each path.
                                val attachedNode = modifierNode.node
                                if (!attachedNode.isAttached) {
                                    throw IllegalStateException("visitChildren called on an unattached node")
                                }
                                val branches = MutableVector(arrayOfNulls<ModifierNode>(16))
                                val firstChild = attachedNode.child
                                if (firstChild == null) {
                                    DelegatableNodes.addLayoutNodeChildren(branches, attachedNode)
                                } else {
                                    branches.add(firstChild)
                                }
                                while (branches.isNotEmpty()) {
                                    val branch = branches.removeAt(branches.size - 1)
                                    if ((branch.aggregateChildKindSet and 0x400) == 0) {
                                        DelegatableNodes.addLayoutNodeChildren(branches, branch)
                                        continue
                                    }
                                    var sibling: ModifierNode? = branch
                                    while (sibling != null) {
                                        if ((sibling.kindSet and 0x400) != 0) {
                                            var node: ModifierNode? = sibling
                                            var nodeStack: MutableVector<ModifierNode>? = null
                                            while (node != null) {
                                                if (node is FocusTargetNode) {
                                                    if (focusTarget != null) {
                                                        hasMultipleTargets = true
                                                    }
                                                    if (focusOrders.contains(node)) {
                                                        focusTargets.add(node)
                                                        requiresUpdate = false
                                                    }
                                                    focusTarget = node
                                                } else if ((node.kindSet and 0x400) != 0 && node is DelegatingNode) {
                                                    var delegate = node.delegate
                                                    var count = 0
                                                    while (delegate != null) {
                                                        if ((delegate.kindSet and 0x400) != 0) {
                                                            if (++count == 1) {
                                                                node = delegate
                                                            } else {
                                                                if (nodeStack == null) {
                                                                    nodeStack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                                                }
                                                                if (node != null) {
                                                                    nodeStack.add(node)
                                                                    node = null
                                                                }
                                                                nodeStack.add(delegate)
                                                            }
                                                        }
                                                        delegate = delegate.child
                                                    }
                                                    if (count == 1) {
                                                        continue
                                                    }
                                                }
                                                node = DelegatableNodes.pop(nodeStack)
                                            }
                                            break
                                        }
                                        sibling = sibling.child
                                    }
                                }
                                // With several targets, the state comes from
                                // FocusEventNodes.getFocusState for this event node; with exactly
                                // one, it is that target's focusState; with none, it is Inactive.
                                if (requiresUpdate) {
                                    eventNode.onFocusEvent(
                                        if (hasMultipleTargets) FocusEventNodes.getFocusState(eventNode)
                                        else focusTarget?.focusState ?: inactive
                                    )
                                }
                            }
                        }
                        slot++
                        word = word shr 8
                    }
                    if (slotCount != 8) {
                        break
                    }
                }
                if (index == eventLastIndex) {
                    break
                }
                index++
            }
        }
        // Event nodes are cleared whether they were notified or deferred.
        nodes.clear()

        // The final pass goes over the targets that the request pass placed in focusOrders.
        val targetElements = focusOrders.elements
        val targetMetadata = focusOrders.metadata
        val targetLastIndex = targetMetadata.size - 2
        if (targetLastIndex >= 0) {
            var index = 0
            while (true) {
                var word = targetMetadata[index]
                if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                    val slotCount = 8 - ((index - targetLastIndex).inv() ushr 31)
                    for (slot in 0 until slotCount) {
                        if ((word and 0xffL) < 128L) {
                            val target = targetElements[(index shl 3) + slot] as FocusTargetNode
                            if (target.isAttached) {
                                // previousState is read before invalidateFocus so that a state
                                // change can be detected afterwards.
                                val previousState = target.focusState
                                target.invalidateFocus()
                                // A refresh happens when invalidation changed the state, or when
                                // an event node deferred its update to this target; otherwise the
                                // event nodes keep what they were last told.
                                if (previousState != target.focusState || focusTargets.contains(target)) {
                                    FocusEventNodes.refreshFocusEventNodes(target)
                                }
                            }
                        }
                        word = word shr 8
                    }
                    if (slotCount != 8) {
                        break
                    }
                }
                if (index == targetLastIndex) {
                    break
                }
                index++
            }
        }
        // Both target sets are emptied before onInvalidated runs.
        focusOrders.clear()
        focusTargets.clear()
        focusProperties.onInvalidated.invoke()

        // All three sets were cleared above, so these checks throw only if entries were added
        // after their clear.
        if (!focusRequests.isEmpty()) {
            Preconditions.throwIllegalStateException("Unprocessed FocusProperties nodes")
        }

        if (!nodes.isEmpty()) {
            Preconditions.throwIllegalStateException("Unprocessed FocusEvent nodes")
        }

        if (!focusOrders.isEmpty()) {
            Preconditions.throwIllegalStateException("Unprocessed FocusTarget nodes")
        }
    }

    /**
     * Runs the action chosen by kind. The receiver is cast to the type that action expects, so a
     * receiver that does not match the kind fails with ClassCastException.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                // Kind 0 clears the input text, the selection and editingMessage in one copy. The
                // loop retries until compareAndSet succeeds against the value it read, so a
                // concurrent update is not overwritten.
                val state = (receiver as ChatViewModel).uiState
                while (true) {
                    val current = state.value
                    if (state.compareAndSet(
                            current,
                            current.copy(inputText = "", selectionStart = 0, selectionEnd = 0, editingMessage = null)
                        )
                    ) {
                        break
                    }
                }
            }
            1 -> {
                val viewModel = receiver as ChatViewModel
                val state = viewModel.uiState
                // hadReply is read before the reply is cleared, because afterwards replyTo is
                // always null.
                val hadReply = state.value.replyTo != null
                while (true) {
                    val current = state.value
                    if (state.compareAndSet(current, current.copy(replyTo = null))) {
                        break
                    }
                }
                // The draft is saved with a null reply and the current input text only when a
                // reply was actually removed and no message is being edited.
                if (hadReply && state.value.editingMessage == null) {
                    viewModel.draftRepository.saveDraft(viewModel.conversationId, null, state.value.inputText)
                }
            }
            2 -> {
                (receiver as ConversationListViewModel).refresh()
            }
            3 -> {
                val conversations = receiver as ConversationListViewModel
                val state = conversations.uiState
                // Kind 3 does nothing without a pending link. Otherwise isOpeningLink is set
                // before the coroutine is launched with that link.
                val link = state.value.pendingLink
                if (link != null) {
                    while (true) {
                        val current = state.value
                        if (state.compareAndSet(current, current.copy(isOpeningLink = true))) {
                            break
                        }
                    }
                    conversations.viewModelScope.launch(block = MultiActionSuspendLambda(conversations, link, null, 7))
                }
            }
            4 -> {
                (receiver as ConversationListViewModel).refresh()
            }
            5 -> {
                (receiver as ConversationListViewModel).retry()
            }
            6 -> {
                (receiver as ConversationListViewModel).retry()
            }
            7 -> {
                val conversations = receiver as ConversationListViewModel
                val state = conversations.uiState
                while (true) {
                    val current = state.value
                    if (state.compareAndSet(current, current.copy(searchQuery = "", searchResults = null))) {
                        break
                    }
                }
                // The query and the results are cleared in one copy before search is called with
                // 0L.
                conversations.search(0L)
            }
            // Kind 8 sets isRefreshing and clears error before launching the folder load
            // coroutine. Kinds 9 and 10 launch the same coroutine type with other integer
            // arguments and change no state.
            8 -> {
                val conversations = receiver as ConversationListViewModel
                val state = conversations.uiState
                while (true) {
                    val current = state.value
                    if (state.compareAndSet(current, current.copy(isRefreshing = true, error = null))) {
                        break
                    }
                }
                conversations.viewModelScope.launch(block = FolderLoadCoroutine(17, null, conversations))
            }
            9 -> {
                val conversations = receiver as ConversationListViewModel
                conversations.viewModelScope.launch(block = FolderLoadCoroutine(6, null, conversations))
            }
            10 -> {
                val conversations = receiver as ConversationListViewModel
                conversations.viewModelScope.launch(block = FolderLoadCoroutine(7, null, conversations))
            }
            11 -> {
                val conversations = receiver as ConversationListViewModel
                val value = conversations.uiState.value
                // Kind 11 loads another page only when more exist, none is loading and a cursor is
                // present. It sets no flag itself; the new job is kept in loadJob.
                if (value.hasMore() && !value.isLoadingMore && value.nextCursor != null) {
                    val key = ConversationListViewModel.pageKey(value)
                    conversations.loadJob = conversations.viewModelScope.launch(
                        block = ChatActionRunner(conversations, key, null, 19)
                    )
                }
            }
            // Kind 12 validates in order: a blank title, then a public visibility without an
            // available login. Each failure stores an error message resolved for the current
            // language and launches nothing.
            12 -> {
                val editor = receiver as CreateConversationViewModel
                val state = editor.uiState
                val value = state.value
                // isCreating blocks a second creation while one is already running.
                if (!value.isCreating) {
                    if (value.title.isBlank()) {
                        while (true) {
                            val current = state.value
                            StringResources.local
                            if (state.compareAndSet(
                                    current,
                                    current.copy(
                                        error = StringResolver.resolve(
                                            StringResolver.currentLanguage(),
                                            "Введите название канала"
                                        )
                                    )
                                )
                            ) {
                                break
                            }
                        }
                    } else if (value.visibility == "public" && !value.isLoginAvailable) {
                        while (true) {
                            val current = state.value
                            StringResources.local
                            if (state.compareAndSet(
                                    current,
                                    current.copy(
                                        error = StringResolver.resolve(
                                            StringResolver.currentLanguage(),
                                            "Задайте свободный логин"
                                        )
                                    )
                                )
                            ) {
                                break
                            }
                        }
                    } else {
                        // Only input that passes validation reaches here: error is cleared and
                        // isCreating is set in the same copy.
                        while (true) {
                            val current = state.value
                            if (state.compareAndSet(current, current.copy(isCreating = true, error = null))) {
                                break
                            }
                        }
                        // value is the snapshot read before isCreating was set, so the coroutine
                        // receives it with isCreating still false.
                        editor.viewModelScope.launch(block = CreateConversationContinuation(editor, value, null, 0))
                    }
                }
            }
            // Kind 13 follows kind 12 but requires at least one selected member instead of an
            // available login, and passes 1 instead of 0 to the continuation.
            13 -> {
                val editor = receiver as CreateConversationViewModel
                val state = editor.uiState
                val value = state.value
                if (!value.isCreating) {
                    if (value.title.isBlank()) {
                        while (true) {
                            val current = state.value
                            StringResources.local
                            if (state.compareAndSet(
                                    current,
                                    current.copy(
                                        error = StringResolver.resolve(
                                            StringResolver.currentLanguage(),
                                            "Введите название группы"
                                        )
                                    )
                                )
                            ) {
                                break
                            }
                        }
                    } else if (value.selectedMembers.isEmpty()) {
                        while (true) {
                            val current = state.value
                            StringResources.local
                            if (state.compareAndSet(
                                    current,
                                    current.copy(
                                        error = StringResolver.resolve(
                                            StringResolver.currentLanguage(),
                                            "Выберите участников"
                                        )
                                    )
                                )
                            ) {
                                break
                            }
                        }
                    } else {
                        while (true) {
                            val current = state.value
                            if (state.compareAndSet(current, current.copy(isCreating = true, error = null))) {
                                break
                            }
                        }
                        editor.viewModelScope.launch(block = CreateConversationContinuation(editor, value, null, 1))
                    }
                }
            }
            14 -> {
                val history = receiver as MessageHistoryViewModel
                // Kind 14 cancels any running load and then replaces the whole state with a new
                // MessageHistoryState(3), keeping none of the current fields.
                history.loadJob?.cancel(null)
                val state = history.uiState
                while (true) {
                    val current = state.value
                    if (state.compareAndSet(current, MessageHistoryState(3))) {
                        break
                    }
                }
            }
            15 -> {
                val viewModel = receiver as ChatSearchViewModel
                val state = viewModel.uiState
                val conversation = state.value.conversation
                if (conversation != null && viewModel.canEdit()) {
                    // Kind 15: with a pending avatar and a conversation whose avatar is null or
                    // blank, the pending avatar is cleared and invoke returns without launching;
                    // otherwise the actions coroutine runs.
                    if (state.value.pendingAvatar != null) {
                        if (conversation.avatar.isNullOrBlank()) {
                            while (true) {
                                val current = state.value
                                if (state.compareAndSet(current, current.copy(pendingAvatar = null))) {
                                    break
                                }
                            }
                            return
                        }
                    }
                    viewModel.viewModelScope.launch(block = ConversationActionsLambda(viewModel, null, 1))
                }
            }
            16 -> {
                val viewModel = receiver as ChatSearchViewModel
                val state = viewModel.uiState
                val value = state.value
                val conversation = value.conversation
                // Kind 16 requires an owner or a role of "admin", with no update in progress.
                // isUpdating is set before launch, and the snapshot taken before that update is
                // passed along with the conversation.
                if (conversation != null && (conversation.isOwner || conversation.userRole == "admin") && !value.isUpdating) {
                    while (true) {
                        val current = state.value
                        if (state.compareAndSet(current, current.copy(isUpdating = true))) {
                            break
                        }
                    }
                    viewModel.viewModelScope.launch(
                        block = MultiActionSuspendLambda(viewModel, value, conversation, null, 12)
                    )
                }
            }
            17 -> {
                val viewModel = receiver as ChatSearchViewModel
                val state = viewModel.uiState
                // Kind 17 uses isActionRunning to keep runs from overlapping.
                if (!state.value.isActionRunning) {
                    while (true) {
                        val current = state.value
                        if (state.compareAndSet(current, current.copy(isActionRunning = true))) {
                            break
                        }
                    }
                    viewModel.viewModelScope.launch(block = ConversationActionsLambda(viewModel, null, 2))
                }
            }
            18 -> {
                val viewModel = receiver as ChatSearchViewModel
                val state = viewModel.uiState
                val value = state.value
                val conversation = value.conversation
                if (conversation != null && conversation.membersHasMore && !value.isLoadingMembers) {
                    // Kind 18 pages members using the id of the last loaded member. With an empty
                    // member list nothing loads, even when membersHasMore is true.
                    val lastMember = conversation.members.lastOrNull()
                    if (lastMember != null) {
                        val id = lastMember.id
                        while (true) {
                            val current = state.value
                            if (state.compareAndSet(current, current.copy(isLoadingMembers = true))) {
                                break
                            }
                        }
                        viewModel.viewModelScope.launch(
                            block = MembersPageCoroutine(viewModel, value, id, lastMember, null)
                        )
                    }
                }
            }
            19 -> {
                (receiver as ChatSearchViewModel).reload()
            }
            20 -> {
                val viewModel = receiver as ChatSearchViewModel
                val state = viewModel.uiState
                val value = state.value
                if (value.hasMoreMedia && !value.isLoadingMedia) {
                    // Kind 20 reads mediaPage before setting isLoadingMedia and passes both the
                    // page and the earlier snapshot to the loader.
                    val page = viewModel.mediaPage
                    while (true) {
                        val current = state.value
                        if (state.compareAndSet(current, current.copy(isLoadingMedia = true))) {
                            break
                        }
                    }
                    viewModel.viewModelScope.launch(block = MediaPageLoadCoroutine(viewModel, value, page, null, 3))
                }
            }
            21 -> {
                val viewModel = receiver as ChatSearchViewModel
                val conversation = viewModel.uiState.value.conversation
                if (conversation != null) {
                    val peerUserId = conversation.peerUserId
                    // Kind 21 launches only for a conversation that has a peerUserId.
                    if (peerUserId != null) {
                        val longValue: Long = peerUserId
                        viewModel.viewModelScope.launch(
                            block = ConversationCoroutine(conversation, viewModel, longValue, null, 4)
                        )
                    }
                }
            }
            22 -> {
                val viewModel = receiver as ChatSearchViewModel
                val state = viewModel.uiState
                val value = state.value
                if (value.hasMoreBans && !value.isLoadingBans) {
                    // Kind 22 pages bans by the last ban's banId. A missing last ban or a null
                    // banId stops it before isLoadingBans is set.
                    val lastBan = value.bans.lastOrNull()
                    if (lastBan != null) {
                        val banId = lastBan.banId
                        if (banId != null) {
                            val longValue: Long = banId
                            while (true) {
                                val current = state.value
                                if (state.compareAndSet(current, current.copy(isLoadingBans = true))) {
                                    break
                                }
                            }
                            viewModel.viewModelScope.launch(
                                block = ConversationUpdateCoroutine(viewModel, longValue, null, 5)
                            )
                        }
                    }
                }
            }
            23 -> {
                // Kind 23 clears only message and leaves every other field as it is.
                val state = (receiver as ChatSearchViewModel).uiState
                while (true) {
                    val current = state.value
                    if (state.compareAndSet(current, current.copy(message = null))) {
                        break
                    }
                }
            }
            24 -> {
                (receiver as PhoneViewModel).load()
            }
            25 -> {
                val phone = receiver as PhoneViewModel
                val state = phone.uiState
                // Kind 25 sets isRequesting and clears error before launching, and does nothing
                // while a request is already marked as running.
                if (!state.value.isRequesting) {
                    while (true) {
                        val current = state.value
                        if (state.compareAndSet(current, current.copy(isRequesting = true, error = null))) {
                            break
                        }
                    }
                    phone.viewModelScope.launch(block = PhoneActionCoroutine(phone, null, 2))
                }
            }
            26 -> {
                val phone = receiver as PhoneViewModel
                val state = phone.uiState
                val value = state.value
                // Kind 26 guards on isConfirming the same way and passes the snapshot taken before
                // the flag was set.
                if (!value.isConfirming) {
                    while (true) {
                        val current = state.value
                        if (state.compareAndSet(current, current.copy(isConfirming = true, error = null))) {
                            break
                        }
                    }
                    phone.viewModelScope.launch(block = SuspendTask(phone, value, null, 7))
                }
            }
            27 -> visitFocus()
            // Kind 28 acts only while the receiver's focus state is Inactive.
            28 -> {
                val owner = receiver as androidx.compose.ui.focus.b_2
                if (owner.f.focusState == FocusStateImpl.Inactive) {
                    owner.c.invoke()
                }
            }
            else -> {
                // Every kind not listed above lands here, including 29 from the login constructor.
                // It maps the current mode's ordinal to a new mode and clears error.
                val state = (receiver as LoginViewModel).uiState
                val value = state.value
                val mode = when (value.mode.ordinal) {
                    1, 2, 3, 6 -> LoginMode.IDENTIFIER
                    // Example: ordinal 4 gives INVITE when language is "ru" and CODE otherwise;
                    // ordinal 0, or any ordinal above 6, gives IDENTIFIER.
                    4 -> if (value.language == "ru") LoginMode.INVITE else LoginMode.CODE
                    5 -> LoginMode.NAME
                    else -> LoginMode.IDENTIFIER
                }
                while (true) {
                    val current = state.value
                    // We use compareAndSet to update state atomically
                    if (state.compareAndSet(current, current.copy(mode = mode, error = null))) {
                        break
                    }
                }
            }
        }
    }

    /**
     * Builds the edit/reply reference. Kind 1 is named cancelReply and runs the reply branch; any
     * other kind is named cancelEdit, and only kind 0 runs the edit-clearing branch.
     */
    constructor(viewModel: ChatViewModel, kind: Int) : this(
        0,
        viewModel,
        ChatViewModel::class.java,
        if (kind == 1) "cancelReply" else "cancelEdit",
        if (kind == 1) "cancelReply()V" else "cancelEdit()V",
        0,
        kind
    )

    /**
     * Builds the login reference with kind 29, which invoke handles in its else branch.
     */
    constructor(viewModel: LoginViewModel) : this(
        0,
        viewModel,
        LoginViewModel::class.java,
        "back",
        "back()V",
        0,
        29
    )
}
