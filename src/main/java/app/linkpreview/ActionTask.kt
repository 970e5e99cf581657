/*
 * Runs one of several UI actions chosen by mode, with its inputs held in four untyped slots.
 * invoke casts the slots to the types that mode expects, so a slot holding the wrong type throws
 * ClassCastException at call time. The actions are: a title callback, a camera permission check,
 * pinned message paging, scheduled message confirmation, conversation selection, folder creation
 * and renaming, export file naming and a privacy rule update. Any mode outside 0 to 7 falls to the
 * privacy branch. Most branches finish by clearing or resetting the MutableState holders they were
 * given.
 */
package app.linkpreview

import android.content.Context
import app.chat.ui.ChatUiHelpers
import app.chat.ui4.ExportFormat
import app.settings.PrivacyPerson
import app.settings.PrivacySettingsViewModel
import callbacks.ResultCallback
import com.mirafen.data.remote.dto.ChatFolderDto
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.FolderTitleDto
import com.mirafen.data.remote.dto.ScheduledMessageDto
import runtime.MutableState
import java.time.Instant

class ActionTask(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val mode: Int) :
    Function0<Unit> {

    /**
     * The parameters list fourth before third, but they are passed by name into the matching
     * slots, with mode fixed at 0.
     */
    constructor(
        first: (String, String) -> Unit,
        second: String,
        fourth: realtime.VideoDownloadUpdated?,
        third: String
    ) : this(first, second, third, fourth, 0)

    override fun invoke() {
        when (mode) {
            0 -> {
                val pv = first as ((String, String) -> Unit)
                val rid = second as String
                val notice = fourth as realtime.VideoDownloadUpdated?
                val title = third as String
                // The title from the update is preferred; the fallback title in third is used when
                // notice is null or its title is null.
                pv(rid, (notice?.title ?: title))
            }
            1 -> {
            // Open the camera when the permission is granted, otherwise request it
            val gpCtx = first as Context
            val gpCameraPermissionRequester = second as callbacks.ResultCallback<String>
            val groupCameraLauncher = third as callbacks.ResultCallback<Unit>
            val groupHasCameraPermission = fourth as runtime.MutableState<Boolean>
            // Granted: the launcher and the permission state go to CameraLauncher. Denied: only
            // the permission request is launched, and the camera is not opened.
            if (permissions.PermissionChecker.check(gpCtx, android.Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                              camera.CameraLauncher.open(gpCtx, groupCameraLauncher, groupHasCameraPermission)
                            } else {
                              gpCameraPermissionRequester.launch(android.Manifest.permission.CAMERA)
                            }
            }
            2 -> {
                // Report the shown pinned message and advance to the next page
                        val onPinnedIdChanged = first as ((String) -> Unit)
                        val currentImmutable = second as com.mirafen.data.remote.dto.PinnedMessageDto
                        val pinnedMessages = third as List<com.mirafen.data.remote.dto.PinnedMessageDto>
                        val pinnedPagerState2 = fourth as runtime.PagerState
                        onPinnedIdChanged(currentImmutable.id)
                        if (pinnedMessages.size > 1) {
                            // The modulo wraps around, so with 3 pinned messages on page 2 the
                            // next page is (2 + 1) % 3 = 0. With one message there is no scroll.
                            val nextPage = (pinnedPagerState2.currentPage + 1) % pinnedMessages.size
                            pinnedPagerState2.scrollToPage(nextPage)
                        }
            }
            3 -> {
                // Confirm the draft text; the send time is only passed on when it was changed
                        val onConfirmed = first as ((String, String?) -> Unit)
                        val editedDateState = second as MutableState<String?>
                        val editedMessage = third as ScheduledMessageDto
                        val draftText = fourth as MutableState<String>
                        var editedDate: String? = editedDateState.value
                                        if (editedDate != null) {
                                            // A date equal to the stored sendAt counts as
                                            // unchanged and becomes null.
                                            if (editedDate == editedMessage.sendAt) {
                                                editedDate = null
                                            }
                                            if (editedDate != null) {
                                                // parse throws on a string that is not an ISO offset
                                                // date-time. Going through Instant folds any offset
                                                // into a UTC string ending in Z.
                                                val offsetDateTime = java.time.OffsetDateTime.parse(editedDate)
                                                val instant = offsetDateTime.toInstant()
                                                val instantString = instant.toString()
                                                editedDate = instantString
                                            }
                                        }
                        onConfirmed(draftText.value, editedDate)
            }
            4 -> {
                val conversation = first as ConversationDto
                val text = second as MutableState<String>
                val conversationDto = third as MutableState<ConversationDto?>
                val moveChat = fourth as MutableState<Any?>
                // The draft text is cleared and the chosen conversation is stored, which closes
                // any pending move by setting it to null.
                text.value = ""
                conversationDto.value = conversation
                moveChat.value = null
            }
            5 -> {
                val conversationListVm = first as app.chat5.ConversationListViewModel
                val convo = second as com.mirafen.data.remote.dto.ConversationDto
                val folderDraftFlow = third as runtime.MutableState<String>
                val moveTargetState = fourth as runtime.MutableState<String?>
                val safeName = folderDraftFlow.value
                val chatId = convo.id
                val st = conversationListVm.uiState
                // The name is trimmed and then cut to 32 characters, so a blank draft gives an
                // empty title and no folder is created.
                val title = safeName.trim().take(32)

                // At most 10 folders; a new folder gets an id above all existing ones
                if (title.isNotEmpty() && st.value.folders.size < 10) {
                                val maxId = st.value.folders.maxOfOrNull { it.id } ?: 0L
                                // With no folders, maxId is 0 and is raised to 1, so newId is 2.
                                // With folder ids 1 and 5, newId is 6. Ids 0 and 1 are never
                                // produced here.
                                val newId = maxId.coerceAtLeast(1L) + 1L
                                val newFolder = ChatFolderDto(
                                    id = newId,
                                    title = FolderTitleDto(title),
                                    includedChats = ChatUiHelpers.singletonListOf(chatId)
                                )
                                conversationListVm.setFolders(
                                    st.value.folders + newFolder
                                )
                            }
                // The move target is cleared whether or not a folder was added.
                moveTargetState.value = null
            }
            6 -> {
                val conversationListVm = first as app.chat5.ConversationListViewModel
                val folder = second as com.mirafen.data.remote.dto.ChatFolderDto
                val draftState = third as runtime.MutableState<String>
                val pendingMoveChat = fourth as runtime.MutableState<Any?>
                val folderId = folder.id
                val raw = draftState.value
                // A blank draft keeps the folder's current title.
                val title = if (!raw.isBlank()) raw else folder.title.text
                val safeTitle = title.trim().take(32)

                if (safeTitle.isNotEmpty()) {
                                val current = conversationListVm.uiState.value.folders
                                // map keeps the order and replaces only the folder with the
                                // matching id. If no id matches, the same list is still passed to
                                // setFolders.
                                conversationListVm.setFolders(
                                    current.map { item ->
                                        if (item.id == folderId) {
                                            item.copy(title = FolderTitleDto(safeTitle))
                                        } else {
                                            item
                                        }
                                    }
                                )
                            }
                // Both states are reset even when the title was empty and nothing was saved.
                pendingMoveChat.value = null
                draftState.value = ""
            }
            7 -> {
                val exportDownloadLauncher = first as ResultCallback<String>
                val rawName = second as String?
                val exportingState = third as MutableState<Boolean>
                val exportFormatState = fourth as MutableState<ExportFormat>
                // The exporting flag is cleared before the file name is built and the launcher
                // runs.
                exportingState.value = false
                val outputFormat = exportFormatState.value
                // A null or blank name falls back to "Chat".
                val peer = rawName?.takeIf { !it.isBlank() } ?: "Chat"
                val timestamp = Instant.now()
                // The name is built from the peer, the chosen format and the current time, then
                // handed to the launcher.
                val fileName = buildExportFileName(peer, outputFormat, timestamp)
                exportDownloadLauncher.launch(fileName)
            }
            else -> {
                val viewModel = first as PrivacySettingsViewModel
                val key = second as String
                val list = third as String
                val user = fourth as PrivacyPerson
                // The person stays only in the list that is not named by list
                val userId = user.personId
                // With list "deny", the allow filter keeps everyone and the deny filter drops the
                // user. With list "allow" it is the reverse. Any other value drops the user from
                // both lists.
                val allowedAfter = viewModel.getRuleUsers(key, "allow").filter { list == "deny" || it.personId != userId }
                val blockedAfter = viewModel.getRuleUsers(key, "deny").filter { list == "allow" || it.personId != userId }
                // The rule's current value is passed back unchanged, so only the two user lists
                // are updated.
                val rule = viewModel.getPrivacyValue(key)
                viewModel.updateRule(key, rule, allowedAfter, blockedAfter)
            }
        }
    }
}
