/*
 * Runs one of several suspend actions chosen by kind, each of which casts the untyped fields
 * first, second and scope to the types that kind expects and reads id as a number. Kind 0 saves a
 * draft and schedules its sync, kinds 1 and 4 emit press interactions, kind 2 runs a scroll
 * animation, and kinds 5 and 7 make an API call and report the outcome to their view model. Only
 * the secondary constructor fills scope, and it fixes kind to 7; for kinds 0 and 5, scope must be
 * assigned before invoke, or the cast of null throws.
 */
package app.chat

import android.net.Uri
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.animation.core.animate
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.media3.exoplayer.ExoPlayer
import app.ui.z2_2
import channels.ChannelViewModel
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.ConversationInfoDto
import com.mirafen.data.remote.dto.MemberDto
import conversationinfo.ConversationInfoState
import conversationinfo.ConversationInfoViewModel
import drafts.DraftMeta
import emojipacks.EmojiPackViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import localization.Strings
import messages.MessageViewModel
import app.error.ApiError
import app.error.ApiSuccess
import network.apiCall

/*
 * The kinds of [ConversationActionCoroutine] that nothing in this app launches, moved out of
 * ConversationActionCoroutine.kt with the constructor that built kind 7: kinds 1, 2 and 4 are the
 * shrinker's copies of Compose's own click and scroll coroutines (built on its internal node classes);
 * kinds 0, 5 and 7 were written for view models of another version (drafts, reactions, conversation-info
 * members) that nothing here builds. They name classes that are not in the tree, so this file stays out
 * of the build (build/excluded-sources.txt).
 */
internal class UnlaunchedConversationActionCoroutineKinds(
    @JvmField val first: Any?,
    @JvmField val id: Long,
    @JvmField val second: Any?,
    @JvmField val kind: Int
) {
    /**
     * Starts as null; kinds 0, 5 and 7 cast it to their view model, so it has to be set before
     * invoke runs.
     */
    @JvmField
    var scope: Any? = null

    /**
     * Calls the primary constructor with kind 7 and then stores the view model, so for this kind
     * first holds the state, second the member and id the value passed on to MembersRequest.
     */
    constructor(
        scope: ConversationInfoViewModel,
        first: ConversationInfoState,
        id: Long,
        second: MemberDto
    ) : this(first, id, second, 7) {
        this.scope = scope
    }

    /**
     * Only kind 2 uses receiver, casting it to its scroll scope; a kind that matches no branch
     * returns without doing anything.
     */
    suspend fun invoke(receiver: Any?) {
        when (this.kind) {
            0 -> {
                val viewModel = this.scope as ConversationViewModel
                val draftStore = viewModel.draftStore
                val conversationId = this.id
                val text = this.first as String
                draftStore.saveText(conversationId, text)
                // The metadata records the current time and second as a nullable Long; the text
                // itself was saved separately on the line above.
                val meta = DraftMeta(System.currentTimeMillis(), this.second as Long?, false)
                draftStore.saveMeta(conversationId, meta)
                // The sync is scheduled only after both saves have returned.
                viewModel.scheduleDraftSync(conversationId, 1200L)
            }

            1 -> {
                val clickNode = this.first as c0.d_2
                val fn = this.second as MutableInteractionSource
                val found = Ref.BooleanRef()
                val visitor = c0.p_2(found, 0)
                val self = clickNode.m
                // The check runs before the walk starts, so an unattached node throws and emits
                // nothing.
                if (!self.y) {
                    throw IllegalStateException("visitAncestors called on an unattached node")
                }
                // The walk keeps two cursors: layoutNode moves outward through t(), and node moves
                // along q links inside each layout node, restarting from W.e when the next layout
                // node is reached.
                var node: r1.p_2? = self.q
                var layoutNode: p2.d0_2? = p2.f_2.v(clickNode)
                // Walks up the ancestors looking for traversable nodes (kind flag 0x40000)
                search@ while (layoutNode != null) {
                    // A layout node whose flags lack the bit is skipped whole, without visiting
                    // its nodes.
                    if ((layoutNode.W.f.p and 0x40000) != 0) {
                        while (node != null) {
                            if ((node.o_2 and 0x40000) != 0) {
                                var current: r1.p_2? = node
                                var stack: h1.d_2? = null
                                while (current != null) {
                                    if (current is p2.o1_2) {
                                        // found is handed to visitor and read only after the walk;
                                        // when visitor returns false, the labelled break ends the
                                        // whole search, not just the inner loop.
                                        if (g0.x0.A == current.j() && !visitor.invoke(current)) {
                                            break@search
                                        }
                                    } else if ((current.o_2 and 0x40000) != 0 && current is p2.n_2) {
                                        var delegate: r1.p_2? = current.A
                                        var count = 0
                                        // Counts the flagged delegates. The first becomes current
                                        // directly. From the second onward, a 16-slot stack is
                                        // created lazily, current is pushed and cleared, and each
                                        // further delegate is pushed. Example: for flagged A,
                                        // unflagged B and flagged C, A becomes current, and at C
                                        // both A and C go onto the stack.
                                        while (delegate != null) {
                                            if ((delegate.o_2 and 0x40000) != 0) {
                                                if (++count == 1) {
                                                    current = delegate
                                                } else {
                                                    if (stack == null) {
                                                        stack = h1.d_2(arrayOfNulls<r1.p_2>(16))
                                                    }
                                                    if (current != null) {
                                                        stack.b(current)
                                                        current = null
                                                    }
                                                    stack.b(delegate)
                                                }
                                            }
                                            delegate = delegate.r
                                        }
                                        // With exactly one flagged delegate, the loop goes on with
                                        // it as current and never touches the stack.
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    current = p2.f_2.f(stack)
                                }
                            }
                            node = node.q
                        }
                    }
                    layoutNode = layoutNode.t()
                    node = layoutNode?.W?.e
                }
                val delayPress: Boolean
                // If the walk found nothing, the press is still delayed when any enclosing
                // ViewGroup asks to delay its children's pressed state; the climb stops at the
                // first parent that is not a ViewGroup.
                if (!found.element) {
                    // Checks whether any parent view delays the pressed state of its children
                    var parent: ViewParent? = p2.f_2.x(clickNode).parent
                    var inScrollContainer = false
                    while (parent is ViewGroup) {
                        if (parent.shouldDelayChildPressedState()) {
                            inScrollContainer = true
                            break
                        }
                        parent = parent.parent
                    }
                    delayPress = inScrollContainer
                } else {
                    delayPress = true
                }
                if (delayPress) {
                    delay(c0.s_2.a)
                }
                // id is used as the packed Long value of an Offset, so for kinds 1 and 4 it
                // carries the press position.
                val press = PressInteraction.Press(Offset(this.id))
                fn.emit(press)
                clickNode.a0 = press
            }

            2 -> {
                val scrollLogic = this.first as g0.o1_2
                val scrollScope = receiver as g0.m1_2
                // The animation runs from 0 to target, and step is given the FloatRef taken from
                // second along with the scroll objects.
                val target = scrollLogic.f(this.id)
                val step = z2_2(
                    this.second as Ref.FloatRef, scrollLogic, scrollScope, 3
                )
                animate(0.0f, target, block = step)
            }

            4 -> {
                val fn = this.second as MutableInteractionSource?
                @Suppress("UNCHECKED_CAST")
                val pressState = this.first as MutableState<PressInteraction.Press?>
                val value = pressState.value
                // A press that is still open is cancelled before the new one is emitted, so this
                // state never leaves two presses open. With a null fn, nothing is emitted but
                // pressState is still updated.
                if (value != null) {
                    val cancel = PressInteraction.Cancel(value)
                    fn?.emit(cancel)
                    pressState.value = null
                }
                val press = PressInteraction.Press(Offset(this.id))
                fn?.emit(press)
                pressState.value = press
            }

            5 -> {
                val viewModel = this.scope as MessageViewModel
                val emoji = this.first as String
                val clientId = this.second as String
                val repository = viewModel.emojiRepository
                val result = apiCall(
                    EmojiRequest(
                        repository,
                        this.id,
                        emoji,
                        clientId,
                        null,
                        4
                    )
                )
                // Success only triggers a refresh; an error shows its message and does not retry.
                when (result) {
                    is ApiSuccess -> viewModel.refresh()
                    is ApiError -> viewModel.errors.show(result.message)
                }
            }

            7 -> {
                val viewModel = this.scope as ConversationInfoViewModel
                val info = this.first as ConversationInfoState
                val member = this.second as MemberDto
                val repository = viewModel.repository
                val conversationId = viewModel.conversationId
                // A blank avatar URL is sent as null.
                val avatarUrl = info.avatarUrl
                val result = apiCall(
                    MembersRequest(
                        repository, conversationId,
                        if (avatarUrl.isBlank()) null else avatarUrl,
                        this.id,
                        member.role,
                        null
                    )
                )
                when (result) {
                    is ApiSuccess -> {
                        // The same update clears pendingMembersRequest on success, whether or not
                        // info is loaded.
                        viewModel.state.update { value ->
                            val currentInfo = value.info
                            val membersNew: ConversationInfoState
                            if (currentInfo == null) {
                                membersNew = value.copy(pendingMembersRequest = null)
                            } else {
                                // Loaded members whose ids are already known are dropped and the
                                // rest are placed ahead of the existing list. Example: existing
                                // [3, 4] and loaded [2, 3] give [2, 3, 4], keeping the existing
                                // copy of 3.
                                val memberIds =
                                    currentInfo.members.map { it.id }
                                        .toSet()
                                val existing = currentInfo.members
                                val loaded = result.data as ConversationInfoDto
                                val members =
                                    loaded.members.filter {
                                        !memberIds.contains(it.id)
                                    } + existing
                                membersNew = value.copy(
                                    info = currentInfo.copy(
                                        members = members,
                                        membersHasMore = loaded.membersHasMore
                                    ),
                                    pendingMembersRequest = null
                                )
                            }
                            membersNew
                        }
                    }

                    is ApiError -> {
                        val errors = viewModel.errors
                        // A null server message falls back to a translated default text for the
                        // current language.
                        val msg = result.message ?: Strings.translate(
                            Strings.currentLanguage(),
                            "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u0435\u0449\u0451"
                        )
                        errors.show(msg)
                        // The pending request is cleared only after the message is shown, so a
                        // later request for more members can start again.
                        viewModel.state.update { it.copy(pendingMembersRequest = null) }
                    }
                }
            }

        }
    }
}
