package app.chat.message

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.emoji.sync.AppLockStore
import app.emoji.sync.PinUtils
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
        val scope = rememberCoroutineScope()
        val language = StringResolver.currentLanguage()
        Surface(Modifier.fillMaxSize().testTag("app_lock_screen"), color = MaterialTheme.colorScheme.background) {
            Column(
                Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(StringResolver.translate(language, "Введите код"), style = MaterialTheme.typography.titleLarge)
                OutlinedTextField(
                    value = pin.value,
                    onValueChange = { value -> pin.value = value.filter { it in '0'..'9' }.take(12); error.value = null },
                    modifier = Modifier.testTag("app_lock_unlock_pin"),
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                )
                error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                Button(
                    onClick = {
                        val code = pin.value
                        busy.value = true
                        scope.launch {
                            val ok = PinUtils.isValidPin(code) && withContext(Dispatchers.Default) { store.checkPin(code) }
                            busy.value = false
                            if (ok) {
                                store.onUnlocked()
                                onUnlocked()
                            } else {
                                pin.value = ""
                                error.value = StringResolver.translate(StringResolver.currentLanguage(), "Неверный код")
                            }
                        }
                    },
                    enabled = !busy.value && pin.value.isNotEmpty(),
                    modifier = Modifier.testTag("app_lock_unlock"),
                ) { Text(StringResolver.translate(language, "Разблокировать")) }
                if (showBiometric) {
                    TextButton(onClick = { onBiometric() }) { Text(StringResolver.translate(language, "Отпечаток пальца")) }
                }
                TextButton(onClick = { onLogout() }, modifier = Modifier.testTag("app_lock_logout")) {
                    Text(StringResolver.translate(language, "Выйти"))
                }
            }
        }
    }

    /**
     * The date, then the time, from the platform's pickers (ActivityLaunchAction): [onPicked] gets
     * the moment as ISO-8601 with the device's offset, or null when a picker is cancelled.
     */
    @JvmStatic
    fun showDatePicker(context: android.content.Context, onPicked: (String?) -> Unit) {
        val now = java.time.ZonedDateTime.now()
        val date = android.app.DatePickerDialog(context, { _, year, month, day ->
            val time = android.app.TimePickerDialog(context, { _, hour, minute ->
                val at = java.time.ZonedDateTime.of(year, month + 1, day, hour, minute, 0, 0, now.zone)
                onPicked(at.toOffsetDateTime().toString())
            }, now.hour, now.minute, true)
            time.setOnCancelListener { onPicked(null) }
            time.show()
        }, now.year, now.monthValue - 1, now.dayOfMonth)
        date.setOnCancelListener { onPicked(null) }
        date.show()
    }
}
