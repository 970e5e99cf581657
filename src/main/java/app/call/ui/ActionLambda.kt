/*
 * Bundles many small UI actions from call, chat and settings screens into one zero-argument
 * function object that a click handler can invoke. The instance stores three untyped slots and a
 * case number. invoke selects a branch by that number, casts the slots to the types that branch
 * expects, and then either writes Compose state, calls a callback, copies text, or launches a
 * coroutine in a view model scope. Many branches call their callback first and then clear or close
 * a state holder, so dialogs close only after the action has been handed off. Every branch returns
 * Unit except case 4, which returns the ids of the visible messages.
 */
package app.call.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope


import com.mirafen.data.remote.dto.AttachmentDto
import com.mirafen.data.remote.dto.BotDto
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.EmojiSetDto
import com.mirafen.data.remote.dto.InlineKeyboardButtonDto
import com.mirafen.data.remote.dto.LinkPreviewDto
import com.mirafen.data.remote.dto.MemberDto
import com.mirafen.data.remote.dto.ReactionDto
import com.mirafen.data.remote.dto.ScheduledMessageDto

import com.twilio.audioswitch.AudioDevice

import java.time.LocalDateTime
import java.time.ZoneId

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import app.chat.coroutines.MultiActionSuspendLambda

import app.chat4.ChatMessage
import app.chat4.ChatUiState
import app.chat4.ConversationViewModel
import app.chat4.MessageItem

import app.chat.ui4.ChatSearchViewModel
import app.chat.ui4.RemoveMemberJob

import app.settings.BotsViewModel
import app.settings.PrivacySettingsViewModel

import app.chat5.ConversationListViewModel
import app.chat5.ConversationsUiState


import app.chat.ConversationActionCoroutine

import app.chat2.ToastController


import app.locale.StringResolver



import app.call.CallState
import app.call.CallViewModel

import androidx.compose.ui.platform.ClipboardManager as TextClipboard

/**
 * Each instance runs one branch chosen by caseId. Any caseId above 22 falls into the last branch.
 * Kinds 9, 15 and 17, which nothing launches, are in UnlaunchedActionLambdaKinds.kt.
 * The casts in each branch fix what target, extra and state must hold, and a wrong type throws
 * ClassCastException when invoked. The two constructors differ only in argument order.
 */
internal class ActionLambda : () -> Any {
    /**
     * Set once by a constructor and never checked, so an unused number such as 9 reaches the final
     * branch.
     */
    private val caseId: Int
    private val target: Any?
    private val extra: Any?
    private val state: Any?

    constructor(caseId: Int, state: MutableState<*>, target: Any?, extra: Any?) {
        // This form accepts only a MutableState for state at compile time, but every branch still
        // casts state to its own type.
        this.caseId = caseId
        this.target = target
        this.state = state
        this.extra = extra
    }

    /**
     * This form accepts any object as state, so it is the only one that can build branches whose
     * state slot holds a DTO, callback, clipboard or view model.
     */
    constructor(target: Any?, extra: Any?, state: Any?, caseId: Int) {
        this.caseId = caseId
        this.target = target
        this.extra = extra
        this.state = state
    }

    override fun invoke(): Any {
        return when (caseId) {
            // With two or more audio routes, the picker sheet opens; otherwise the output device
            // is switched directly.
            0 -> {
                val vm = target as CallState
                val holder = extra as CallViewModel
                val showSheet = state as MutableState<Any?>
                if (vm.audioRoutes.size >= 2) {
                    showSheet.value = true
                } else {
                    val manager = holder.callManager
                    val audioSwitchHandler = manager.room?.audioSwitchHandler
                    if (audioSwitchHandler != null) {
                        val callState = manager.state.value as CallState
                        val speakerOn = callState.speakerOn
                        val audioDevices = audioSwitchHandler.availableAudioDevices
                        // With the speaker off, the first Speakerphone is chosen. With it on,
                        // Bluetooth is preferred, then wired, then earpiece. If no device matches,
                        // nothing changes.
                        val target =
                            if (!speakerOn) {
                                audioDevices.firstOrNull { it is AudioDevice.Speakerphone }
                            } else {
                                audioDevices.firstOrNull { it is AudioDevice.BluetoothHeadset }
                                    ?: audioDevices.firstOrNull { it is AudioDevice.WiredHeadset }
                                    ?: audioDevices.firstOrNull { it is AudioDevice.Earpiece }
                            }
                        if (target != null) {
                            // The room's handler is looked up again before switching
                            val switchHandler = manager.room?.audioSwitchHandler
                            if (switchHandler != null) {
                                switchHandler.selectDevice(target)
                                // The manager gets the refreshed device list and the chosen device
                                // only after selectDevice, and the proximity sensor is then
                                // updated from that new state.
                                manager.updateAudioDevices(
                                    switchHandler.availableAudioDevices,
                                    target,
                                )
                                manager.updateProximitySensor()
                            }
                        }
                    }
                }
                Unit
            }
            1 -> {
                val onSave = target as Function2<String, String?, Unit>
                val title = extra as String
                val currentMember = state as LinkPreviewDto
                // The edited title and the preview's stored title are passed together.
                onSave(title, currentMember.title)
                Unit
            }
            2 -> {
                val onTransfer = target as Function1<Long?, Unit>
                val ownerOnly = extra as Long?
                val member = state as MemberDto
                val targetUserId = member.id
                // If the member's id equals extra, null is sent instead: with extra 5, member 5
                // gives null and member 7 gives 7. A null extra always passes the id.
                onTransfer(if (ownerOnly != null && ownerOnly == targetUserId) {
                    null
                } else {
                    member.id
                })
                Unit
            }
            3 -> {
                val launcher =
                    target as ActivityResultLauncher<Array<String>>
                val context = extra as Context
                val holder = state as MutableState<Boolean>
                val required =
                    listOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                val missing =
                    required.filter {
                        // 0 is PERMISSION_GRANTED, so missing keeps only the permissions that have
                        // not been granted.
                        ContextCompat.checkSelfPermission(context, it) != 0
                    }
                // When both permissions are held, the holder becomes true. Otherwise only the
                // missing ones are requested and the holder stays unchanged.
                if (missing.isEmpty()) {
                    holder.value = true
                } else {
                    launcher.launch(missing.toTypedArray<String>())
                }
                Unit
            }
            4 -> {
                val listState = target as LazyListState
                val messages = extra as List<Any?>
                val showJump = state as State<ChatUiState>
                // Maps each visible lazy-list row back to a message id. Rows that are not
                // MessageItem, or that fall outside the list, are dropped.
                listState.layoutInfo.visibleItemsInfo
                    .mapNotNull { item ->
                        val messages2 = messages
                        val message =
                            messages2.getOrNull(
                                item.index - if (showJump.value.loadingMore) 1 else 0,
                            )
                        val messageItem = message as? MessageItem
                        messageItem?.message?.id
                    }.toMutableList<Long>()
            }
            5 -> {
                val viewModel = target as ConversationViewModel
                val toasts = extra as ToastController
                val clipboard = state as TextClipboard
                val selected = viewModel.selectedMessages()
                // Each message becomes its non-blank content followed by its attachment URLs on
                // new lines. A message that yields only blank text is dropped, and the remaining
                // blocks are separated by an empty line. For example, content "hi" with one URL u
                // gives "hi\nu".
                val text =
                    selected
                        .mapNotNull { message ->
                            val chatMessage = message as ChatMessage
                            buildString {
                                val content = chatMessage.content
                                if (!content.isNullOrBlank()) append(chatMessage.content)
                                chatMessage.attachments.forEach { attachment ->
                                    val attachmentDto = attachment as AttachmentDto
                                    if (isNotEmpty()) append('\n')
                                    if (attachmentDto.url.isNotBlank()) append(attachmentDto.url)
                                }
                            }.takeIf { value -> value.isNotBlank() }
                        }.joinToString("\n\n")
                // If nothing remains, an info toast appears and the clipboard is left as it was.
                if (text.isBlank()) {
                    toasts.showInfo(StringResolver.translate(StringResolver.currentLanguage(), "Нечего копировать"))
                } else {
                    clipboard.setText(AnnotatedString(text))
                    toasts.showSuccess(StringResolver.translate(StringResolver.currentLanguage(), "Скопировано"))
                }
                Unit
            }
            6 -> {
                val viewModel = target as ConversationViewModel
                val onReset = extra as () -> Unit
                val showSheet = state as MutableState<Boolean>
                // The sheet is hidden before the recording is discarded, and the reset callback
                // runs last.
                showSheet.value = false
                viewModel.discardRecording()
                onReset()
                Unit
            }
            7 -> {
                val button = target as InlineKeyboardButtonDto
                val toasts = extra as Function1<String, Unit>
                val uriHandler = state as UriHandler
                val url = button.url?.trim().orEmpty()
                val callbackData = button.callbackData
                // A non-empty URL takes priority over callbackData. Only http or https URLs
                // without whitespace are opened, and openUri failures are swallowed by
                // runCatching. callbackData reaches the callback only when there is no URL.
                if (url.isNotEmpty()) {
                    if (Regex("^https?://\\S+$", RegexOption.IGNORE_CASE).matches(url.trim())) {
                        runCatching {
                            uriHandler.openUri(url)
                        }
                    }
                } else if (!callbackData.isNullOrBlank()) {
                    toasts(callbackData)
                }
                Unit
            }
            8 -> {
                val holder = target as HapticFeedback
                val onReact = extra as Function1<Long, Unit>
                val reaction = state as ReactionDto
                // Haptic feedback fires before the reaction callback receives the emoji id.
                holder.performHapticFeedback(HapticFeedbackType(9))
                onReact(reaction.emojiId)
                Unit
            }
            10 -> {
                val onCopyPermalink = target as Function0<Unit>
                val clipboard = extra as TextClipboard
                val permalink = state as ChatMessage
                // The callback runs before copying, and a null permalink copies an empty string.
                onCopyPermalink()
                clipboard.setText(AnnotatedString(permalink.permalink.orEmpty()))
                Unit
            }
            11 -> {
                val vm = target as Function1<String, Unit>
                val text = extra as String
                val onDismiss = state as Function0<Unit>
                // The value is submitted before onDismiss runs.
                vm(text)
                onDismiss()
                Unit
            }
            12 -> {
                val vm = target as Function1<String, Unit>
                val value = extra as LocalDateTime
                val onDismiss = state as Function0<Unit>
                // The local date-time is read in the device's zone and sent as an ISO-8601 UTC
                // instant string ending in Z.
                vm(
                    value
                        .atZone(ZoneId.systemDefault())
                        .toInstant()
                        .toString(),
                )
                onDismiss()
                Unit
            }
            13 -> {
                val onResend = target as Function1<Long, Unit>
                val msg = extra as ScheduledMessageDto
                val editing = state as MutableState<Any?>
                // The scheduled message id is passed on, then the editing holder is cleared.
                onResend(msg.id)
                editing.value = null
                Unit
            }
            14 -> {
                val viewModel = target as ConversationListViewModel
                val conv = extra as ConversationDto
                val onOpen = state as Function1<Long, Unit>
                val conversationId = conv.id
                // The job is launched in viewModelScope, so it is tied to the view model rather
                // than to this click.
                viewModel.viewModelScope.launch(
                    block = ConversationActionCoroutine(viewModel, conversationId, onOpen, 6),
                )
                Unit
            }
            16 -> {
                val viewModel = target as ChatSearchViewModel
                val member = extra as MemberDto
                val pendingRemoveMember = state as MutableState<Any?>
                val uiState = viewModel.uiState
                // Removal starts only if the user can manage members, this member can be removed,
                // and no removal is already in progress.
                if (uiState.value.canManageMembers &&
                    viewModel.canRemoveMember(member) &&
                    uiState.value.busyUserId == null
                ) {
                    // busyUserId is set before the launch, so a second tap fails the check above
                    // until it is cleared.
                    uiState.update { state -> state.copy(busyUserId = member.id) }
                    viewModel.viewModelScope.launch(
                        block = RemoveMemberJob(viewModel, member, null, 0),
                    )
                }
                // The pending-removal dialog is cleared in every case, even when removal was
                // skipped.
                pendingRemoveMember.value = null
                Unit
            }
            18 -> {
                val onPick = target as Function1<MemberDto, Unit>
                val member = extra as MemberDto
                val showAddDialog = state as MutableState<Any?>
                // The chosen member is passed on before the add dialog is closed.
                onPick(member)
                showAddDialog.value = null
                Unit
            }
            19 -> {
                val pack = target as EmojiSetDto
                val context = extra as Context
                val toasts = state as ToastController
                // Builds a share link from a fixed prefix plus the pack slug and copies it through
                // the platform clipboard service with the label "pack".
                val url = "https://app.example/e/" + pack.slug
                val clipboardManager = context.getSystemService("clipboard") as ClipboardManager
                clipboardManager.setPrimaryClip(ClipData.newPlainText("pack", url))
                toasts.showSuccess(StringResolver.translate(StringResolver.currentLanguage(), "Ссылка скопирована"))
                Unit
            }
            20 -> {
                val onPublish = target as Function1<String?, Unit>
                // In this branch state holds the draft text and extra holds the dialog flag.
                val draft = state as MutableState<String>
                val showDialog = extra as MutableState<Boolean>
                val value = draft.value.trim()
                // A draft that is blank after trimming publishes null: "  " gives null and " a "
                // gives "a". The dialog then closes and the draft is emptied.
                onPublish(value.takeIf { it.isNotBlank() })
                showDialog.value = false
                draft.value = ""
                Unit
            }
            21 -> {
                val clipboard = target as TextClipboard
                val token = extra as String
                val viewModel = state as BotsViewModel
                // The token is copied before the view model's toast store shows success.
                clipboard.setText(AnnotatedString(token))
                viewModel.toastStore.showSuccess(StringResolver.translate(StringResolver.currentLanguage(), "Скопировано"))
                Unit
            }
            22 -> {
                val viewModel = target as BotsViewModel
                val bot = extra as BotDto
                val onOpenConversation = state as Function1<Long, Unit>
                // The job runs in viewModelScope with the bot and the open-conversation callback.
                viewModel.viewModelScope.launch(
                    block = MultiActionSuspendLambda(viewModel, bot, onOpenConversation, null, 17),
                )
                Unit
            }
            else -> {
                // The scanner is hidden first, then the current value of the scanned-code state is
                // handled.
                val vm = target as PrivacySettingsViewModel
                val showScanner = state as MutableState<Boolean>
                val rawQr = extra as State<String>
                showScanner.value = false
                vm.handleScannedCode(rawQr.value)
                Unit
            }
        }
    }
}
