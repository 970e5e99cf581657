/*
 * Turns one call on a ChatActionAdapter into a typed action chosen by its kind. The receiver and
 * the single argument p1 are cast to the types that kind expects, and the branch returns Unit, a
 * Boolean or a FocusTarget. The early kinds move focus between a Compose host view and ordinary
 * Android views, register end-of-apply listeners and feed hardware key events into a text field.
 * The later kinds write one field of a view model's uiState through update and then, for some,
 * start a search, a reload or a background job. A receiver or argument of the wrong type for a
 * kind fails with ClassCastException at the cast.
 */
package app.chat3

import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.viewModelScope

import com.mirafen.data.remote.dto.MemberDto

import java.time.OffsetDateTime

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import app.attachment3.MentionPick
import app.chat.coroutines.UsernameCheckJob
import app.chat.ui4.ConversationToggleLambda
import app.chat2.ToastController
import app.chat4.ConversationPrefetchJob
import app.chat4.ConversationViewModel
import app.chat4.MemberMentionMapper
import app.chat4.MessageActionJob
import app.chat4.ScheduleMessageJob
import app.chat4.ScrollOffsetHolder
import app.chat5.ConversationListViewModel
import app.chat6.ChatViewModel
import app.notice.Toasts
import ui.focus.FocusInterop
import ui.focus.FocusTarget
import ui.focus.MoveDirection
import ui.foundation.KeyCommandAction
import ui.graphics.RectConversions
import ui.input.KeyInput
import ui.input.KeyInputs
import ui.interop.FocusGroupNode
import ui.interop.FocusGroupSupport
import ui.node.NodeOwners
import ui.platform.ComposeHostView
import ui.text.TextKeyInput
import ui.text.input.CommitTextCommand
import ui.text.selection.PreparedSelection

/**
 * Kinds 0 to 12 and 20 on of ChatActionAdapter.invoke, moved out with their text unchanged: kinds 0
 * to 5 are the shrinker's copies of Compose internals (focus search between a view host and its
 * views, hardware-key text input); kinds 6 to 12 set ConversationViewModel state fields of another
 * version (messageSearchQuery, dialogText, dialogItemId, dialogTitle, dialogDescription) or start
 * a job that is not in the build (ConversationToggleLambda, kind 12); kind 20 is the setter that
 * MessageTextContent (not in the build) builds; kinds 21 on call ConversationListViewModel and
 * ChatViewModel members of another version (onQueryChanged, filterQuery, checkInviteLink, ...).
 * Nothing in the build constructs them. The coordinator lists this file out of the build.
 */
internal fun ChatActionAdapter.unlaunchedChatActionAdapterKinds(p1: Any?): Any? = when (kind) {
        // Kind 0 passes the argument straight to FailureHandler.handleFailure, so p1 must be a
        // Throwable.
        0 -> {
            (receiver as FailureHandler).handleFailure(p1 as Throwable)
            Unit
        }
        // Focus entering the hosted view. If neither the view nor any child holds focus,
        // FocusInterop is asked to focus it in the Android form of the direction, seeded with the
        // currently focused rect. Success yields Default and refusal yields Cancel. A view that
        // already holds focus simply yields Default.
        1 -> {
            val direction = (p1 as MoveDirection).value
            val node = receiver as FocusGroupNode
            val view = FocusGroupSupport.hostView(node)
            if (!view.isFocused && !view.hasFocus()) {
                val focusController = (NodeOwners.requireOwner(node) as ComposeHostView).focusController
                val ownerView = NodeOwners.requireOwner(node) as View
                if (FocusInterop.requestFocus(
                        view,
                        FocusInterop.toAndroidDirection(direction),
                        FocusGroupSupport.focusedRect(focusController, ownerView, view)
                    )
                ) FocusTarget.Default else FocusTarget.Cancel
            } else {
                FocusTarget.Default
            }
        }
        // Focus leaving the hosted view. When the view does not hold focus, nothing needs moving
        // and Default is returned.
        2 -> {
            val direction = (p1 as MoveDirection).value
            val node = receiver as FocusGroupNode
            val view = FocusGroupSupport.hostView(node)
            if (!view.hasFocus()) {
                FocusTarget.Default
            } else {
                val focusController = (NodeOwners.requireOwner(node) as ComposeHostView).focusController
                val ownerView = NodeOwners.requireOwner(node) as View
                // A plain View has no children to move between, so focus goes back to the owner
                // view, and a refusal throws instead of returning.
                if (view !is ViewGroup) {
                    if (!ownerView.requestFocus()) {
                        throw IllegalStateException("host view did not take focus")
                    }
                    FocusTarget.Default
                } else {
                    val focusedRect = FocusGroupSupport.focusedRect(focusController, ownerView, view)
                    // Falls back to View.FOCUS_DOWN
                    val androidDirection = FocusInterop.toAndroidDirection(direction) ?: 130
                    val finder = FocusFinder.getInstance()
                    // The search starts from the last focused child when one is remembered, and
                    // otherwise from the focused rect; both searches run within the owner view.
                    val lastFocused = node.lastFocusedChild
                    val next = if (lastFocused != null) {
                        finder.findNextFocus(ownerView as ViewGroup, lastFocused, androidDirection)
                    } else {
                        finder.findNextFocusFromRect(ownerView as ViewGroup, focusedRect, androidDirection)
                    }
                    // A candidate that containsDescendant places under the hosted view takes focus
                    // there and the branch returns Cancel. A null or outside candidate sends focus
                    // back to the owner view and returns Default.
                    if (next != null && FocusGroupSupport.containsDescendant(view, next)) {
                        next.requestFocus(androidDirection, focusedRect)
                        FocusTarget.Cancel
                    } else {
                        if (!ownerView.requestFocus()) {
                            throw IllegalStateException("host view did not take focus")
                        }
                        FocusTarget.Default
                    }
                }
            }
        }
        3 -> {
            @Suppress("UNCHECKED_CAST")
            val listener = p1 as () -> Unit
            val listeners = (receiver as ComposeHostView).endApplyListeners
            // The contains check keeps each listener registered once, so adding the same lambda
            // twice does not make it run twice.
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
            Unit
        }
        // Moves focus among the host view's Android children and returns true only when a view
        // accepted focus. Directions 7 and 8 skip the search entirely and return false; any other
        // direction with no Android equivalent throws.
        4 -> {
            val direction = (p1 as MoveDirection).value
            val hostView = receiver as ComposeHostView
            var moved = false
            if (direction != 7 && direction != 8) {
                val androidDirection = FocusInterop.toAndroidDirection(direction)
                    ?: throw IllegalStateException("Invalid focus direction")
                val rect = hostView.focusedBounds()?.let { RectConversions.toAndroidRect(it) }
                val finder = FocusFinder.getInstance()
                // Without focused Compose bounds, the search starts from the view that currently
                // has focus. With them, it starts from their rect converted to an android Rect.
                val next = if (rect == null) {
                    finder.findNextFocus(hostView, hostView.findFocus(), androidDirection)
                } else {
                    finder.findNextFocusFromRect(hostView, rect, androidDirection)
                }
                if (next != null) {
                    moved = FocusInterop.requestFocus(next, androidDirection, rect)
                }
            }
            moved
        }
        // Handles one hardware key event for the text field and returns whether it was consumed.
        // The event either types a character, runs a mapped key command, or passes through with
        // false.
        5 -> {
            val event = (p1 as KeyInput).nativeEvent
            val input = receiver as TextKeyInput
            val selectionMemory = input.selectionMemory
            val editable = input.editable
            var consumed = true
            val command: CommitTextCommand? =
                if (event.action == 0 && !Character.isISOControl(event.unicodeChar)) {
                    val deadKeys = input.deadKeys
                    val unicodeChar = event.unicodeChar
                    val codePoint: Int?
                    if ((KeyCharacterMap.COMBINING_ACCENT and unicodeChar) != 0) {
                        // Remember the accent and combine it with the next key
                        deadKeys.pendingDeadChar = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                        codePoint = null
                    } else {
                        // For example, an accent key stores its accent and commits nothing. The
                        // next key combines with it through getDeadChar. When getDeadChar gives 0
                        // because the pair has no combined form, the plain character is committed
                        // and the accent is dropped. The pending accent is cleared either way.
                        val pending = deadKeys.pendingDeadChar
                        if (pending != null) {
                            deadKeys.pendingDeadChar = null
                            val deadChar = KeyCharacterMap.getDeadChar(pending, unicodeChar)
                            codePoint = if (deadChar == 0) unicodeChar else deadChar
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    if (codePoint != null) {
                        CommitTextCommand(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                    } else {
                        null
                    }
                } else {
                    null
                }
            if (command != null) {
                // On a read-only field the character is reported as unconsumed, so the event can
                // go elsewhere. After an edit the cached horizontal position is reset, so the next
                // vertical move measures from the new caret.
                if (editable) {
                    input.applyCommands(listOf(command))
                    selectionMemory.cachedX = null
                } else {
                    consumed = false
                }
            } else if (KeyInputs.typeOf(event) == 2) {
                val keyCommand = input.keyMapping.commandFor(event)
                // Command 0 means the event maps to no command, and the event is left unconsumed.
                if (keyCommand != 0) {
                    // Commands in 18..25 and 44..48 count as text edits and are refused on a
                    // read-only field. Those in 1..17 and 26..43 do not edit text and run either
                    // way.
                    val editsText = when (keyCommand) {
                        in 1..17, in 26..43 -> false
                        in 18..25, in 44..48 -> true
                        else -> throw NullPointerException()
                    }
                    if (!editsText || editable) {
                        // handled starts true and KeyCommandAction may clear it; its final value
                        // becomes the return value.
                        val handled = Ref.BooleanRef()
                        handled.element = true
                        val action = KeyCommandAction(keyCommand, input, handled)
                        val value = input.value
                        val prepared = PreparedSelection(
                            value, input.offsetMapping, input.state.layoutResult(), selectionMemory
                        )
                        action.invoke(prepared)
                        // onValueChange fires only when the command changed the text or the
                        // selection, so commands that change nothing do not emit a new value.
                        val sameSelection = prepared.selection == value.selection
                        val newText = prepared.text
                        if (!sameSelection || newText != value.text) {
                            input.onValueChange.invoke(value.copy(text = newText, selection = prepared.selection))
                        }
                        // After any command that ran, the undo manager, if present, is told to
                        // take a snapshot on the next change.
                        val undoManager = input.undoManager
                        if (undoManager != null) {
                            undoManager.forceNextSnapshot = true
                        }
                        consumed = handled.element
                    } else {
                        consumed = false
                    }
                } else {
                    consumed = false
                }
            } else {
                consumed = false
            }
            consumed
        }
        // Stores the new search query before calling searchMessages(true), so the search runs
        // after the query is in uiState.
        6 -> {
            val query = p1 as String
            val viewModel = receiver as ConversationViewModel
            viewModel.uiState.update { it.copy(messageSearchQuery = query) }
            viewModel.searchMessages(true)
            Unit
        }
        7 -> {
            (receiver as ConversationViewModel).installSetFromChip(p1 as Long?)
            Unit
        }
        8 -> {
            val text = p1 as String
            (receiver as ConversationViewModel).uiState.update { it.copy(dialogText = text) }
            Unit
        }
        9 -> {
            val itemId = p1 as Long?
            (receiver as ConversationViewModel).uiState.update { it.copy(dialogItemId = itemId) }
            Unit
        }
        10 -> {
            val title = p1 as String
            (receiver as ConversationViewModel).uiState.update { it.copy(dialogTitle = title) }
            Unit
        }
        11 -> {
            val description = p1 as String
            (receiver as ConversationViewModel).uiState.update { it.copy(dialogDescription = description) }
            Unit
        }
        // The flag is written to uiState first and then a job in viewModelScope is launched with
        // the same value. The job is not kept or cancelled here.
        12 -> {
            val photoOriginal = p1 as Boolean
            val viewModel = receiver as ConversationViewModel
            viewModel.uiState.update { it.copy(photoOriginal = photoOriginal) }
            viewModel.viewModelScope.launch(block = ConversationToggleLambda(viewModel, photoOriginal, null, 2))
            Unit
        }
        // Accepts any Number and stores it as a Float, so an Int or a Double argument both work.
        20 -> {
            (receiver as ScrollOffsetHolder).offset = (p1 as Number).toFloat()
            Unit
        }
        21 -> {
            (receiver as ConversationListViewModel).onQueryChanged(p1 as String)
            Unit
        }
        // Changing the filter text, and in kind 23 the folder, restarts the list load from 0L.
        22 -> {
            val query = p1 as String
            val viewModel = receiver as ConversationListViewModel
            viewModel.uiState.update { it.copy(filterQuery = query) }
            viewModel.loadConversations(0L)
            Unit
        }
        23 -> {
            val folderId = p1 as Long?
            val viewModel = receiver as ConversationListViewModel
            viewModel.uiState.update { it.copy(folderId = folderId) }
            viewModel.loadConversations(0L)
            Unit
        }
        // Kinds 24 and 25 both pass the argument to onQuerySubmitted.
        24 -> {
            (receiver as ConversationListViewModel).onQuerySubmitted(p1 as String)
            Unit
        }
        25 -> {
            (receiver as ConversationListViewModel).onQuerySubmitted(p1 as String)
            Unit
        }
        // Keeps the typed link in state and checks it at once, passing true as the second
        // argument.
        26 -> {
            val link = p1 as String
            val viewModel = receiver as ChatViewModel
            viewModel.uiState.update { it.copy(inviteLink = link) }
            viewModel.checkInviteLink(link, true)
            Unit
        }
        27 -> {
            (receiver as ChatViewModel).updateTitle(p1 as String)
            Unit
        }
        28 -> {
            (receiver as ChatViewModel).updateDescription(p1 as String)
            Unit
        }
        else -> {
            // Every kind not matched above, including 13 to 19 and 29 on, lands here and treats p1
            // as a username entry for a ChatViewModel.
            val input = p1 as String
            val viewModel = receiver as ChatViewModel
            // Each entry clears the previous check result and taken flag and cancels any running
            // check, so a result for older text cannot show.
            viewModel.uiState.update { it.copy(username = input, usernameCheck = null, usernameTaken = false) }
            viewModel.usernameCheckJob?.cancel()
            // For example, " @alice " is trimmed and loses its @ to become "alice". That is length
            // 5, so a check job starts. "@abcd" becomes "abcd", length 4, so no job starts and
            // usernameCheckJob still holds the cancelled job.
            val username = input.trim().removePrefix("@")
            if (username.length >= 5) {
                viewModel.usernameCheckJob =
                    viewModel.viewModelScope.launch(block = UsernameCheckJob(viewModel, username, null, 28))
            }
            Unit
        }
}
