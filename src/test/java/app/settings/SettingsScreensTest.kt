package app.settings

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import kotlinx.coroutines.flow.first
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import app.di.SingletonComponentImpl
import com.mirafen.MainActivity
import com.mirafen.MiraFen
import com.mirafen.data.remote.dto.AuthPasswordRequest
import com.mirafen.data.remote.dto.BlockUserRequest
import com.mirafen.data.remote.dto.SetReminderRequest
import okhttp3.MultipartBody
import standin.signUp
import com.mirafen.data.remote.dto.AuthRegisterRequest
import com.mirafen.data.remote.dto.AuthStartRequest
import com.mirafen.data.remote.dto.AuthVerifyCodeRequest
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer
import java.util.concurrent.CopyOnWriteArrayList
import android.view.WindowManager
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.PowerManager
import androidx.lifecycle.Lifecycle
import android.provider.Settings
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.client.android.Intents
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/** Settings, privacy and invites as a signed-in user reaches them from the chat list's menu, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val log = CopyOnWriteArrayList<String>()
    private val server = StandInServer().apply { onLog { log += it } }

    /** Alice signs up on the stand-in and her token is stored before MainActivity starts, so it opens signed in. */
    @get:Rule(order = 0) val signedIn = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                server.start()
                try {
                    val component = ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl
                    val api = component.apiProvider.get()
                    runBlocking {
                        val ticket = api.authStart(AuthStartRequest("alice@example.org")).ticket!!
                        val code = Regex("one-time code for alice@example.org: (\\d{6})").find(log.joinToString("\n"))!!.groupValues[1]
                        val verified = api.authVerifyCode(AuthVerifyCodeRequest(ticket, code))
                        component.tokenStoreProvider.get().saveToken(api.authRegisterProfile(AuthRegisterRequest(verified.ticket!!, "Alice", "secret123", "secret123")).token!!)
                    }
                    base.evaluate()
                } finally { server.stop() }
            }
        }
    }
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val alice get() = server.state.users.values.first { it.email == "alice@example.org" }

    private fun eventually(condition: () -> Boolean) = standin.eventually(compose, condition)

    private fun waitFor(text: String) = eventually { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** From the chat list's "Создать" menu, as the user goes. */
    private fun openFromMenu(item: String) {
        waitFor("Min")
        compose.onAllNodesWithText("Позже").fetchSemanticsNodes().takeIf { it.isNotEmpty() }?.let { compose.onNodeWithText("Позже").performClick() }
        compose.onNodeWithContentDescription("Создать").performClick()
        compose.onNodeWithText(item).performClick()
    }

    @Test
    fun settingsShowTheProfileAndSaveAChangedName() {
        openFromMenu("Настройки")
        waitFor("alice@example.org")
        waitFor("Alice")
        compose.onNodeWithText("Alice").performTextClearance()
        compose.onNodeWithText("Имя").performTextInput("Alice Liddell")
        // The profile's "Сохранить" comes before the app lock's.
        compose.onAllNodesWithText("Сохранить")[0].performScrollTo().performClick()
        eventually { alice.name == "Alice Liddell" }
    }

    @Test
    fun loggingOutEndsTheSessionWipesTheTokenAndShowsLogin() {
        openFromMenu("Настройки")
        compose.onNodeWithText("Выйти").performScrollTo().performClick()
        // The dialog's confirm button (SettingsRowContent with DismissDialogAction 2) follows the screen's own.
        compose.onAllNodesWithText("Выйти").onLast().performClick()
        val component = ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl
        eventually { component.tokenStoreProvider.get().getToken() == null }
        eventually { server.state.sessions.values.none { it.userId == alice.id } }
        waitFor("Телефон или email")
    }

    @Test
    fun aNewPasswordNeedsDigitsAndThenChangesOnTheServer() {
        openFromMenu("Настройки")
        val before = alice.passwordHash
        // The password change's "Текущий пароль" follows the e-mail change's.
        compose.onAllNodesWithText("Текущий пароль").onLast().performScrollTo().performTextInput("secret123")
        listOf("Новый пароль", "Повтор нового пароля").forEach { compose.onNodeWithText(it).performScrollTo().performTextInput("lettersonly") }
        // Letters alone break the rule (at least 8 characters, letters and digits): the change stays off.
        compose.onNodeWithText("Сменить пароль").performScrollTo().assertIsNotEnabled()
        listOf("Новый пароль", "Повтор нового пароля").forEach { compose.onNodeWithText(it).performTextInput("7") }
        compose.onNodeWithText("Сменить пароль").performScrollTo().performClick()
        eventually { alice.passwordHash != before }
    }

    @Test
    fun deletingTheAccountWithThePasswordLogsOut() {
        openFromMenu("Настройки")
        val user = alice
        compose.onNodeWithText("Пароль").performScrollTo().performTextInput("secret123")
        compose.onNodeWithText("Удалить аккаунт").performScrollTo().performClick()
        // The dialog's "Удалить" is SettingsRowContent 1 with DismissDialogAction 1.
        compose.onNodeWithText("Удалить").performClick()
        eventually { user.deleted }
        eventually { (ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl).tokenStoreProvider.get().getToken() == null }
        waitFor("Телефон или email")
    }

    /** A second device signs in with the password. */
    private fun signInOnAnotherDevice() {
        runBlocking {
            val api = (ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl).apiProvider.get()
            api.authPassword(AuthPasswordRequest(api.authStart(AuthStartRequest("alice@example.org")).ticket!!, "secret123"))
        }
        eventually { server.state.sessions.values.count { it.userId == alice.id } == 2 }
    }

    @Test
    fun loggingOutEverywhereEndsTheOtherDevicesSessionToo() {
        signInOnAnotherDevice()
        openFromMenu("Настройки")
        compose.onNodeWithText("Выйти со всех устройств").performScrollTo().performClick()
        // The dialog's confirm button is SettingsRowContent 0 with DismissDialogAction 0.
        compose.onNodeWithText("Выйти везде").performClick()
        eventually { server.state.sessions.values.none { it.userId == alice.id } }
        eventually { (ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl).tokenStoreProvider.get().getToken() == null }
        waitFor("Телефон или email")
    }

    @Test
    fun sessionsListThisOneAndEndingTheOthersRevokesThem() {
        signInOnAnotherDevice()
        openFromMenu("Настройки")
        compose.onNodeWithText("Приватность").performScrollTo().performClick()
        // The sessions load after the screen: this one and the other device.
        waitFor("Завершить другие сеансы")
        compose.onNodeWithText("Завершить другие сеансы").performScrollTo().performClick()
        // The dialog's confirm button follows the other session's own "Завершить".
        compose.onAllNodesWithText("Завершить").onLast().performClick()
        eventually { server.state.sessions.values.count { it.userId == alice.id } == 1 }
    }

    @Test
    fun aChangedPrivacyRuleIsSavedOnTheServer() {
        openFromMenu("Настройки")
        compose.onNodeWithText("Приватность").performScrollTo().performClick()
        waitFor("Последний визит")
        // The first rule on screen is last seen; its "Никто" is the first of them.
        compose.onAllNodesWithText("Никто")[0].performClick()
        eventually { alice.privacy["inputPrivacyKeyStatusTimestamp"]!!.last().kind == "privacyValueDisallowAll" }
    }

    @Test
    fun aCreatedInviteShowsItsCode() {
        openFromMenu("Приглашения")
        // The personal code's card loads above the form; the list is lazy, so items are scrolled to.
        waitFor("QR-код приглашения")
        val list = compose.onNode(hasScrollToNodeAction())
        list.performScrollToNode(hasText("Создать код приглашения"))
        compose.onNodeWithText("Создать код приглашения").performClick()
        eventually { server.state.invites.values.any { it.ownerId == alice.id && !it.personal } }
        val code = server.state.invites.values.first { it.ownerId == alice.id && !it.personal }.code
        eventually { list.performScrollToNode(hasText(code)); true }
    }

    @Test
    fun aPinIsSetChangedAndTurnedOffAndTheScreenHidden() {
        openFromMenu("Настройки")
        val lock = (ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl).appLockStoreProvider.get()
        fun save(pin: String) {
            listOf("app_lock_pin", "app_lock_pin_again").forEach {
                compose.onNodeWithTag(it).performScrollTo().performTextClearance()
                compose.onNodeWithTag(it).performTextInput(pin)
            }
            compose.onNodeWithTag("app_lock_save").performScrollTo().performClick()
        }
        // Three digits break the rule (4 to 12): nothing is stored.
        save("123")
        waitFor("Код — от 4 до 12 цифр")
        save("1234")
        // The section turns to the set PIN's choices once the store publishes it.
        waitFor("Сменить код")
        // The code keeps a fingerprint copy of the data key; fingerprint unlock turned off drops it.
        eventually { lock.crypto.prefs.contains("bio") }
        compose.onNodeWithText("Разблокировка отпечатком").performScrollTo().performClick()
        eventually { !lock.prefs.getBoolean("biometric", true) && !lock.crypto.prefs.contains("bio") }
        compose.onNodeWithText("Через 5 мин").performScrollTo().performClick()
        eventually { lock.prefs.getInt("auto_lock_min", 1) == 5 }
        val first = lock.prefs.getString("hash", null)
        compose.onNodeWithText("Сменить код").performScrollTo().performClick()
        save("5678")
        eventually { lock.prefs.getString("hash", null) != first }
        waitFor("Сменить код")
        // The secure screen reaches the window.
        compose.onNodeWithText("Скрывать содержимое").performScrollTo().performClick()
        eventually { compose.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0 }
        compose.onNodeWithText("Выключить").performScrollTo().performClick()
        compose.onAllNodesWithText("Выключить").onLast().performClick()
        eventually { !lock.isConfigured() }
    }

    @Test
    fun theEmailChangesWithTheSentCodeAndAWrongPasswordIsRefused() {
        openFromMenu("Настройки")
        val user = alice
        compose.onNodeWithText("Новый email").performScrollTo().performTextInput("alice@new.example")
        val password = compose.onAllNodesWithText("Текущий пароль")[0]
        password.performScrollTo().performTextInput("wrong123")
        compose.onNodeWithText("Сменить email").performScrollTo().performClick()
        waitFor("Неверный пароль")
        password.performTextClearance()
        password.performTextInput("secret123")
        compose.onNodeWithText("Сменить email").performScrollTo().performClick()
        // The stand-in prints the code it sent to the new address.
        waitFor("Код из письма")
        val code = Regex("one-time code for alice@new.example: (\\d{6})").find(log.joinToString("\n"))!!.groupValues[1]
        compose.onNodeWithText("Код из письма").performScrollTo().performTextInput(code)
        compose.onNodeWithText("Подтвердить").performScrollTo().performClick()
        eventually { user.email == "alice@new.example" }
        waitFor("alice@new.example")
    }

    @Test
    fun aBlockedUserIsListedAndUnblocked() {
        runBlocking {
            val api = (ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl).apiProvider.get()
            api.blockUser(BlockUserRequest(api.signUp(log, "bob@example.org", "Bob").user!!.id))
        }
        openFromMenu("Настройки")
        compose.onNodeWithText("Приватность").performScrollTo().performClick()
        // The recovered label adds the action to the name, in the app's language ("Разблокировать" or "Unblock").
        eventually { compose.onAllNodes(hasText("Bob · ", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Bob · ", substring = true)).performScrollTo().performClick()
        eventually { alice.blocked.isEmpty() }
        waitFor("Никого нет")
    }

    @Test
    fun theDefaultAutoDeleteIsSavedOnTheServer() {
        openFromMenu("Настройки")
        compose.onNodeWithText("Приватность").performScrollTo().performClick()
        waitFor("Автоудаление по умолчанию")
        compose.onNodeWithText("1 день").performScrollTo().performClick()
        eventually { alice.autoDelete == 86_400 }
    }

    @Test
    fun myRemindersAreListedRemovedAndOpened() {
        // Two notes in Alice's Saved messages, each with a reminder tomorrow.
        runBlocking {
            val api = (ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl).apiProvider.get()
            val saved = api.getSaved().conversation!!.id
            listOf("Купить хлеб", "Позвонить маме").forEach {
                val sent = api.sendMessageMultipart(saved, listOf(MultipartBody.Part.createFormData("content", it), MultipartBody.Part.createFormData("client_id", it)))
                api.setReminder(sent.id, SetReminderRequest(java.time.OffsetDateTime.now().plusDays(1).toString()))
            }
        }
        openFromMenu("Настройки")
        compose.onNodeWithText("Чаты").performScrollTo().performClick()
        waitFor("Позвонить маме")
        waitFor("Купить хлеб")
        // The first "Убрать" is the earlier-set reminder's row.
        compose.onAllNodesWithText("Убрать")[0].performScrollTo().performClick()
        eventually { server.state.reminders.size == 1 }
        eventually { compose.onAllNodes(hasText("Купить хлеб")).fetchSemanticsNodes().isEmpty() }
        // Tapping the row that is left opens its message's chat.
        compose.onNodeWithText("Позвонить маме").performScrollTo().performClick()
        eventually { compose.onAllNodes(hasText("Напоминания")).fetchSemanticsNodes().isEmpty() }
        waitFor("Позвонить маме")
    }

    @Test
    fun theChosenLanguageAndThemeAreApplied() {
        openFromMenu("Настройки")
        compose.onNodeWithText("Русский").performScrollTo().performClick()
        eventually { app.locale.StringResolver.current() == "ru" && alice.locale == "ru" }
        // The theme goes to the app's settings and comes back to the row as the chosen one.
        compose.onNodeWithText("Свет").performScrollTo().performClick()
        eventually { runBlocking { (ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl).appSettingsProvider.get().themeFlow.first() } == "light" }
        eventually { runCatching { compose.onNodeWithText("Свет").assertIsSelected() }.isSuccess }
    }

    @Test
    fun quickReactionsAreChosenAndReset() {
        // The first set's seventh emoji is not among the six quick ones by default.
        val extra = server.state.emojiSets.values.first().emojis[6]
        openFromMenu("Настройки")
        compose.onNodeWithText("Чаты").performScrollTo().performClick()
        waitFor("Быстрые реакции")
        compose.onNodeWithContentDescription("Добавить").performScrollTo().performClick()
        waitFor(extra.unicode!!)
        compose.onAllNodesWithText(extra.unicode!!).onLast().performClick()
        eventually { alice.quickReactions?.contains(extra.id) == true }
        compose.onNodeWithText("Сбросить").performScrollTo().performClick()
        eventually { alice.quickReactions == null }
    }

    /** A browser asks the stand-in for a login QR: its token, the QR's text and the code its screen shows under it. */
    private fun browserLoginQr(): Triple<String, String, String> {
        val created = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("https://messenger.example/api/auth/qr/create")
            .header("X-Device-Name", "Firefox on a laptop").post(okhttp3.RequestBody.create(null, ByteArray(0))).build()).execute().use { it.body!!.string() }
        val field = { name: String -> Regex("\"$name\":\"([\\w:-]+)\"").find(created)!!.groupValues[1] }
        return Triple(field("token"), field("qr"), field("code"))
    }

    /** The device is shown before the approval; "Разрешить" approves it on the server. */
    private fun approve(token: String) {
        waitFor("Firefox on a laptop")
        compose.onNodeWithText("Разрешить").performClick()
        eventually { server.state.qr[token]?.approvedBy == alice.id }
    }

    @Test
    fun aLoginIsApprovedByItsTypedCode() {
        val (token, _, code) = browserLoginQr()
        openFromMenu("Настройки")
        compose.onNodeWithText("Приватность").performScrollTo().performClick()
        compose.onNodeWithTag("qr-code-entry").performScrollTo().performClick()
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput(code)
        compose.onNodeWithText("Войти").performClick()
        approve(token)
    }

    @Test
    fun aLoginIsApprovedByItsScannedQr() {
        val (token, qr, _) = browserLoginQr()
        openFromMenu("Настройки")
        compose.onNodeWithText("Приватность").performScrollTo().performClick()
        compose.onNodeWithTag("qr-scan").performScrollTo().performClick()
        // The camera is a device: a frame holding the browser's QR picture (its luminance, as a camera's
        // preview gives it) stands in, read by the scanner's own decoder as its capture screen does.
        val matrix = QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 300, 300)
        val frame = ByteArray(300 * 300) { if (matrix.get(it % 300, it / 300)) 0 else -1 }
        val read = DefaultDecoderFactory().createDecoder(emptyMap<DecodeHintType, Any>()).decode(PlanarYUVLuminanceSource(frame, 300, 300, 0, 0, 300, 300, false))
        val shadow = shadowOf(compose.activity)
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, read.text))
        approve(token)
    }

    @Test
    fun checkingForUpdatesSaysThisVersionIsCurrent() {
        // The stand-in offers this build's own version (1.0.68, code 73).
        openFromMenu("Настройки")
        compose.onNodeWithText("Проверить обновления").performScrollTo().performClick()
        waitFor("У вас актуальная версия")
    }

    @Test
    fun pushAndSoundAreSwitchedAndThePermissionStatesShown() {
        // This device's notifications are off; the app runs in the background without restriction.
        val app = ApplicationProvider.getApplicationContext<MiraFen>()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        notifications.setNotificationsEnabled(false)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        openFromMenu("Настройки")
        waitFor("Выключены — входящие могут не дойти")
        waitFor("Без ограничений")
        // The row opens the system's notification page for this app; allowed there, the row says so on coming back.
        compose.onNodeWithText("Уведомления").performScrollTo().performClick()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
        notifications.setNotificationsEnabled(true)
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        waitFor("Включены")
        // Push is the screen's first switch and in-app sound its second; push follows the loaded profile.
        val push = compose.onAllNodes(isToggleable())[0]
        eventually { runCatching { push.assertIsOn() }.isSuccess }
        push.performScrollTo().performClick()
        eventually { !alice.push }
        // The settings store outlives a test in this process, so the sound's switch turns from what it holds.
        val settings = (app.generatedComponent() as SingletonComponentImpl).appSettingsProvider.get()
        val sound = runBlocking { settings.soundsEnabledFlow.first() }
        compose.onAllNodes(isToggleable())[1].performScrollTo().performClick()
        eventually { runBlocking { settings.soundsEnabledFlow.first() } != sound }
    }

    @Test
    fun theCallDeliveryPromptOpensTheSystemPageAndIsNotAskedAgain() {
        // The app's settings store outlives a test in this process: the hint starts undismissed, as on a first
        // start; Robolectric's battery optimisation is on, so the prompt asks.
        val app = ApplicationProvider.getApplicationContext<MiraFen>()
        val settings = (app.generatedComponent() as SingletonComponentImpl).appSettingsProvider.get()
        runBlocking { settings.setCallDeliveryHintDismissed(false) }
        waitFor("Настроить")
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        compose.onNodeWithText("Настроить").performClick()
        // The first of the three that is missing, notifications, opens its system page.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
        eventually { compose.onAllNodesWithText("Настроить").fetchSemanticsNodes().isEmpty() }
        eventually { runBlocking { settings.callDeliveryHintDismissedFlow.first() } }
    }
}
