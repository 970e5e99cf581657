/*
 * Packs many small UI callbacks into one no-argument function object. The constructor captures two
 * values and a case number, and each call to invoke casts those values to the types that case
 * expects and performs one action. The actions update Compose state holders, call view-model
 * methods, navigate, give haptic feedback, copy to the clipboard or open a URL. A case number with
 * no branch of its own falls to the last branch, which builds an enum serial descriptor from a
 * serializer. A captured value of the wrong class throws ClassCastException only when invoke runs,
 * not when the object is built.
 */
package app.chat2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.TextureView
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.navigation.NavController
import app.attachment2.OutgoingAttachment
import app.call.CallAudioRoute
import app.call.CallState
import app.call.CallStatus
import app.call.CallViewModel
import app.chat4.ChatMessage
import app.chat4.ConversationViewModel
import app.chat4.ReactionUserRow
import app.chat5.ConversationListViewModel
import app.chat6.ChatViewModel
import app.emoji.sync.AppLockStore
import app.input.InputKind
import app.linkpreview.CardGroup
import app.conversation.NavTargetStore
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import com.mirafen.data.remote.dto.ChatFolderDto
import com.mirafen.data.remote.dto.ConversationBanDto
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.ConversationInfoDto
import com.mirafen.data.remote.dto.ConversationMediaItemDto
import com.mirafen.data.remote.dto.InviteLinkDto
import com.mirafen.data.remote.dto.MemberDto
import com.mirafen.data.remote.dto.ReplyToDto
import com.mirafen.data.remote.dto.UserDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.elementNames

/**
 * No-argument callback whose behaviour is chosen by [caseIndex], acting on the captured
 * [firstArg] and [secondArg].
 */
class MultiActionFunction0(
    val firstArg: Any?,
    val caseIndex: Int,
    val secondArg: Any?
) : Function0<Any?> {

    /**
     * Most cases return Unit; cases 12 and 19 and the else branch return a value to the caller.
     * (Cases 8 and 21 of another version called classes that exist nowhere here, and nothing builds them.)
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalMaterial3Api::class, InternalSerializationApi::class)
    override fun invoke(): Any? {
        // The case number is fixed at construction, so one instance runs the same branch on every
        // call.
        return when (caseIndex) {
            0 -> {
                (firstArg as ToastController).removeMessage((secondArg as AppToast).id)
                Unit
            }

            1 -> {
                val lockStore = firstArg as AppLockStore
                (secondArg as MutableState<Boolean>).value = false
                lockStore.disablePin()
                Unit
            }

            2 -> {
                (firstArg as (Any?) -> Any?)((secondArg as CallAudioRoute).id)
                Unit
            }

            3 -> {
                val vm = firstArg as CallViewModel
                // While the call status is OUTGOING the call manager gets "cancelled"; any other
                // status gets "ended".
                val state = if ((secondArg as MutableState<CallState>).value.status == CallStatus.OUTGOING) {
                    "cancelled"
                } else {
                    "ended"
                }
                vm.callManager.endCall(state)
                Unit
            }

            4 -> {
                val group = firstArg as CardGroup
                (secondArg as MutableState<String>).value = group.label
                Unit
            }

            5 -> {
                val view: View = firstArg as TextureView
                // The recorder's limit callback: the flag is raised on the UI thread.
                view.post { (secondArg as MutableState<Any?>).value = true }
                Unit
            }

            6 -> {
                // The store's active flag, target and payload are all reset before popBackStack,
                // so no pending target is left in the store after leaving the screen.
                val pendingState = firstArg as NavTargetStore
                val navController = secondArg as NavController
                pendingState.isActive.value = false
                pendingState.pendingTarget.value = null
                pendingState.pendingPayload.value = null
                navController.popBackStack()
                Unit
            }

            7 -> {
                (firstArg as NavController).navigate("conversation_info/" + (secondArg as Long?))
                Unit
            }

            9 -> {
                val viewModel = firstArg as ConversationViewModel
                val attachment = secondArg as OutgoingAttachment
                // Drop every pending attachment that points at the same uri.
                viewModel.uiState.update { state ->
                    state.copy(attachments = state.attachments.filter { it.uri != attachment.uri })
                }
                Unit
            }

            10 -> {
                val haptics = firstArg as HapticFeedback
                val state = secondArg as MutableState<Boolean>
                // The vibration comes first, then the Boolean holder is raised.
                haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                state.value = true
                Unit
            }

            11 -> {
                val haptics = firstArg as HapticFeedback
                val viewModel = secondArg as ConversationViewModel
                // A TextHandleMove vibration is given before recording is switched off in the view
                // model.
                haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                viewModel.setRecordingActive(false)
                Unit
            }

            // Returns a Pair of the list's first visible index and the flag's current value, for
            // example (3, true).
            12 -> (firstArg as androidx.compose.foundation.lazy.LazyListState).firstVisibleItemIndex to (secondArg as State<Boolean>).value

            13 -> {
                val message = firstArg as ChatMessage
                (secondArg as MutableState<ChatMessage?>).value = message
                Unit
            }

            14 -> {
                // A row's id is "<emojiId>-<userId>".
                (firstArg as ConversationViewModel).openUserProfile((secondArg as ReactionUserRow).id.substringAfterLast('-').toLong())
                Unit
            }

            15 -> {
                val onSend = firstArg as (Any?, Any?, Any?) -> Any?
                val textState = secondArg as MutableState<String>
                // The field is cleared even when nothing is sent: "  hi " sends "hi", while "   "
                // sends nothing and still empties the field.
                val text = textState.value.trim()
                textState.value = ""
                if (text.isNotEmpty()) {
                    val kind = InputKind.TEXT
                    // The same TEXT kind fills both of the callback's first two parameters.
                    onSend(kind, kind, text)
                }
                Unit
            }

            16 -> {
                val haptics = firstArg as HapticFeedback
                val callback = secondArg as () -> Unit
                haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                callback()
                Unit
            }

            17 -> {
                val reply = firstArg as ReplyToDto
                val onClick = secondArg as (Any?) -> Any?
                val id = reply.id
                // A reply without an id makes the tap do nothing.
                if (id != null) {
                    onClick(id)
                }
                Unit
            }

            18 -> {
                (firstArg as CoroutineScope).launch { (secondArg as SheetState).hide() }
                Unit
            }

            // Returns whatever the list view model's cachedPreview gives for this conversation's
            // id.
            19 -> (firstArg as ConversationListViewModel).cachedPreview(
                (secondArg as ConversationDto).id
            )

            20 -> {
                (firstArg as (Any?) -> Any?)((secondArg as ChatFolderDto).id)
                Unit
            }

            22 -> {
                (firstArg as ChatViewModel).addUser(secondArg as UserDto)
                Unit
            }

            23 -> {
                (firstArg as (Any?) -> Any?)(secondArg as ConversationBanDto)
                Unit
            }

            24 -> {
                val context = firstArg as Context
                val info = secondArg as ConversationInfoDto
                (context.getSystemService("clipboard") as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText(
                        "channel",
                        info.shareUrl
                    )
                )
                Unit
            }

            25 -> {
                (firstArg as (Any?) -> Any?)(secondArg as UserDto)
                Unit
            }

            26 -> {
                val member = firstArg as MemberDto
                (secondArg as MutableState<MemberDto?>).value = member
                Unit
            }

            27 -> {
                val invite = firstArg as InviteLinkDto
                val expandedId = secondArg as MutableState<Long?>
                val current = expandedId.value
                // Tapping the expanded invite collapses it, any other tap expands that invite.
                expandedId.value = if (current == invite.id) {
                    null
                } else {
                    invite.id
                }
                Unit
            }

            28 -> {
                val item = firstArg as ConversationMediaItemDto
                val context = secondArg as Context
                val url = item.url
                // runCatching discards any exception from startActivity, such as there being no
                // app that can open the URL; the tap then does nothing.
                runCatching {
                    context.startActivity(
                        Intent("android.intent.action.VIEW", Uri.parse(url)).addFlags(268435456)
                    )
                }
                Unit
            }

            else -> {
                val serializer = firstArg as KSerializer<*>
                val serialName = secondArg as String
                val values = serializer.descriptor.elementNames
                // Element names come in order from the serializer's own descriptor. For serialName
                // "Color" with elements "A" and "B", the result is an ENUM descriptor "Color"
                // whose elements are OBJECT descriptors named "Color.A" and "Color.B".
                val descriptor: SerialDescriptor = buildSerialDescriptor(serialName, SerialKind.ENUM) {
                    for (value in values) {
                        element(value, buildSerialDescriptor("$serialName.$value", StructureKind.OBJECT))
                    }
                }
                descriptor
            }
        }
    }
}
