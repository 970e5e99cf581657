/*
 * Builds the privacy settings screen in Compose from a single PrivacySettingsViewModel, which both
 * supplies the state and receives every user action. PrivacyScreen collects the view model's state
 * and stacks the sections: one PrivacyRule per entry in privacyKeyLabels, the default auto-delete
 * chips, DeviceSessions, then BlockedUsers. Each section reads the shared PrivacyUiState and only
 * calls back into the view model, so a change there is seen again through the next recomposition.
 * The device section also starts a QR scan or a typed code, and shows approval and confirmation
 * dialogs whenever the matching state fields are set.
 */
package app.settings

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.locale.StringResolver.LocalLanguage
import app.locale.StringResources
import app.util.localized
import app.locale.StringResources.translate as resolve
import app.attachment3.InviteCodes
import app.ui.ScreenHeader
import app.ui.UserDisplay
import app.util.AppUtils
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.mirafen.data.remote.dto.DeviceSessionDto

/**
 * Pairs each privacy rule key used by the view model with a Russian label; PrivacyScreen renders
 * the rules in this list order and passes each label through resolve before display.
 */
val privacyKeyLabels = listOf(
    "inputPrivacyKeyStatusTimestamp" to "Последний визит",
    "inputPrivacyKeyProfilePhoto" to "Фото профиля",
    "inputPrivacyKeyPhoneCall" to "Звонки",
    "inputPrivacyKeyChatInvite" to "Приглашения в группы",
    "inputPrivacyKeyForwards" to "Пересылка сообщений",
    "inputPrivacyKeyPhoneNumber" to "Телефон",
    "inputPrivacyKeyAbout" to "О себе",
    "inputPrivacyKeyBirthday" to "День рождения",
    "inputPrivacyKeyAddedByPhone" to "Кто находит по номеру",
    "inputPrivacyKeyVoiceMessages" to "Голосовые сообщения",
)

/**
 * Lifetime choices in seconds paired with labels, where 0 means off; for example 7 * 86_400 gives
 * 604_800 seconds for the seven-day entry.
 */
val sessionLifetimeOptions = listOf(
    0 to "Выключено",
    60 to "1 минута",
    300 to "5 минут",
    3_600 to "1 час",
    86_400 to "1 день",
    7 * 86_400 to "7 дней",
    30 * 86_400 to "30 дней",
    365 * 86_400 to "1 год",
)

/**
 * Holds no state of its own: the view model owns it, and the screen only arranges the sections
 * inside one vertically scrolling column.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PrivacyScreen(onBack: () -> Unit, viewModel: PrivacySettingsViewModel = hiltViewModel()) {
    // Collected once here and passed to the child sections, so any state emission recomposes all
    // of them.
    val state by viewModel.state.collectAsState()
    Scaffold(
        topBar = { ScreenHeader(onBack) },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            privacyKeyLabels.forEach { (key, labelKey) -> PrivacyRule(key = key, labelKey = labelKey, state = state, viewModel = viewModel) }
            // The default auto-delete for new chats: ChatPrefsContentLambda 0 draws its chips.
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(resolve("Автоудаление по умолчанию"), fontWeight = FontWeight.SemiBold)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    ChatPrefsContentLambda(viewModel, viewModel.state.collectAsState(), 0, PaddingValues())
                }
            }
            // Device sessions come after the rule list and auto-delete chips, and blocked users
            // come last, because the column draws its children in call order.
            DeviceSessions(state = state, viewModel = viewModel)
            BlockedUsers(state = state, viewModel = viewModel)
        }
    }
}

/**
 * Draws one rule as three audience buttons, an exceptions toggle and the current exception lists,
 * with an inline user search when this rule's key is the active exception key.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PrivacyRule(key: String, labelKey: String, state: PrivacyUiState, viewModel: PrivacySettingsViewModel) {
    // The mode is one of the values offered below ("everybody", "contacts", "nobody"), and it
    // selects the exception type and caption.
    val mode = viewModel.getPrivacyValue(key)
    // Exceptions invert the chosen mode: "nobody" lists who is allowed, anything else lists who is denied.
    val modeValue = if (mode == "nobody") "allow" else "deny"
    val modeText = if (mode == "nobody") resolve("Только им") else resolve("Кроме")
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(resolve(labelKey), fontWeight = FontWeight.Medium)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // The button for the current mode is disabled, so pressing the active choice again
            // cannot resend it.
            listOf("everybody" to "Все", "contacts" to "Контакты", "nobody" to "Никто").forEach { (value, text) ->
                TextButton(onClick = PolicyChoiceAction(viewModel, key, value, 0), enabled = mode != value) { Text(resolve(text)) }
            }
        }
        FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            TextButton(onClick = { viewModel.setRuleChoice(key, modeValue) }) { Text(modeText) }
        }
        PrivacyExceptions(key, modeValue, modeText, viewModel)
        // For "contacts" the rule shows two lists: users denied despite being contacts ("deny",
        // under "Кроме") and extra users allowed ("allow", under "Ещё этим").
        if (mode == "contacts") {
            TextButton(onClick = { viewModel.setRuleChoice(key, "allow") }) { Text(resolve("Добавить исключение")) }
            PrivacyExceptions(key, "allow", resolve("Ещё этим"), viewModel)
        }
        // The state holds a single exceptionKey, so the search field and its results show under at
        // most one rule at a time.
        if (state.exceptionKey == key) {
            OutlinedTextField(
                state.exceptionQuery,
                onValueChange = viewModel::onExceptionQuery,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(resolve("Поиск пользователей")) },
                singleLine = true,
            )
            // Each hit is a full-width button that hands the raw user to addException, and the
            // display text is built from its public form.
            state.exceptionHits.forEach { user ->
                TextButton(onClick = { viewModel.addException(user) }, modifier = Modifier.fillMaxWidth()) {
                    Text(UserDisplay.userDisplay(UserDisplay.toUserPublic(user)))
                }
            }
        }
    }
}

/**
 * Shows one exception list for a rule and type; tapping a user removes that user from exactly this
 * key and type.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PrivacyExceptions(key: String, ruleType: String, title: String, viewModel: PrivacySettingsViewModel) {
    val users = viewModel.getRuleUsers(key, ruleType)
    // An empty list returns before drawing anything, so no orphan caption appears.
    if (users.isEmpty()) return
    Text(resolve(title), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        users.forEach { user ->
            TextButton(onClick = { viewModel.removeException(key, ruleType, user) }) {
                Text(UserDisplay.userDisplay(UserDisplay.toUserPublic(user)))
            }
        }
    }
}

/**
 * Lists the account's sessions and handles signing in another device by QR scan or typed code,
 * along with per-session and bulk revocation.
 */
@Composable
fun DeviceSessions(state: PrivacyUiState, viewModel: PrivacySettingsViewModel) {
    val language = LocalLanguage.current
    // Scanned contents and typed codes both end up in handleScannedCode, so the view model handles
    // the two routes the same way.
    val scanLauncher = rememberLauncherForActivityResult(ScanContract()) { result -> viewModel.handleScannedCode(result.contents) }
    val scanPrompt = resolve("Наведите камеру на QR-код на экране входа")
    // While a QR request is in progress, both the scan button and the code-entry button are
    // disabled.
    val busy = state.qrBusy
    // Current session first, then the rest.
    val sortedSessions = state.sessions.sortedWith(
        compareByDescending<DeviceSessionDto> { it.current }.thenByDescending { it.lastUsedAt }
    )
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(resolve("Устройства"), fontWeight = FontWeight.SemiBold)
        Button(
            onClick = { scanLauncher.launch(ScanOptions().setPrompt(scanPrompt)) },
            modifier = Modifier.fillMaxWidth().testTag("qr-scan"),
            enabled = !busy,
        ) { Text(resolve("Сканировать QR")) }
        // rememberSaveable keeps the dialog open across configuration changes.
        var showCodeEntry by rememberSaveable { mutableStateOf(false) }
        TextButton(
            onClick = { showCodeEntry = true },
            modifier = Modifier.fillMaxWidth().testTag("qr-code-entry"),
            enabled = !busy,
        ) { Text(resolve("Ввести код")) }
        if (showCodeEntry) {
            // Because this is remembered inside the if-block, the typed code is dropped when the
            // dialog closes and starts empty the next time it opens.
            var code by rememberSaveable { mutableStateOf("") }
            val codeValid = InviteCodes.normalizeCode(code) != null
            // The confirm button closes the dialog before submitting, and stays disabled until
            // InviteCodes.normalizeCode accepts the text.
            AlertDialog(
                onDismissRequest = { showCodeEntry = false },
                confirmButton = {
                    TextButton(onClick = { showCodeEntry = false; viewModel.handleScannedCode(code) }, enabled = codeValid) { Text(resolve("Войти")) }
                },
                dismissButton = { TextButton(onClick = { showCodeEntry = false }) { Text(resolve("Отмена")) } },
                title = { Text(resolve("Ввести код")) },
                text = { OutlinedTextField(value = code, onValueChange = { code = it }, singleLine = true) },
            )
        }
        // Uses localized with explicit Russian and English texts, not resolve.
        Text(
            localized(
                "Откройте Min в браузере или на компьютере и отсканируйте QR с экрана входа — или введите код под ним.",
                "Open Min in a browser or on a computer and scan the QR from the login screen — or enter the code shown below it.",
            ),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        sortedSessions.forEach { session ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier.size(40.dp).background(MaterialTheme.colorScheme.surfaceVariant, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    val client = session.client
                    val platform = session.platform
                    // The client check ignores case, but the platform values must match exactly.
                    // For example, a client of "Desktop-Win" gives 💻, while a null client with
                    // platform "iphone" gives 🌐.
                    Text(text = if (client.equals("android", true) || platform == "Android" || platform == "iPhone") "📱" else if (client != null && client.contains("desktop", true)) "💻" else "🌐")
                }
                Column(modifier = Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The name falls back from deviceName to label to platform and then to a
                        // generic "Сессия". weight(1f, fill = false) lets a long name shrink
                        // without pushing the "это устройство" badge off the row.
                        Text(
                            text = session.deviceName ?: session.label ?: session.platform ?: resolve("Сессия"),
                            modifier = Modifier.weight(1f, fill = false),
                            fontWeight = FontWeight.Medium,
                            maxLines = 1,
                        )
                        if (session.current) {
                            Text(
                                text = resolve("это устройство"),
                                modifier = Modifier.padding(start = 6.dp),
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    }
                    // This platform label shadows the client val used for the icon, and it is
                    // shown only when it is not blank.
                    val client = AppUtils.formatPlatformLabel(
                        client = session.client,
                        appVersion = session.appVersion,
                        platform = session.platform,
                    )
                    if (!client.isBlank()) {
                        Text(text = client, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                    }
                    // The current session always reads as online. For the others, a blank relative
                    // time becomes null so listOfNotNull drops it.
                    val activity = if (session.current) {
                        resolve("в сети")
                    } else {
                        StringResources.formatRelativeTime(session.lastUsedAt, language).takeIf { !it.isBlank() }
                    }
                    // Null parts are skipped, so a session with only ip and location shows "ip ·
                    // location" with no trailing separator.
                    val info = listOfNotNull(session.ip, session.location, activity).joinToString(" · ")
                    Text(text = info, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                }
                // The current session has no revoke button, so this row cannot end the session in
                // use.
                if (!session.current) {
                    TextButton(onClick = { viewModel.revokeSession(session) }) { Text(resolve("Завершить")) }
                }
            }
        }
        // The bulk action appears only when at least one other session exists. It first sets
        // confirmRevokeOthers through requestRevokeOthers, and the dialog below then confirms or
        // dismisses.
        if (sortedSessions.any { !it.current }) {
            TextButton(onClick = { viewModel.requestRevokeOthers() }) { Text(resolve("Завершить другие сеансы")) }
        }
    }
    if (state.confirmRevokeOthers) {
        AlertDialog(
            onDismissRequest = { viewModel.dismissRevokeOthers() },
            confirmButton = { TextButton(onClick = { viewModel.confirmRevokeOthers() }) { Text(resolve("Завершить")) } },
            dismissButton = { TextButton(onClick = { viewModel.dismissRevokeOthers() }) { Text(resolve("Отмена")) } },
            title = { Text(resolve("Завершить другие сеансы?")) },
            text = { Text(resolve("Все остальные устройства выйдут из аккаунта.")) },
        )
    }
    // Copying qrDevice to a local val lets the null check smart-cast it inside the dialog.
    val device = state.qrDevice
    // The approval dialog needs both a token and a device. Tapping outside it counts as declining,
    // and submitPending sends the pending token.
    if (state.qrToken != null && device != null) {
        AlertDialog(
            onDismissRequest = viewModel::declineQr,
            confirmButton = { TextButton(onClick = { viewModel.submitPending() }) { Text(resolve("Разрешить")) } },
            dismissButton = { TextButton(onClick = { viewModel.declineQr() }) { Text(resolve("Отклонить")) } },
            icon = { Text("🔐") },
            title = { Text(resolve("Вход на новом устройстве")) },
            text = { Text(device.deviceName.orEmpty()) },
        )
    }
}

/**
 * Lists blocked users as full-width buttons, and a tap on any of them calls unblock for that user.
 */
@Composable
fun BlockedUsers(state: PrivacyUiState, viewModel: PrivacySettingsViewModel) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(resolve("Заблокированные"), fontWeight = FontWeight.SemiBold)
        // The placeholder is drawn only for an empty list, and the forEach below then adds
        // nothing.
        if (state.blocks.isEmpty()) {
            Text(resolve("Никого нет"), color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        state.blocks.forEach { user ->
            // The recovered label names the action: "<name> · Разблокировать".
            TextButton(onClick = { viewModel.unblock(user) }, modifier = Modifier.fillMaxWidth(), content = unblockButtonContent(user, 0))
        }
    }
}
