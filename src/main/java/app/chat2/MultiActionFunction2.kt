/*
 * Packs many Compose callbacks into one two-argument function object. The two captured values and
 * the case number are fixed at construction, and invoke casts them to what the selected case
 * needs. Most cases treat the first call argument as the Composer and call one composable with the
 * captured values and a flags value from updateChangedFlags; the second call argument is then
 * ignored. Cases 11, 12 and 17 instead treat both call arguments as data: a file and a duration,
 * two byte counts, or a string and a Uri. invoke returns Unit whatever the branch produced.
 */
package app.chat2

import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import app.attachment2.OutgoingAttachment
import app.call.CallState
import app.call.ui.UnavailableScreen
import app.camera.CameraLauncher
import app.chat.ChatMessageRow
import app.chat.ConversationActionCoroutine
import app.chat.ui.ChatTourComposables
import app.chat.ui.ChatUiHelpers
import app.chat.ui4.ConversationScreens
import app.chat4.ChatMessage
import app.chat4.ChatUiState
import app.chat4.ConversationViewModel
import app.chat4.UploadProgressUpdate
import app.emoji.EmailChangeViewModel
import app.emoji.sync.AppLockStore
import app.invite.ui.InvitesScreen
import app.invite.ui.PhoneViewModel
import app.prefs.LazyFactory
import app.settings.ChatPrefsViewModel
import app.settings.DeviceSessionScreens
import app.settings.PrivacySettingsViewModel
import app.settings.transition.DefaultIcon
import app.support.UiHelpers
import com.mirafen.data.remote.dto.EmojiSetDto
import com.mirafen.data.remote.dto.ReadersResponse
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Two-argument callback whose behaviour is chosen by [caseIndex]; most cases re-invoke a
 * composable with the captured [firstArg] and [secondArg].
 */
class MultiActionFunction2(
    val firstArg: Any?,
    val caseIndex: Int,
    val secondArg: Any?
) : Function2<Any?, Any?, Any?> {

    // The Int before the case index is a changed-flags value and is not used.
    constructor(firstArg: Any?, secondArg: Any?, changed: Int, caseIndex: Int) : this(
        firstArg,
        caseIndex,
        secondArg
    )

    // The callback is stored as the second argument; the Int before the case index is not used.
    constructor(callback: () -> Unit, firstArg: Any?, changed: Int, caseIndex: Int) : this(
        firstArg,
        caseIndex,
        callback
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        // Any case number not listed here, including a negative one, renders the privacy screen in
        // the last branch.
        when (caseIndex) {
            0 -> ChatUiHelpers.BannerItem(
                firstArg as AppToast,
                secondArg as () -> Unit,
                arg1 as Composer,
                updateChangedFlags(1),
            )

            1 -> ChatTourComposables.ChatTourDialog(
                firstArg as ChatMessageRow,
                secondArg as Modifier,
                arg1 as Composer,
                updateChangedFlags(1),
            )

            2 -> UiHelpers.ContactPicker(
                firstArg as AppLockStore,
                secondArg as () -> Unit,
                arg1 as Composer,
                updateChangedFlags(57),
            )

            3 -> UnavailableScreen(
                firstArg as CallState,
                secondArg as () -> Unit,
                arg1 as Composer,
                updateChangedFlags(1),
            )

            4 -> UiHelpers.VideoRecorderPanel(
                firstArg as (Any?, Any?) -> Unit,
                secondArg as () -> Unit,
                arg1 as Composer,
                updateChangedFlags(49),
            )

            5 -> CameraLauncher.MessageOptionsSheet(
                firstArg as ChatMessage,
                secondArg as () -> Unit,
                arg1 as Composer,
                updateChangedFlags(1),
            )

            6 -> CameraLauncher.ReadersSheet(
                firstArg as ReadersResponse,
                secondArg as () -> Unit,
                arg1 as Composer,
                updateChangedFlags(1),
            )

            7 -> CameraLauncher.SelectableItemList(
                firstArg as List<*>,
                secondArg as (Any?) -> Unit,
                arg1 as Composer,
                updateChangedFlags(1),
            )

            // Here the captured callback is passed first and the captured first value second, the
            // reverse of most composable cases; cases 9, 13, 15, 16, 18 and the last branch do the
            // same.
            8 -> CameraLauncher.DismissibleSheet(
                secondArg as () -> Unit,
                firstArg as ng.p_2<*, *, *, *, *>,
                arg1 as Composer,
                updateChangedFlags(7),
            )

            9 -> CameraLauncher.DismissibleDialog(
                secondArg as () -> Unit,
                firstArg as ng.r_2<*, *, *, *, *, *>,
                arg1 as Composer,
                updateChangedFlags(7),
            )

            10 -> CameraLauncher.ConversationPanel(
                firstArg as ChatUiState,
                secondArg as ConversationViewModel,
                arg1 as Composer,
                updateChangedFlags(1),
            )

            11 -> {
                val viewModel = firstArg as ConversationViewModel
                val recordingState = secondArg as MutableState<Boolean>
                val file = arg1 as File
                val durationSeconds = arg2 as Int
                // The recording flag is cleared before the file is checked, so recording ends in
                // the UI even when nothing gets sent.
                recordingState.value = false
                // A missing or empty file sends nothing.
                if (file.exists() && file.length() > 0L) {
                    val uri = Uri.fromFile(file)
                    val name = file.name
                    val length = file.length()
                    // The duration is clamped to 1–60 seconds: 0 becomes 1, 75 becomes 60, and 12
                    // stays 12.
                    val clampedDuration = durationSeconds.coerceIn(1, 60)
                    // Sends an empty text with a single video-note attachment, replying to
                    // whatever replyingTo holds in the UI state at this moment.
                    viewModel.sendMessage(
                        "",
                        listOf(
                            OutgoingAttachment(
                                uri,
                                name,
                                "video/mp4",
                                isVideo = true,
                                size = length,
                                durationSeconds = clampedDuration,
                                isVideoNote = true,
                            )
                        ),
                        viewModel.uiState.value.replyingTo,
                    )
                }
            }

            12 -> {
                val scope = firstArg as CoroutineScope
                val progressState = secondArg as MutableState<Int>
                val sent = arg1 as Long
                val total = arg2 as Long
                // For sent 512 of total 2048 this gives 25. A total of zero or less gives 0, and
                // sent larger than total is capped at 100.
                val percent = if (total > 0L) (sent * 100 / total).toInt().coerceIn(0, 100) else 0
                // Main.immediate runs the block at once when the caller is already on the main
                // thread and dispatches to it otherwise; UploadProgressUpdate receives the percent
                // and the state holder as the coroutine body.
                scope.launch(
                    Dispatchers.Main.immediate,
                    block = UploadProgressUpdate(percent, progressState, null),
                )
            }

            13 -> UiHelpers.OptionPickerDialog(
                secondArg as () -> Unit,
                firstArg as (Any?) -> Unit,
                arg1 as Composer,
                updateChangedFlags(7),
            )

            14 -> ConversationScreens.InfoRow(
                firstArg as String,
                secondArg as String,
                arg1 as Composer,
                updateChangedFlags(1),
            )

            15 -> InvitesScreen(
                secondArg as () -> Unit,
                firstArg as PhoneViewModel,
                arg1 as Composer,
                updateChangedFlags(1),
            )

            16 -> DefaultIcon.EmailChangeScreen(
                secondArg as () -> Unit,
                firstArg as EmailChangeViewModel,
                arg1 as Composer,
                updateChangedFlags(1),
            )

            17 -> {
                val viewModel = firstArg as EmailChangeViewModel
                val emojiSet = secondArg as EmojiSetDto
                val shortcode = arg1 as String
                val uri = arg2 as Uri
                val setId = emojiSet.id
                // Only the emoji set's id is passed on. The work runs in viewModelScope, so it is
                // cancelled when the view model is cleared.
                viewModel.viewModelScope.launch(
                    block = ConversationActionCoroutine(viewModel, setId, shortcode, uri, null, 8),
                )
            }

            18 -> LazyFactory.ChatPrefsScreen(
                secondArg as () -> Unit,
                firstArg as ChatPrefsViewModel,
                arg1 as Composer,
                updateChangedFlags(1),
            )

            else -> DeviceSessionScreens.showPrivacyScreen(
                secondArg as () -> Unit,
                firstArg as PrivacySettingsViewModel,
                arg1 as Composer,
                updateChangedFlags(1),
            )
        }
        // Composable branches produce Unit anyway, and the launch branches' Job is dropped here.
        return Unit
    }
}
