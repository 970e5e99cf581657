package app.chat.message

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilledTonalButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.CoroutineTask
import app.chat.ui2.CodePromptText
import app.chat.ui2.PinKeyHandler
import app.chat.ui2.SwitchLambda
import app.emoji.sync.VerifyResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.emoji.sync.AppLockStore
import app.locale.StringResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screens the recovered code calls by this name (ScreenContentLambda 7, ParamLambda 0).
 */
object ChatComposables {
    /**
     * The app-lock screen over the signed-in app: the code is checked off the main thread; when it
     * matches, the store lifts the lock and [onUnlocked] runs. [onBiometric] is offered when
     * fingerprint unlock is set up, [onLogout] signs out of this device.
     */
    @JvmStatic
    fun AppLockScreen(
        store: AppLockStore,
        showBiometric: Boolean,
        onUnlocked: () -> Any?,
        onLogout: () -> Any?,
        onBiometric: () -> Any?,
        composer: f1.p_2,
        changed: Int,
    ) {
        val content: @Composable () -> Unit = { LockScreen(store, showBiometric, onUnlocked, onLogout, onBiometric) }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }

    /**
     * One key of the lock screen's keypad (SwitchLambda): [text] on a round button, [enabled]
     * while no wait is running; [secondary] keys (fingerprint, delete) are drawn plain.
     */
    @JvmStatic
    fun PinKey(text: String, enabled: Boolean, secondary: Boolean, onClick: () -> Any?, composer: f1.p_2, changed: Int) {
        val content: @Composable () -> Unit = {
            val modifier = Modifier.size(72.dp)
            if (secondary) {
                TextButton(onClick = { onClick() }, enabled = enabled, modifier = modifier) { Text(text) }
            } else {
                FilledTonalButton(onClick = { onClick() }, enabled = enabled, modifier = modifier, shape = CircleShape) {
                    Text(text, style = MaterialTheme.typography.titleLarge)
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }

    /**
     * Checks the typed code once it is complete (PinKeyHandler, Launcher): after [delayMs] the code
     * is verified off the main thread (CoroutineTask 3); a match lifts the lock, a miss clears the
     * code and counts in [failures]; too many misses set [waitUntil], during which the keys rest.
     */
    @JvmStatic
    fun maybeAutoSubmitPin(
        delayMs: Long,
        scope: CoroutineScope,
        pinState: MutableState<String>,
        errorState: MutableState<String?>,
        store: AppLockStore,
        failures: f1.a1_2,
        busyState: MutableState<Boolean>,
        waitUntil: f1.b1_2,
    ) {
        if (busyState.value) return
        busyState.value = true
        scope.launch {
            delay(delayMs)
            val code = pinState.value
            @Suppress("UNCHECKED_CAST")
            val result = withContext(Dispatchers.Default, CoroutineTask(store, code, null, 3) as suspend CoroutineScope.() -> Any?) as VerifyResult
            pinState.value = ""
            busyState.value = false
            if (result.ok) {
                store.onUnlocked()
            } else {
                failures.l(failures.k() + 1)
                val language = StringResolver.currentLanguage()
                if (result.waitMs > 0L) {
                    waitUntil.real.longValue = System.currentTimeMillis() + result.waitMs
                    errorState.value = StringResolver.translate(language, "Слишком много попыток. Подождите %s с").format((result.waitMs + 999) / 1000)
                } else {
                    errorState.value = StringResolver.translate(language, "Неверный код")
                }
            }
        }
    }

    /**
     * The lock screen: the typed code as dots, the keypad of PinKey keys handled by PinKeyHandler,
     * the wait after too many misses, and "Забыли код?" (CodePromptText 0, 1), whose confirmation
     * logs out of this device.
     */
    @Composable
    private fun LockScreen(
        store: AppLockStore,
        showBiometric: Boolean,
        onUnlocked: () -> Any?,
        onLogout: () -> Any?,
        onBiometric: () -> Any?,
    ) {
        val pin = remember { mutableStateOf("") }
        val error = remember { mutableStateOf<String?>(null) }
        val busy = remember { mutableStateOf(false) }
        val failures = remember { f1.a1_2(mutableIntStateOf(0)) }
        val waitUntil = remember { f1.b1_2(mutableLongStateOf(store.prefs.getLong("blocked_until", 0L))) }
        val forgot = remember { mutableStateOf(false) }
        val scope = rememberCoroutineScope()
        val language = StringResolver.currentLanguage()
        var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
        val waiting = waitUntil.real.longValue > now
        // The wait counts down each second; the keys come back when it ends.
        LaunchedEffect(waitUntil.real.longValue) {
            while (waitUntil.real.longValue > System.currentTimeMillis()) {
                now = System.currentTimeMillis()
                delay(1000)
            }
            now = System.currentTimeMillis()
            if (error.value != null && waitUntil.real.longValue > 0L) error.value = null
        }
        LaunchedEffect(store) {
            store.lockEnabledFlow.first { !it }
            onUnlocked()
        }
        Surface(Modifier.fillMaxSize().testTag("app_lock_screen"), color = MaterialTheme.colorScheme.background) {
            // Scrolls on short screens, so the keypad and "Забыли код?" stay reachable.
            Column(
                Modifier.verticalScroll(rememberScrollState()).padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(StringResolver.translate(language, "Введите код"), style = MaterialTheme.typography.titleLarge)
                Text("•".repeat(pin.value.length), modifier = Modifier.testTag("app_lock_dots"), style = MaterialTheme.typography.headlineMedium)
                error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                val keys = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", if (showBiometric) "bio" else "", "0", "del")
                keys.chunked(3).forEach { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                        row.forEach { key ->
                            if (key.isEmpty()) {
                                Spacer(Modifier.size(72.dp))
                            } else {
                                val handler = PinKeyHandler(key, { onBiometric() }, store, pin, error, 0L, scope, busy, failures, waitUntil)
                                val label = when (key) {
                                    "del" -> "⌫"
                                    "bio" -> StringResolver.translate(language, "Отпечаток пальца")
                                    else -> key
                                }
                                SwitchLambda(label, !waiting && !busy.value, key == "del" || key == "bio", handler, 0, 0).invoke(f1.p_2.wrap(currentComposer), 0)
                            }
                        }
                    }
                }
                TextButton(onClick = { forgot.value = true }, modifier = Modifier.testTag("app_lock_forgot")) {
                    CodePromptText.VARIANT_0.invoke(f1.p_2.wrap(currentComposer), 0)
                }
            }
        }
        if (forgot.value) {
            AlertDialog(
                onDismissRequest = { forgot.value = false },
                text = { CodePromptText.VARIANT_1.invoke(f1.p_2.wrap(currentComposer), 0) },
                confirmButton = {
                    TextButton(onClick = { forgot.value = false; onLogout() }) { Text(StringResolver.translate(language, "Выйти")) }
                },
                dismissButton = {
                    TextButton(onClick = { forgot.value = false }) { Text(StringResolver.translate(language, "Отмена")) }
                },
            )
        }
    }

    /**
     * The date, then the time, from the platform's pickers (ActivityLaunchAction): [onPicked] gets
     * the moment as DateTimeSetListener gives it (ISO-8601, UTC), or null when a picker is cancelled.
     */
    @JvmStatic
    fun showDatePicker(context: android.content.Context, onPicked: (String?) -> Unit) {
        val now = java.time.ZonedDateTime.now()
        val date = android.app.DatePickerDialog(context, { _, year, month, day ->
            val time = android.app.TimePickerDialog(context, app.attachment3.DateTimeSetListener(year, month, day) { onPicked(it) },
                now.hour, now.minute, true)
            time.setOnCancelListener { onPicked(null) }
            time.show()
        }, now.year, now.monthValue - 1, now.dayOfMonth)
        date.setOnCancelListener { onPicked(null) }
        date.show()
    }
}
