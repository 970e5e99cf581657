/*
 * Draws the app-lock section of settings from the store's settings flow. While the lock is off, or
 * while a code change is under way, it shows the PIN form and its save control. While the lock is
 * on, it shows buttons to change the code, turn the lock off and lock now, plus the auto-lock
 * chips and the fingerprint switch. The secure-screen switch shows in both cases. The typed pins,
 * error, busy flag and dialog flag are remembered here and handed to the form and save lambdas,
 * which read and write them.
 */
package app.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.chat.ui2.BiometricGetter
import app.chat.ui2.FolderStoreViewModel
import app.chat.ui2.LockScreenContent
import app.chat.ui2.MultiRunner
import app.chat.ui2.PinSetupLambdas
import app.chat.ui2.PrefsSetter
import app.chat.ui2.ScreenContentLambda
import app.chat2.MultiActionFunction0
import app.locale.StringResources.localized

/**
 * The app-lock section of settings, under the name its recovered caller uses (ChatPrefsContentLambda,
 * another version's privacy body, calls AppLockScreen(null)); its compiled body is lost, so this lays
 * out the recovered parts: the PIN form (ScreenContentLambda 0) and its save control (LockScreenContent
 * 0, which checks and stores the code through UpdateState 0), the turn-off confirmation
 * (MultiActionFunction0 1), the auto-lock time (MultiRunner 0) and the fingerprint and secure-screen
 * switches (PrefsSetter 0 and 1), and locking now (BiometricGetter 0). A null view model lets the
 * section take its own.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AppLockScreen(viewModel: FolderStoreViewModel?) {
    // The passed view model is used when given; hiltViewModel is called only when it is null.
    val store = (viewModel ?: hiltViewModel<FolderStoreViewModel>()).store
    val settings by store.settingsFlow.collectAsState()
    // Both pin fields start empty and are shared by the form and the save control; onDone is what
    // empties them again.
    val pin = remember { mutableStateOf<Any?>("") }
    val pinAgain = remember { mutableStateOf<Any?>("") }
    val error = remember { mutableStateOf<Any?>(null) }
    val busy = remember { mutableStateOf<Any?>(false) }
    val changing = remember { mutableStateOf(false) }
    val confirmOff = remember { mutableStateOf<Any?>(false) }
    val scope = rememberCoroutineScope()
    val composer = f1.p_2.wrap(currentComposer)
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(localized("Код-пароль"), fontWeight = FontWeight.SemiBold)
        // The form stays up while changing is true even if the lock is on. changing is set by the
        // change button and cleared only by onDone.
        if (!settings.enabled || changing.value) {
            if (changing.value) PinSetupLambdas.LAMBDA_9.invoke(composer, 0)
            val keyboard = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
            // The form's body reads its captures as pin, error, then the repeated pin.
            ScreenContentLambda(keyboard as Any?, pin as Any?, error as Any?, pinAgain as Any?, 0).invoke(composer, 0)
            // Remembered so the save control gets the same lambda on every recomposition. It
            // leaves change mode and clears both pins, but leaves error and busy as they are.
            val onDone = remember { { changing.value = false; pin.value = ""; pinAgain.value = "" } }
            LockScreenContent(scope, store, onDone, busy, pin, error, pinAgain).invoke(composer, 0)
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = { changing.value = true }) { Text(localized("Сменить код")) }
                TextButton(onClick = { confirmOff.value = true }) { Text(localized("Выключить")) }
            }
            // "Заблокировать сейчас" locks at once (BiometricGetter 0, which locks only a set PIN).
            TextButton(onClick = remember(store) { BiometricGetter(store, 0) }.let { { it() } }) { Text(localized("Заблокировать сейчас")) }
            Text(localized("Автоблокировка"))
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // The chip equal to settings.autoLockMin is selected, so a stored value outside
                // these four selects none. For example, 5 is labelled through format as "Через 5
                // мин", and 60 gets its own label.
                listOf(1, 5, 15, 60).forEach { minutes ->
                    FilterChip(
                        selected = settings.autoLockMin == minutes,
                        onClick = remember(store, minutes) { MultiRunner(store, minutes, 0) }.let { { it() } },
                        label = { Text(if (minutes == 60) localized("Через час") else localized("Через %s мин").format(minutes)) },
                    )
                }
            }
            // Shown only while the lock is on, unlike the secure-screen switch below.
            SwitchRow(localized("Разблокировка отпечатком"), null, settings.biometric, remember(store) { PrefsSetter(store, 0) })
        }
        SwitchRow(
            localized("Скрывать содержимое"),
            localized("Запрещает скриншоты и запись экрана; в списке недавних приложений чат не виден."),
            settings.secureScreen,
            remember(store) { PrefsSetter(store, 1) },
        )
    }
    // confirmOff holds Any?, so it is compared with true rather than read as a Boolean. The
    // confirm action receives confirmOff as well, and dismissing or cancelling sets it back to
    // false.
    if (confirmOff.value == true) {
        AlertDialog(
            onDismissRequest = { confirmOff.value = false },
            title = { PinSetupLambdas.LAMBDA_6.invoke(f1.p_2.wrap(currentComposer), 0) },
            confirmButton = {
                TextButton(onClick = remember(store) { MultiActionFunction0(store, 1, confirmOff) }.let { { it() } }) { Text(localized("Выключить")) }
            },
            dismissButton = { TextButton(onClick = { confirmOff.value = false }) { Text(localized("Отмена")) } },
        )
    }
}

@Composable
private fun SwitchRow(title: String, hint: String?, checked: Boolean, onChange: (Any?) -> Any?) {
    // The whole row is toggleable, and the Switch has no handler of its own. A tap anywhere in the
    // row, the switch included, goes through onChange with the new value, which is the opposite of
    // checked.
    Row(modifier = Modifier.fillMaxWidth().toggleable(value = checked, onValueChange = { onChange(it) }), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title)
            hint?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) }
        }
        Switch(checked = checked, onCheckedChange = null)
    }
}
