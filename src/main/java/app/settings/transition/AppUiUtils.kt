/*
 * Gathers the settings screen's UI pieces: two icon getters, the encrypted preferences that hold
 * the auth token, and the settings screen itself. ActionsScreen runs SettingsBody with the given
 * callbacks and view model. SettingsBody collects SettingsViewModel.uiState and draws every field
 * and row from that one snapshot. Edits go through ProfileFieldFunction handlers, and actions go
 * through LoginActionDispatcher instances, each chosen by a kind number. Switches and dialog
 * confirm buttons come from SettingsRowContent, which reads the shared stateHolder or a dialog's
 * own flag. The private helpers Dialog, SwitchRow, SlotLink, Link and Field give the rows a common
 * layout.
 */
package app.settings.transition

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.ui.graphics.vector.ImageVector
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.material.icons.filled.PersonAdd
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.settings.SettingsViewModel
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.chat.AuthFlowAction
import app.emoji.sync.ThemeMode
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.locale.StringResolver
import app.locale.StringResources.localized
import app.settings.SettingsBodyLambda
import app.settings.SettingsChoiceContent
import app.settings.SettingsComposables
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import app.settings.SettingsRowContent
import app.settings.actions.LoginActionDispatcher
import app.settings.actions.ProfileFieldFunction
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Helpers that AuthTokenStore shares with the settings screens. */
object AppUiUtils {
    /** Beside "Приглашения" in the chat list's create menu, and the settings' invitations row (SettingsComposableLambda 10). */
    @JvmStatic
    val personAddIcon: ImageVector get() = Icons.Filled.PersonAdd

    /** Beside "Открыть" in a file's actions (ChatActionLambda2 slot 23). */
    @JvmStatic
    val attachFileIcon: ImageVector get() = Icons.Filled.AttachFile

    /**
     * The token's encrypted preferences, keyed by a master key in the Android keystore; throws
     * where the keystore is unavailable, and AuthTokenStore then keeps the token in plain storage.
     */
    fun createEncryptedPrefs(context: Context): SharedPreferences {
        // No exception is caught here, so keystore trouble while building the key reaches the
        // caller as the exception described above.
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        // The file name is fixed, so every call opens the same encrypted file. AES256_SIV is
        // deterministic, so a preference name always encrypts the same way and lookups by name
        // still work; the values use AES256_GCM.
        return EncryptedSharedPreferences.create(
            context,
            "minchat_secure_prefs",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    /**
     * The settings route's screen under the name its route body calls (ListRouteContent case 0),
     * given the composer the route body runs in: back, the invites, privacy, chat preferences, bots
     * and emoji pack screens, then what follows logout. A null view model lets the screen take its own.
     */
    @JvmStatic
    fun ActionsScreen(
        onBack: ng.a_2,
        onInvites: ng.a_2,
        onPrivacy: ng.a_2,
        onChatPrefs: ng.a_2,
        onBots: ng.a_2,
        onEmojiPacks: ng.a_2,
        onLoggedOut: ng.a_2,
        viewModel: SettingsViewModel?,
        composer: f1.p_2,
        changed: Int,
    ) {
        // The view model default is resolved only when the lambda runs inside composition, which
        // hiltViewModel needs because it is itself a composable.
        val content: @Composable () -> Unit = {
            SettingsBody(onBack, onInvites, onPrivacy, onChatPrefs, onBots, onEmojiPacks, onLoggedOut, viewModel ?: hiltViewModel())
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }

    /** A recovered label slot, drawn in place. */
    @Composable
    private fun Slot(slot: n1.a_2) {
        // Lets a label slot stand wherever a plain composable content lambda is expected, such as
        // the app bar title and the dialog title and text.
        slot.invoke(currentComposer, 0)
    }

    /**
     * The body the lost entry drew, laid out from the recovered parts: the labels of
     * SettingsComposables, the field handlers of ProfileFieldFunction, the switches and dialog buttons
     * of SettingsRowContent (with DismissDialogAction), the save and system rows of
     * LoginActionDispatcher.
     */
    @OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
    @Composable
    private fun SettingsBody(
        onBack: ng.a_2,
        onInvites: ng.a_2,
        onPrivacy: ng.a_2,
        onChatPrefs: ng.a_2,
        onBots: ng.a_2,
        onEmojiPacks: ng.a_2,
        onLoggedOut: ng.a_2,
        viewModel: SettingsViewModel,
    ) {
        // Every read below uses this one snapshot, and each new emission of uiState recomposes the
        // whole body.
        val state = viewModel.uiState.collectAsState().value
        // SettingsRowContent reads the state (switch rows) and DismissDialogAction hides a dialog
        // through one MutableState each.
        val stateHolder = remember { mutableStateOf<Any?>(state) }.apply { value = state }
        // The three dialog flags start as false. Dialog shows a dialog only while its value is
        // exactly true, so null would hide it as well.
        val logoutDialog = remember { mutableStateOf<Any?>(false) }
        val logoutAllDialog = remember { mutableStateOf<Any?>(false) }
        val deleteDialog = remember { mutableStateOf<Any?>(false) }
        // This scope belongs to the composition, so the password-change request launched in it is
        // cancelled if the body leaves composition.
        val scope = rememberCoroutineScope()
        // GetContent returns null when the user backs out of the picker, and avatarUri then stays
        // as it was. A picked uri goes straight into uiState.
        val pickAvatar = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) viewModel.uiState.update { it.copy(avatarUri = uri) }
        }
        // Keyed on loggedOut, so the effect reruns only when the flag changes. It calls
        // onLoggedOut once the flag turns true, or at once if it is already true on first
        // composition.
        LaunchedEffect(state.loggedOut) { if (state.loggedOut) onLoggedOut() }
        // The system pages the rows open change what refreshState reads: it reads them again on coming back.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.refreshState() }
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Slot(SettingsComposables.settingsTitleSlot) },
                    navigationIcon = { IconButton(onClick = { onBack() }) { Slot(SettingsComposables.backButtonSlot) } },
                )
            },
        ) { padding ->
            Column(
                modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Shows nothing while error is null.
                state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                IconButton(onClick = { pickAvatar.launch("image/*") }) { Slot(SettingsComposables.editAvatarActionSlot) }
                // Shows an empty string while user is null. With no handler and readOnly set, the
                // field cannot be changed.
                Field(state.user?.email ?: "", SettingsComposables.emailLabelSlot, null, readOnly = true)
                // The e-mail change: the new address (and the password) ask for a code, the code confirms it
                // (LoginActionDispatcher's e-mail kind, 17 here).
                Field(state.newEmail, SettingsComposables.newEmailLabelSlot, ProfileFieldFunction(21, viewModel))
                // Shown only when isViaGoogle is false; ProfileFieldFunction kind 22 receives its
                // text.
                if (!state.isViaGoogle) {
                    Field(state.emailChangePassword, SettingsComposables.passwordFieldLabelSlot, ProfileFieldFunction(22, viewModel), password = true)
                }
                // Appears only while emailChangePending is set; a null code shows as blank.
                if (state.emailChangePending) {
                    Field(state.emailChangeCode.orEmpty(), SettingsComposables.codeFieldLabelSlot, ProfileFieldFunction(23, viewModel))
                }
                // remember(viewModel) keeps one dispatcher across recompositions and builds a new
                // one only for a new view model. The label switches between requesting and
                // confirming on emailChangePending, and the button is disabled while
                // emailChangeLoading is set.
                OutlinedButton(onClick = remember(viewModel) { LoginActionDispatcher(17, viewModel) }, enabled = !state.emailChangeLoading, modifier = Modifier.fillMaxWidth()) {
                    Text(localized(if (state.emailChangePending) "Подтвердить" else "Сменить email"))
                }
                // Kinds 20, 24 and 25 edit the name, phone and about text; the phone field's hint
                // is the who-sees-number slot.
                Field(state.name, SettingsComposables.nameLabelSlot, ProfileFieldFunction(20, viewModel))
                Field(state.phone, SettingsComposables.phoneFieldLabelSlot, ProfileFieldFunction(24, viewModel), SettingsComposables.whoSeesNumberTitleSlot)
                Field(state.about, SettingsComposables.aboutSelfTitleSlot, ProfileFieldFunction(25, viewModel))
                // Each of the three birthday fields has weight 1f, so they split the row's width
                // into equal thirds. Kinds 10, 11 and 12 edit the day, month and year.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Field(state.birthdayDay, SettingsComposables.dayLabelSlot, ProfileFieldFunction(10, viewModel), modifier = Modifier.weight(1f))
                    Field(state.birthdayMonth, SettingsComposables.monthLabelSlot, ProfileFieldFunction(11, viewModel), modifier = Modifier.weight(1f))
                    Field(state.birthdayYear, SettingsComposables.yearLabelSlot, ProfileFieldFunction(12, viewModel), modifier = Modifier.weight(1f))
                }
                // Save is enabled only while hasChanges is set and no save is running, so a second
                // tap cannot start another save.
                val onSave = remember(viewModel) { LoginActionDispatcher(15, viewModel) }
                Button(onClick = onSave, enabled = state.hasChanges && !state.saving, modifier = Modifier.fillMaxWidth()) {
                    Text(localized("Сохранить"))
                }

                // The language and theme rows are SettingsChoiceContent's segmented buttons.
                Text(localized("Язык"), fontWeight = FontWeight.SemiBold)
                // Kind 0 draws the language choices. The row scope is passed as the receiver, so
                // the choice buttons are placed inside this segmented row.
                SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
                    SettingsChoiceContent(viewModel, stateHolder, 0).invoke(this, f1.p_2.wrap(currentComposer), 0)
                }
                Text(localized("Тема"), fontWeight = FontWeight.SemiBold)
                // Kind 1 draws the theme choices from the same stateHolder.
                SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
                    SettingsChoiceContent(viewModel, stateHolder, 1).invoke(this, f1.p_2.wrap(currentComposer), 0)
                }

                // SettingsRowContent kind 2 is the push switch. It reads the current state through
                // stateHolder, which is refreshed on every recomposition.
                SwitchRow(SettingsComposables.pushNotificationsTitleSlot, SettingsComposables.newMessagesWhenClosedSlot) {
                    SettingsRowContent(viewModel, stateHolder, 2).invoke(f1.p_2.wrap(currentComposer), 0)
                }
                // Kind 3 is the sounds switch.
                SwitchRow(SettingsComposables.soundSettingSlot, SettingsComposables.shortSignalSettingSlot) {
                    SettingsRowContent(viewModel, stateHolder, 3).invoke(f1.p_2.wrap(currentComposer), 0)
                }
                // What the system allows, each opening its system settings page (refreshState reads them).
                Link(localized("Уведомления"), localized(if (state.systemNotificationsOk) "Включены" else "Выключены — входящие могут не дойти"), remember(viewModel) { LoginActionDispatcher(12, viewModel) })
                // Each hint follows the flag refreshState last read, so the ON_RESUME effect
                // updates it after the user returns from the system page.
                Link(localized("Входящие звонки"), localized(if (state.fullScreenIntentOk) "Разрешено" else "Выключено"), remember(viewModel) { LoginActionDispatcher(13, viewModel) })
                Link(localized("Фон / батарея"), localized(if (state.batteryUnrestricted) "Без ограничений" else "Выключено"), remember(viewModel) { LoginActionDispatcher(14, viewModel) })
                app.settings.AppLockScreen(null)

                // Each SlotLink only calls its navigation callback; the other screens load their
                // own data.
                SlotLink(SettingsComposables.chatsSettingSlot, SettingsComposables.quickReactionsSettingSlot) { onChatPrefs() }
                // SettingsBodyLambda gets a separate hiltViewModel() instance, resolved in this
                // composition, not the screen's viewModel.
                SettingsBodyLambda(hiltViewModel(), 0, 0).invoke(f1.p_2.wrap(currentComposer), 0)
                SlotLink(SettingsComposables.privacySettingSlot, SettingsComposables.profileQrSettingSlot) { onPrivacy() }
                SlotLink(SettingsComposables.myBotsSettingSlot, SettingsComposables.createBotSettingSlot) { onBots() }
                SlotLink(SettingsComposables.invitationsSettingSlot, SettingsComposables.backIconSlot) { onInvites() }
                SlotLink(SettingsComposables.emojiSetsSettingSlot, SettingsComposables.createMailsSettingSlot) { onEmojiPacks() }

                // Google accounts have no password to change; canChangePassword holds the rules.
                if (!state.isViaGoogle) {
                    // Kinds 15, 16 and 17 edit the current, new and repeated password; the new
                    // password field carries the minimum-length hint.
                    Field(state.currentPassword, SettingsComposables.currentPasswordLabelSlot, ProfileFieldFunction(15, viewModel), password = true)
                    Field(state.newPassword, SettingsComposables.newPasswordLabelSlot, ProfileFieldFunction(16, viewModel), SettingsComposables.minPasswordHintSlot, password = true)
                    Field(state.newPasswordConfirm, SettingsComposables.repeatPasswordLabelSlot, ProfileFieldFunction(17, viewModel), password = true)
                    // The form is read before changingPassword is set, and the flag is set before
                    // the launch, so the button is disabled before the request starts.
                    Button(
                        onClick = {
                            val form = viewModel.uiState.value
                            viewModel.uiState.update { it.copy(changingPassword = true) }
                            scope.launch {
                                // The typed passwords are cleared only on success, so an error keeps them for a retry.
                                when (val result = viewModel.authRepository.changePassword(form.currentPassword, form.newPassword, form.newPasswordConfirm)) {
                                    is ApiSuccess -> {
                                        // The text of the success message is the request's own
                                        // result data.
                                        viewModel.toastStore.showSuccess(result.data)
                                        viewModel.uiState.update { it.copy(currentPassword = "", newPassword = "", newPasswordConfirm = "", changingPassword = false) }
                                    }
                                    is ApiError -> {
                                        viewModel.toastStore.showError(result.message)
                                        // Clearing changingPassword re-enables the button for
                                        // another try.
                                        viewModel.uiState.update { it.copy(changingPassword = false) }
                                    }
                                }
                            }
                        },
                        enabled = state.canChangePassword && !state.changingPassword,
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text(localized("Сменить пароль")) }
                }

                // Disabled while checkingUpdate is set, so taps cannot stack update checks.
                OutlinedButton(onClick = { viewModel.checkForUpdates(true) }, enabled = !state.checkingUpdate, modifier = Modifier.fillMaxWidth()) {
                    Text(localized("Проверить обновления"))
                }
                // Opens only the confirmation dialog; logging out happens in that dialog's confirm
                // button. Both logout buttons are disabled while loggingOut is set.
                OutlinedButton(onClick = { logoutDialog.value = true }, enabled = !state.loggingOut, modifier = Modifier.fillMaxWidth()) {
                    SettingsComposables.logoutLabelSlot.invoke(this, currentComposer, 0)
                }
                // Opens the log-out-everywhere confirmation in the same way.
                TextButton(onClick = { logoutAllDialog.value = true }, enabled = !state.loggingOut, modifier = Modifier.fillMaxWidth()) {
                    SettingsComposables.logoutAllLabelSlot.invoke(this, currentComposer, 0)
                }
                // The danger zone: the password, or for Google accounts the typed keyword, confirms.
                if (state.isViaGoogle) {
                    // Kind 18 receives the typed confirmation word, and the delete label slot is
                    // its hint.
                    Field(state.deleteConfirmation, SettingsComposables.confirmationLabelSlot, ProfileFieldFunction(18, viewModel), SettingsComposables.deleteLabelSlot)
                } else {
                    // Kind 19 receives the password that confirms deletion.
                    Field(state.deletePassword, SettingsComposables.passwordLabelSlot, ProfileFieldFunction(19, viewModel), password = true)
                }
                // Opens the dialog only when canDeleteAccount is set and no deletion is running.
                TextButton(onClick = { deleteDialog.value = true }, enabled = state.canDeleteAccount && !state.deletingAccount, modifier = Modifier.fillMaxWidth()) {
                    Text(localized("Удалить аккаунт"), color = MaterialTheme.colorScheme.error)
                }
            }
        }
        // Each dialog's confirm button is SettingsRowContent's (DismissDialogAction hides the dialog
        // and acts); the cancel buttons only hide it.
        Dialog(logoutDialog, SettingsComposables.logoutQuestionSlot, SettingsComposables.reloginPromptSlot, SettingsComposables.cancelButtonSlot) {
            // Kind 4 confirms logout. SettingsRowContent gets this dialog's own flag, so it can
            // hide the dialog as it acts.
            SettingsRowContent(viewModel, logoutDialog, 4).invoke(f1.p_2.wrap(currentComposer), 0)
        }
        Dialog(logoutAllDialog, SettingsComposables.logoutAllPromptSlot, SettingsComposables.sessionsNoticeSlot, SettingsComposables.confirmCancelButtonSlot) {
            // Kind 0 confirms logging out of all sessions.
            SettingsRowContent(viewModel, logoutAllDialog, 0).invoke(f1.p_2.wrap(currentComposer), 0)
        }
        Dialog(deleteDialog, SettingsComposables.deleteAccountQuestionSlot, SettingsComposables.dataDeletedNoticeSlot, SettingsComposables.fallbackCancelButtonSlot) {
            // Kind 1 confirms account deletion.
            SettingsRowContent(viewModel, deleteDialog, 1).invoke(f1.p_2.wrap(currentComposer), 0)
        }
    }

    /**
     * Tapping outside, pressing back and pressing cancel each set the flag to false. The next
     * recomposition then returns early and removes the dialog.
     */
    @Composable
    private fun Dialog(shown: MutableState<Any?>, title: n1.a_2, text: n1.a_2, cancel: n1.a_2, confirm: @Composable () -> Unit) {
        if (shown.value != true) return
        AlertDialog(
            onDismissRequest = { shown.value = false },
            confirmButton = confirm,
            dismissButton = { TextButton(onClick = { shown.value = false }) { cancel.invoke(this, currentComposer, 0) } },
            title = { Slot(title) },
            text = { Slot(text) },
        )
    }

    /**
     * The text column has weight 1f, so the switch sits at the row's end, vertically centred.
     */
    @Composable
    private fun SwitchRow(title: n1.a_2, hint: n1.a_2, switch: @Composable () -> Unit) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Slot(title)
                Slot(hint)
            }
            switch()
        }
    }

    /**
     * The padding comes after clickable, so the touch area includes the vertical padding.
     */
    @Composable
    private fun SlotLink(title: n1.a_2, hint: n1.a_2, onClick: () -> Unit) {
        Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)) {
            Slot(title)
            Slot(hint)
        }
    }

    /**
     * Like SlotLink but with plain strings; the hint uses the smaller onSurfaceVariant style so it
     * reads as secondary.
     */
    @Composable
    private fun Link(label: String, hint: String, onClick: () -> Unit) {
        Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)) {
            Text(label)
            Text(hint, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }

    /**
     * With a null handler, edits are dropped: value still comes from state, so the typed text
     * never shows.
     */
    @Composable
    private fun Field(
        value: String,
        label: n1.a_2,
        onChange: ((String) -> Any?)?,
        hint: n1.a_2? = null,
        modifier: Modifier = Modifier.fillMaxWidth(),
        password: Boolean = false,
        readOnly: Boolean = false,
    ) {
        // singleLine keeps Enter from adding new lines, and password fields mask their characters.
        OutlinedTextField(
            value = value,
            onValueChange = { onChange?.invoke(it) },
            modifier = modifier,
            label = { Slot(label) },
            supportingText = hint?.let { { Slot(it) } },
            singleLine = true,
            readOnly = readOnly,
            visualTransformation = if (password) PasswordVisualTransformation() else VisualTransformation.None,
        )
    }
}
