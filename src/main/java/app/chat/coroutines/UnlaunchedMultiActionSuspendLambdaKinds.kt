package app.chat.coroutines

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.GlobalSnapshotManager
import app.anim.OffsetState
import app.call.CallManager
import app.call.CallStatus
import app.chat6.ChatViewModel
import app.compose.UiUtils
import app.conversation.ConversationCollector
import app.chat4.ConversationViewModel
import app.conversation.MessageItem
import app.conversation.SingleMessageUpdate
import app.chat.ui4.ConversationInfoUiState
import app.chat.ui4.ConversationInfoViewModel
import app.chat5.ConversationListViewModel
import app.drag.DragTarget
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.chat.ConversationLinkFetch
import app.chat.updateQuickReactions
import app.events.MessageEvent
import app.flow.ValueCollector
import app.gesture.GestureThresholds
import app.locale.StringResolver
import logging.Log2 as Logger
import app.pointer.PointerHandler
import app.scroll.ScrollTarget
import app.settings.BotsViewModel
import app.settings.ChatPrefsViewModel
import app.settings.SettingsUiState
import app.settings.SettingsViewModel
import app.swipe.SwipeActions
import app.toast.showSuccessText
import app.transform.MessageTransform
import app.ui.SnapshotValue
import app.uikit.GestureHandler
import app.uikit.StateReader
import com.mirafen.data.remote.dto.BotDto
import com.mirafen.data.remote.dto.ChangeRoleRequest
import com.mirafen.data.remote.dto.ClientStateDto
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.ConversationInfoDto
import com.mirafen.data.remote.dto.PutPinnedBody
import com.mirafen.data.remote.dto.CreatePrivateRequest
import com.mirafen.data.remote.dto.EmailChangeRequest
import com.mirafen.data.remote.dto.EmojiCardDto
import com.mirafen.data.remote.dto.MemberDto
import com.mirafen.data.remote.dto.PingCallRequest
import com.mirafen.data.remote.dto.UserDto
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/*
 * The kinds of [MultiActionSuspendLambda] that nothing in this app launches, moved out of
 * MultiActionSuspendLambda.kt: kinds 1 and 13 (drag and swipe pointer handling), 2 and 14 (list
 * scroll snapshots), 3 (scroll to an item) and 6 (a message update) were written for gesture,
 * scroll and message classes of another version (OffsetState, DragTarget, SwipeActions,
 * ConversationCollector, ScrollTarget, MessageItem, ...) that are not in the tree, so this file
 * stays out of the build (build/excluded-sources.txt).
 */
@Suppress("UNCHECKED_CAST")
internal class UnlaunchedMultiActionSuspendLambdaKinds(
    @JvmField val captured: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val caseIndex: Int,
) {
    suspend fun invoke() {
        when (caseIndex) {
            0 -> runCase(result) {
                (captured3 as Channel<Unit>).consumeEach {
                    GlobalSnapshotManager.sent.set(false)
                    Snapshot.sendApplyNotifications()
                }
            }
            1 -> {
                val pointerScope = captured as PointerInputScope
                coroutineScope(
                    PointerHandler(pointerScope, captured2 as OffsetState, captured3 as DragTarget, null, 3)
                        as suspend CoroutineScope.() -> Unit
                )
            }
            2 -> {
                val listState = captured as LazyListState
                val offsetState = captured2 as MutableState<*>
                snapshotFlow(SnapshotValue(listState, 12, offsetState))
                    .collect(ConversationCollector(captured3 as ConversationViewModel, 0))
            }
            3 -> {
                val listState = captured as LazyListState
                // The target index is computed from the item list and state at the time the scroll
                // runs, not when the lambda was created.
                val index = UiUtils.targetIndex(captured2 as List<Any?>, captured3 as MutableState<*>)
                listState.animateScrollToItem(index)
            }
            6 -> {
                val viewModel = captured as ConversationViewModel
                val message = captured2 as MessageItem
                when (val response = viewModel.messageRepository.updateMessage(message.id, captured3 as List<Any?>)) {
                    is ApiSuccess -> viewModel.applyUpdatedMessage(response.data)
                    is ApiError -> viewModel.toasts.showError(response.message)
                }
            }
            13 -> {
                val pointerScope = captured as PointerInputScope
                // Thresholds come from the pointer scope's view configuration, so they follow the
                // platform's touch settings.
                val thresholds = GestureThresholds(pointerScope.viewConfiguration)
                UiUtils.awaitGestures(
                    pointerScope,
                    GestureHandler(captured2 as SwipeActions, thresholds, captured3 as OffsetState, null),
                )
            }
            14 -> {
                // The scope is the lambda argument stored by create, and it is passed on to the
                // collector.
                val scope = captured as CoroutineScope
                snapshotFlow(StateReader(captured2 as State<*>, 4))
                    .collect(ValueCollector(captured3 as ScrollTarget, 11, scope))
            }
        }
    }
}
