/*
 * Drives a multi-step sign-in screen in Jetpack Compose whose contents come entirely from the
 * AuthViewModel's uiState. The current Mode picks the tagline, the input fields, the submit rule
 * and which secondary links appear. Every edit and button press goes back to the view model rather
 * than being held locally, with the Google button routed through onGoogleSignIn first. LoginScreen
 * owns the layout, builds the RECOVERY and RESET fields itself and hands the other modes to
 * AuthInputFields. Alongside sit icon getters cached in top-level nullable fields, a float-packing
 * helper, an overflow-checked add, a collection merge helper and an overlay-permission check.
 */
package app.auth2

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import auth.AuthUiState
import auth.AuthViewModel
import auth.Mode
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mirafen.R
import androidx.compose.ui.text.font.FontWeight
import e2.e_2
import theme.BackgroundBottom
import theme.BackgroundLower
import theme.BackgroundTop
import theme.BackgroundUpper
import theme.ButtonShape
import theme.CardShape
import app.chat.message.AttachmentHelper.parseEmailOrPhone as normalizeIdentifier
import y1.t0_2
import y1.w

/**
 * Icon caches stay null until a getter builds the icon and stores it here (fields, so their
 * JVM getters don't clash with the icon getters).
 */
var cachedIconSlotA: e_2? = null
/**
 * getBluetoothIcon fills this on its first call and returns the same instance on every later call.
 */
@JvmField var bluetoothIcon: e_2? = null
/**
 * getDeleteIcon fills this on its first call and returns the same instance on every later call.
 */
@JvmField var deleteIcon: e_2? = null
var cachedIconSlotD: e_2? = null
/**
 * getPhoneIcon fills this on its first call and returns the same instance on every later call.
 */
@JvmField var phoneIcon: e_2? = null
var cachedIconSlotF: e_2? = null
var cachedIconSlotG: e_2? = null
var cachedIconSlotH: e_2? = null

// Packs two floats into one long: the first in the high 32 bits, the second in the low 32 bits.
internal fun packFloats(nameLen: Float, dateLen: Float): Long =
    (java.lang.Float.floatToRawIntBits(nameLen).toLong() shl 32) or
        (java.lang.Float.floatToRawIntBits(dateLen).toLong() and 0xFFFF_FFFFL)

/**
 * onGoogleSignIn receives a callback rather than returning a token, so the caller decides when,
 * and whether, a token arrives. viewModel defaults to one supplied by Hilt.
 */
@Composable
fun LoginScreen(
    onLoggedIn: () -> Unit,
    onGoogleSignIn: ((String) -> Unit) -> Unit,
    viewModel: AuthViewModel = hiltViewModel()
) {
    // Every new AuthUiState emitted here recomposes the screen; collection pauses while the
    // lifecycle is below STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on state.success, so the block reruns only when that value changes, not on every
    // recomposition. onLoggedIn fires once per change to true, and any other value does nothing.
    LaunchedEffect(state.success) {
        if (state.success == true) onLoggedIn()
    }
    // Stops run top to bottom: the upper two theme colors are faded to 0.55 and 0.22 alpha, while
    // the lower two stay opaque.
    val background = Brush.verticalGradient(
        listOf(
            BackgroundTop.copy(alpha = 0.55f),
            BackgroundUpper.copy(alpha = 0.22f),
            BackgroundLower,
            BackgroundBottom
        )
    )
    Box(modifier = Modifier.fillMaxSize().background(background)) {
        // verticalScroll keeps the card reachable when the keyboard or a short screen leaves too
        // little height for the whole column.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A 64dp circle tinted with primary at 12% alpha sits behind the icon.
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center
            ) {
                // The app name serves as the content description, so screen readers announce it
                // instead of skipping the icon.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.Chat,
                    contentDescription = stringResource(R.string.app_name),
                    modifier = Modifier.size(34.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
            // Heading semantics let accessibility services jump to this title as a heading.
            Text(
                text = stringResource(R.string.brand_short),
                modifier = Modifier.padding(top = 12.dp).semantics { heading() },
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium
            )
            // This when is used as a value and has no else branch, so every Mode needs a tagline
            // here; adding a Mode value will not compile until one is added.
            val tagline = when (state.mode) {
                Mode.IDENTIFIER -> "Введите номер телефона или email"
                Mode.PASSWORD -> "Введите пароль"
                Mode.CODE -> "Введите код подтверждения"
                Mode.INVITE -> "Регистрация доступна только по коду от участника."
                Mode.NAME -> "Как вас зовут?"
                Mode.NEW_PASSWORD -> "Придумайте пароль"
                Mode.RECOVERY -> "Восстановление доступа"
                Mode.RESET -> "Сброс пароля"
            }
            Text(
                text = tagline,
                modifier = Modifier.padding(top = 4.dp, bottom = 28.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )

            // shadow comes before clip so the shadow is not clipped away; background and border
            // reuse CardShape, and padding comes last so it sits inside the border.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(8.dp, CardShape)
                    .clip(CardShape)
                    .background(MaterialTheme.colorScheme.surface)
                    .border(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.55f), CardShape)
                    .padding(20.dp)
            ) {
                // error and info are independent nullable strings, so both can show at once, with
                // the error first.
                state.error?.let { error ->
                    Text(
                        text = error,
                        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                state.info?.let { info ->
                    Text(
                        text = info,
                        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                        color = MaterialTheme.colorScheme.tertiary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                // RECOVERY and RESET are built inline here; every other mode goes to
                // AuthInputFields, whose own else branch renders nothing.
                when (state.mode) {
                    Mode.RECOVERY -> {
                        // The recovery email is held in forgotEmail, separate from identifier.
                        OutlinedTextField(
                            value = state.forgotEmail,
                            onValueChange = viewModel::onForgotEmailChange,
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("Email") },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Email,
                                imeAction = ImeAction.Done
                            ),
                            singleLine = true
                        )
                    }
                    Mode.RESET -> {
                        // RESET reuses the same password value that PASSWORD and NEW_PASSWORD
                        // edit, plus a separate confirmation value.
                        OutlinedTextField(
                            value = state.password,
                            onValueChange = viewModel::onPasswordChange,
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("Новый пароль") },
                            visualTransformation = PasswordVisualTransformation(),
                            singleLine = true
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        OutlinedTextField(
                            value = state.passwordConfirmation,
                            onValueChange = viewModel::onPasswordConfirmationChange,
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("Повторите пароль") },
                            visualTransformation = PasswordVisualTransformation(),
                            singleLine = true
                        )
                    }
                    else -> AuthInputFields(state = state, viewModel = viewModel)
                }

                // Whether the input of the current step is complete enough to submit.
                val canSubmit = when (state.mode) {
                    // Enabled only when the aliased parseEmailOrPhone returns non-null for the raw
                    // identifier text.
                    Mode.IDENTIFIER -> normalizeIdentifier(state.identifier) != null
                    Mode.PASSWORD -> state.password.isNotEmpty()
                    // Only digits are counted, so "123 456" passes with six digits, while "12345"
                    // and "1234567" do not.
                    Mode.CODE -> state.code.filter { it.isDigit() }.length == 6
                    // The length counts every character, spaces included, so "ab c" passes with
                    // four.
                    Mode.INVITE -> state.inviteCode.length >= 4
                    // A whitespace-only name such as "   " is blank and keeps the button disabled.
                    Mode.NAME -> !state.name.isBlank()
                    // For example, "abcdefg1" passes (eight characters, a letter and a digit),
                    // "abcdefgh" fails for lack of a digit, and "abc1" fails on length; isLetter
                    // also accepts Cyrillic letters.
                    Mode.NEW_PASSWORD -> state.password.length >= 8 &&
                        state.password.any { it.isLetter() } &&
                        state.password.any { it.isDigit() }
                    else -> true
                }

                // RECOVERY and RESET fall to the else branch of canSubmit, so in those modes the
                // button is disabled only while loading.
                Button(
                    onClick = { viewModel.submit() },
                    modifier = Modifier.fillMaxWidth().padding(top = 20.dp).height(48.dp),
                    enabled = !state.loading && canSubmit,
                    shape = ButtonShape,
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
                ) {
                    // The label switches while a request is in flight, and the button stays
                    // disabled until loading clears.
                    Text(if (state.loading) "Подождите…" else "Продолжить")
                }

                // The code-login link needs both the PASSWORD step and canRequestCode from the
                // state.
                if (state.mode == Mode.PASSWORD && state.canRequestCode) {
                    TextButton(
                        onClick = { viewModel.requestCode() },
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    ) {
                        Text("Войти по коду")
                    }
                }
                // This is a plain '@' check, not the parser: "a@b" shows the link, while a phone
                // number never does.
                if (state.mode == Mode.PASSWORD && state.identifier.contains('@')) {
                    TextButton(
                        onClick = viewModel::forgotPassword,
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    ) {
                        Text("Забыли пароль?")
                    }
                }
                if (state.mode == Mode.CODE) {
                    // Enabled only once resendSeconds reaches 0 and nothing is loading.
                    TextButton(
                        onClick = viewModel::resendCode,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        enabled = state.resendSeconds == 0 && !state.loading
                    ) {
                        // While counting down, the label carries the remaining seconds; for
                        // example, 30 shows "(30)", and 0 drops the suffix.
                        Text(
                            if (state.resendSeconds > 0) {
                                "Отправить код повторно (${state.resendSeconds})"
                            } else {
                                "Отправить код повторно"
                            }
                        )
                    }
                }
                // Back is offered on every step except IDENTIFIER and RESET.
                if (state.mode != Mode.IDENTIFIER && state.mode != Mode.RESET) {
                    TextButton(
                        onClick = viewModel::goBack,
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    ) {
                        Text("Назад")
                    }
                }
                if (state.mode == Mode.IDENTIFIER) {
                    Spacer(modifier = Modifier.height(12.dp))
                    // The lambda passed to onGoogleSignIn forwards any ID token it is later called
                    // with to viewModel.onGoogleIdToken; the screen never obtains the token
                    // itself.
                    TextButton(
                        onClick = { onGoogleSignIn { idToken -> viewModel.onGoogleIdToken(idToken) } },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("Войти через Google")
                    }
                }
            }
        }
    }
}

/**
 * Renders the single text field for IDENTIFIER, PASSWORD, NEW_PASSWORD, CODE, INVITE or NAME, each
 * bound to its own state value and change handler, and renders nothing for any other mode.
 * PASSWORD and NEW_PASSWORD share one password field that differs only in its label, so text typed
 * in one step is still there in the other.
 */
@Composable
fun AuthInputFields(
    state: AuthUiState,
    viewModel: AuthViewModel
) {
    when (state.mode) {
        Mode.IDENTIFIER -> {
            // No keyboardType is set, because the value may be either a phone number or an email.
            OutlinedTextField(
                value = state.identifier,
                onValueChange = viewModel::onIdentifierChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Телефон или email") },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                singleLine = true
            )
        }
        Mode.PASSWORD, Mode.NEW_PASSWORD -> {
            OutlinedTextField(
                value = state.password,
                onValueChange = viewModel::onPasswordChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(if (state.mode == Mode.NEW_PASSWORD) "Новый пароль" else "Пароль") },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                singleLine = true
            )
        }
        Mode.CODE -> {
            // The number keyboard only changes the keyboard; the raw text still goes to
            // onCodeChange, which is why canSubmit filters for digits.
            OutlinedTextField(
                value = state.code,
                onValueChange = viewModel::onCodeChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Код") },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                singleLine = true
            )
        }
        Mode.INVITE -> {
            OutlinedTextField(
                value = state.inviteCode,
                onValueChange = viewModel::onInviteCodeChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Код приглашения") },
                singleLine = true
            )
        }
        Mode.NAME -> {
            OutlinedTextField(
                value = state.name,
                onValueChange = viewModel::onNameChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Имя") },
                singleLine = true
            )
        }
        else -> Unit
    }
}

/**
 * The sum is computed in Long, where two Ints cannot overflow, then narrowed; a mismatch after
 * narrowing means Int overflow. For example, Int.MAX_VALUE + 1 gives 2147483648L, toInt yields
 * -2147483648, and the two differ, so it throws ArithmeticException.
 */
fun checkedAdd(first: Int, second: Int): Int {
    val sum = first.toLong() + second
    val result = sum.toInt()
    if (sum != result.toLong()) {
        throw ArithmeticException("overflow: checkedAdd($first, $second)")
    }
    return result
}

// Adds the elements to the target set when it already is one, otherwise returns a new merged set.
fun <T> mergeCollections(target: Collection<T>?, collection: Collection<T>): Collection<T>? {
    // An empty collection returns target unchanged, even when it is null.
    if (collection.isEmpty()) {
        return target
    }
    // When target is null, the collection instance itself is returned, not a copy.
    if (target == null) {
        return collection
    }
    // A LinkedHashSet target is changed in place and returned, so the caller's set changes too.
    // The cast is unchecked, so element types are not verified at runtime. Other sets and lists
    // take the copy path below.
    if (target is LinkedHashSet<*>) {
        @Suppress("UNCHECKED_CAST")
        (target as LinkedHashSet<T>).addAll(collection)
        return target
    }
    // The copy keeps target's iteration order and drops duplicates; for example, target [1, 2, 2]
    // with collection [2, 3] gives [1, 2, 3], and the original target is left untouched.
    val merged = LinkedHashSet(target)
    merged.addAll(collection)
    return merged
}

/**
 * Returns the cached value when set. Otherwise it makes a builder named "Filled.Bluetooth", a fill
 * from t0_2(w.b) and a path from e2.f_2(), then runs a fixed series of calls with literal
 * coordinates on the path. It passes these to d_2.a, then stores and returns builder.b().
 */
fun getBluetoothIcon(): e_2 {
    bluetoothIcon?.let { return it }
    val builder = e2.d_2("Filled.Bluetooth", false)
    val fill = t0_2(w.b)
    val path = e2.f_2()
    path.j(17.71f, 7.71f)
    path.h(12f, 2f)
    path.g(-1f)
    path.n(7.59f)
    path.h(6.41f, 5f)
    path.h(5f, 6.41f)
    path.h(10.59f, 12f)
    path.h(5f, 17.59f)
    path.h(6.41f, 19f)
    path.h(11f, 14.41f)
    path.h(11f, 22f)
    path.g(1f)
    path.i(5.71f, -5.71f)
    path.i(-4.3f, -4.29f)
    path.i(4.3f, -4.29f)
    path.c()
    path.j(13f, 5.83f)
    path.i(1.88f, 1.88f)
    path.h(13f, 9.59f)
    path.h(13f, 5.83f)
    path.c()
    path.j(14.88f, 16.29f)
    path.h(13f, 18.17f)
    path.n(-3.76f)
    path.i(1.88f, 1.88f)
    path.c()
    // builder.b() is called only after d_2.a has received the builder, path.a, 0 and fill.
    e2.d_2.a(builder, path.a, 0, fill)
    return builder.b().also { bluetoothIcon = it }
}

/**
 * Follows the same caching pattern as getBluetoothIcon, but the path comes from tk.a_2.g with
 * starting coordinates instead of e2.f_2().
 */
fun getDeleteIcon(): e_2 {
    deleteIcon?.let { return it }
    val builder = e2.d_2("Filled.Delete", false)
    val fill = t0_2(w.b)
    val path = tk.a_2.g(6f, 19f)
    path.e(0f, 1.1f, 0.9f, 2f, 2f, 2f)
    path.g(8f)
    path.e(1.1f, 0f, 2f, -0.9f, 2f, -2f)
    path.m(7f)
    path.f(6f)
    path.n(12f)
    path.c()
    path.j(19f, 4f)
    path.g(-3.5f)
    path.i(-1f, -1f)
    path.g(-5f)
    path.i(-1f, 1f)
    path.f(5f)
    path.n(2f)
    path.g(14f)
    path.m(4f)
    path.c()
    e2.d_2.a(builder, path.a, 0, fill)
    return builder.b().also { deleteIcon = it }
}

/**
 * Follows the same caching pattern as getDeleteIcon, under the name "Filled.Phone", with its own
 * fixed call series.
 */
fun getPhoneIcon(): e_2 {
    phoneIcon?.let { return it }
    val builder = e2.d_2("Filled.Phone", false)
    val fill = t0_2(w.b)
    val path = tk.a_2.g(6.62f, 10.79f)
    path.e(1.44f, 2.83f, 3.76f, 5.14f, 6.59f, 6.59f)
    path.i(2.2f, -2.2f)
    path.e(0.27f, -0.27f, 0.67f, -0.36f, 1.02f, -0.24f)
    path.e(1.12f, 0.37f, 2.33f, 0.57f, 3.57f, 0.57f)
    path.e(0.55f, 0f, 1f, 0.45f, 1f, 1f)
    path.m(20f)
    path.e(0f, 0.55f, -0.45f, 1f, -1f, 1f)
    path.e(-9.39f, 0f, -17f, -7.61f, -17f, -17f)
    path.e(0f, -0.55f, 0.45f, -1f, 1f, -1f)
    path.g(3.5f)
    path.e(0.55f, 0f, 1f, 0.45f, 1f, 1f)
    path.e(0f, 1.25f, 0.2f, 2.45f, 0.57f, 3.57f)
    path.e(0.11f, 0.35f, 0.03f, 0.74f, -0.25f, 1.02f)
    path.i(-2.2f, 2.2f)
    path.c()
    e2.d_2.a(builder, path.a, 0, fill)
    return builder.b().also { phoneIcon = it }
}

/**
 * On API level N and above, this asks Settings.canDrawOverlays; on older versions it returns true
 * without any check.
 */
internal fun isSystemOverlayAllowed(context: Context): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Settings.canDrawOverlays(context)
    } else {
        true
    }
