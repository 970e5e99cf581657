/*
 * Draws one of several Compose bodies from a single two-argument function object, chosen by the
 * integer variant fixed at construction: a PIN entry form (0), a clickable box that wraps given
 * content (1), a two-field editor with two labelled switches (2), and the main activity root (7).
 * The four capture fields are untyped and are cast inside invoke to what each branch expects, so
 * the constructor used and the variant number must agree with the reads in that branch. Each
 * drawing branch may skip its body based on the changed flags. Otherwise it opens a node, passes a
 * measure policy, the composer's local map and a materialized modifier to f1.d_2.X, and keeps its
 * handlers in composer slots. Handlers are rebuilt only when the slot reads back as the f1.l_2.a
 * marker or a watched object changed. Any other variant number draws nothing and returns Unit.
 */
package app.chat.ui2

import app.linkpreview.ContentLambda
import android.content.SharedPreferences
import android.os.Build
import androidx.compose.ui.Modifier
import app.chat.ui3.AudioPlayerController
import app.ui.c8_2
import app.ui.f3_2
import app.ui.i1_2
import app.ui.k1_2
import app.ui.q4_2
import app.ui.s8_2
import app.ui.t8_2
import com.mirafen.MainActivity
import common.AppOverlays
import app.core.MainViewModel
import f1.i2_2
import androidx.compose.ui.text.input.PasswordVisualTransformation
import f1.w0_2
import flows.FlowState
import app.locale.StringResources
import j0.j1_2
import j0.m1_2
import androidx.compose.foundation.layout.Arrangement.Horizontal as n0_2
import kotlinx.coroutines.flow.StateFlow
import app.emoji.sync.AppLockStore
import app.chat.message.ChatComposables
import mainui.ActivityAction
import app.di.ActivityLambda
import app.di.StartupLambdas
import app.di.ViewModelAction
import androidx.compose.ui.layout.MeasurePolicy as h0_2
import navigation.AppNavigation
import overlay.OverlayUi
import player.PlayerComposables
import androidx.compose.foundation.text.KeyboardOptions as p0_2
import app.chat.UpdateChecker
import updateui.UpdatePrompt
import widgets.EditorSingletons
import app.chat4.StateUpdater
import app.chat4.MediaLabelLambda

/**
 * Composable body shared by several screens; [variant] picks which body runs and
 * how the captured values are read.
 */
class ScreenContentLambda : (Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke. Only 0, 1, 2 and 7 draw anything, and any other value reaches
     * the final return Unit without touching the composer.
     */
    @JvmField
    val variant: Int

    /**
     * The four captures are read per variant. In 0 they are the PIN, error and repeat-PIN states,
     * with KeyboardOptions in target. In 1 they are the click action, a String, the content lambda
     * and a String in target. In 2 they are the title, body and two switch states. In 7 they are
     * the logged-in state, the MainActivity, the locked state and the MainViewModel in target.
     */
    @JvmField
    val firstCapture: Any?

    @JvmField
    val secondCapture: Any?

    @JvmField
    val thirdCapture: Any?

    @JvmField
    val target: Any?

    constructor(firstCapture: w0_2, secondCapture: w0_2, thirdCapture: w0_2, target: w0_2) {
        // Fixes variant 2, the editor form, so all four arguments must be state holders: string
        // states for title and body and boolean states for the two switches.
        variant = 2
        this.firstCapture = firstCapture
        this.secondCapture = secondCapture
        this.thirdCapture = thirdCapture
        this.target = target
    }

    /**
     * In every drawing branch composerArg must be an f1.p_2 and changedArg a Number, or the casts
     * throw. Each branch returns Unit.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                // PIN setup form
                val composer = composerArg as f1.p_2
                // The body is skipped only when the low two bits of changedArg equal 2 and
                // composer.G() is true. For example, changedArg 2 or 6 reaches the G() check,
                // while 0, 1 or 3 always draws the form.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    val spacing = j0.i_2.h(8f)
                    // Both PIN fields share this one KeyboardOptions, so variant 0 needs target to
                    // be a KeyboardOptions.
                    val keyboardOptions = target as p0_2
                    val pinState = firstCapture as w0_2
                    val errorState = secondCapture as w0_2
                    val pinAgainState = thirdCapture as w0_2
                    val modifier = r1.n_2.m
                    val columnPolicy = j0.q_2.a(spacing, r1.b_2.y, composer, 6)
                    // compositeKey is read before the node is opened and compared with
                    // composer.P() afterwards. a0.a_2.H runs when composer.O is true or the two
                    // values differ. The same pattern recurs in every branch and in each nested
                    // row.
                    val compositeKey = composer.P
                    val localMap = composer.m()
                    val materialized = r1.a_2.c(composer, modifier)
                    val nodeFactory = p2.j_2.b
                    composer.e0()
                    // composer.O selects between composer.l with the node factory and
                    // composer.n0(). Exactly one of them runs before the node's values are passed
                    // on.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, columnPolicy, p2.j_2.f)
                    f1.d_2.X(composer, localMap, p2.j_2.e)
                    val setCompositeKeyHash = p2.j_2.g
                    if (composer.O || composer.P() != compositeKey) {
                        a0.a_2.H(compositeKey, composer, compositeKey, setCompositeKeyHash)
                    }
                    f1.d_2.X(composer, materialized, p2.j_2.d)
                    // The hint text is localized through StringResources, and its style is read
                    // with composer.k(t8_2.a) and cast to s8_2.
                    c8_2.b(StringResources.localize("\u041e\u0442 4 \u0434\u043e 12 \u0446\u0438\u0444\u0440", composer), null, 0L, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(t8_2.a) as s8_2).l, composer, 0, 0,
                            65534)
                    // pinState must hold a non-null String; a null value fails this cast.
                    val pin = pinState.value as String
                    val pinTransformation = PasswordVisualTransformation()
                    val pinModifier = androidx.compose.ui.platform.a_2.a(modifier, "app_lock_pin")
                    composer.a0(-1981605455)
                    // No key is checked here, so the stored FolderFieldUpdater keeps the pinState
                    // and errorState objects it was first built with. Later different state
                    // objects in the captures are not picked up.
                    var pinHandler = composer.P()
                    val empty: Any = f1.l_2.a
                    if (pinHandler === empty) {
                        // Ids 0 and 1 tell the two FolderFieldUpdater instances apart. Both
                        // receive the same errorState.
                        pinHandler = FolderFieldUpdater(pinState, errorState, 0)
                        composer.k0(pinHandler)
                    }
                    val onPinChange = pinHandler as (String) -> Unit
                    composer.q(false)
                    // Each field gets a fresh PasswordVisualTransformation and its own test
                    // string, "app_lock_pin" or "app_lock_pin_again", and differs from the other
                    // only by that string, the handler and PinSetupLambdas.LAMBDA_10 or LAMBDA_11.
                    q4_2.a(pin, onPinChange, pinModifier, false, false, null, PinSetupLambdas.LAMBDA_10, null, null, null, null, null, false, pinTransformation, keyboardOptions,
                            null, true, 0, 0, null, null, composer, 1573296, 12779520, 8208312)
                    val pinAgain = pinAgainState.value as String
                    val pinAgainTransformation = PasswordVisualTransformation()
                    val pinAgainModifier = androidx.compose.ui.platform.a_2.a(modifier, "app_lock_pin_again")
                    composer.a0(-1981590061)
                    var pinAgainHandler = composer.P()
                    if (pinAgainHandler === empty) {
                        pinAgainHandler = FolderFieldUpdater(pinAgainState, errorState, 1)
                        composer.k0(pinAgainHandler)
                    }
                    val onPinAgainChange = pinAgainHandler as (String) -> Unit
                    composer.q(false)
                    q4_2.a(pinAgain, onPinAgainChange, pinAgainModifier, false, false, null, PinSetupLambdas.LAMBDA_11, null, null, null, null, null, false, pinAgainTransformation,
                            keyboardOptions, null, true, 0, 0, null, null, composer, 1573296, 12779520, 8208312)
                    // errorState may hold null. The error text is drawn only when it is non-null,
                    // with the color read through composer.k(k1_2.a) as i1_2.
                    val error = errorState.value as String?
                    composer.a0(-1981576775)
                    if (error != null) {
                        c8_2.b(error, null, (composer.k(k1_2.a) as i1_2).w_2, 0L, null, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, composer, 0, 0, 131066)
                    }
                    // In every branch each composer.a0 is closed by a composer.q(false), and each
                    // composer.e0 node by a composer.q(true). Keep them paired when adding,
                    // removing or moving content.
                    composer.q(false)
                    composer.q(true)
                }
                return Unit
            }
            1 -> {
                // Clickable, tagged box around the given content
                val composer = composerArg as f1.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // The modifier chain starts from androidx.compose.foundation.layout.d_2.c. It
                    // passes target as a String and firstCapture as the action to
                    // androidx.compose.foundation.a_2.e, then passes secondCapture as a String to
                    // androidx.compose.ui.platform.a_2.a. Wrong types in these fields fail the
                    // casts.
                    val boxModifier = androidx.compose.ui.platform.a_2.a(androidx.compose.foundation.a_2.e(androidx.compose.foundation.layout.d_2.c,
                            false, target as String, firstCapture as () -> Unit, 5), secondCapture as String)
                    val alignment = r1.b_2.q
                    val content = thirdCapture as n1.a_2
                    // The box policy uses alignment r1.b_2.q with false. The wrapped content is
                    // placed inside this node after the modifier is set.
                    val boxPolicy: h0_2 = j0.n_2.e(alignment, false)
                    val compositeKey = composer.P
                    val localMap = composer.m()
                    val materialized = r1.a_2.c(composer, boxModifier)
                    val nodeFactory = p2.j_2.b
                    composer.e0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, boxPolicy, p2.j_2.f)
                    f1.d_2.X(composer, localMap, p2.j_2.e)
                    val setCompositeKeyHash = p2.j_2.g
                    if (composer.O || composer.P() != compositeKey) {
                        a0.a_2.H(compositeKey, composer, compositeKey, setCompositeKeyHash)
                    }
                    f1.d_2.X(composer, materialized, p2.j_2.d)
                    // The content is called with the same composer and changed flags 0. Under a
                    // skip check like the one above, 0 and 3 gives 0, not 2, so it would not skip.
                    content.invoke(composer, 0)
                    composer.q(true)
                }
                return Unit
            }
            2 -> {
                // Two text fields followed by two labelled switches
                val composer = composerArg as f1.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // Same column setup as variant 0: 8f through j0.i_2.h, then j0.q_2.a with
                    // r1.b_2.y.
                    val spacing = j0.i_2.h(8f)
                    val titleState = firstCapture as w0_2
                    val bodyState = secondCapture as w0_2
                    val othersMarkState = thirdCapture as w0_2
                    val othersAppendState = target as w0_2
                    val modifier = r1.n_2.m
                    val columnPolicy = j0.q_2.a(spacing, r1.b_2.y, composer, 6)
                    val compositeKey = composer.P
                    val localMap = composer.m()
                    val materialized = r1.a_2.c(composer, modifier)
                    val nodeFactory = p2.j_2.b
                    composer.e0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    // The four p2.j_2 setters are kept in locals because the two rows below repeat
                    // the same node sequence with them.
                    val setMeasurePolicy = p2.j_2.f
                    f1.d_2.X(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = p2.j_2.e
                    f1.d_2.X(composer, localMap, setLocalMap)
                    val setCompositeKeyHash = p2.j_2.g
                    if (composer.O || composer.P() != compositeKey) {
                        a0.a_2.H(compositeKey, composer, compositeKey, setCompositeKeyHash)
                    }
                    val setModifier = p2.j_2.d
                    f1.d_2.X(composer, materialized, setModifier)
                    val title = titleState.value as String
                    composer.a0(-786458207)
                    var titleSetter = composer.P()
                    val empty: Any = f1.l_2.a
                    if (titleSetter === empty) {
                        // Each field passes its own id to StateUpdater, so no two inputs
                        // share one handler instance.
                        titleSetter = StateUpdater(titleState, 3)
                        composer.k0(titleSetter)
                    }
                    val onTitleChange = titleSetter as (String) -> Unit
                    composer.q(false)
                    // Title and body calls differ only in the value, the handler, the label
                    // singleton, the true or false with 0 or 3 in the same positions, and the
                    // trailing masks.
                    q4_2.a(title, onTitleChange, null, false, false, null, EditorSingletons.titleLabel, null, null, null, null, null, false, null,
                            null, null, true, 0, 0, null, null, composer, 1572912, 12582912, 8257468)
                    val body = bodyState.value as String
                    composer.a0(-786454687)
                    var bodySetter = composer.P()
                    if (bodySetter === empty) {
                        bodySetter = StateUpdater(bodyState, 4)
                        composer.k0(bodySetter)
                    }
                    val onBodyChange = bodySetter as (String) -> Unit
                    composer.q(false)
                    q4_2.a(body, onBodyChange, null, false, false, null, EditorSingletons.bodyLabel, null, null, null, null, null, false, null,
                            null, null, false, 0, 3, null, null, composer, 1572912, 805306368, 7864252)
                    // Both rows share this vertical alignment, horizontal arrangement and the node
                    // factory read for the column.
                    val verticalAlignment = r1.b_2.w
                    val horizontalArrangement: n0_2 = j0.i_2.a
                    val firstRowPolicy = j1_2.b(horizontalArrangement, verticalAlignment, composer, 48)
                    val firstRowKey = composer.P
                    val firstRowLocalMap = composer.m()
                    val firstRowModifier = r1.a_2.c(composer, modifier)
                    composer.e0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, firstRowPolicy, setMeasurePolicy)
                    f1.d_2.X(composer, firstRowLocalMap, setLocalMap)
                    if (composer.O || composer.P() != firstRowKey) {
                        a0.a_2.H(firstRowKey, composer, firstRowKey, setCompositeKeyHash)
                    }
                    f1.d_2.X(composer, firstRowModifier, setModifier)
                    // Both labels pass rowScope.a(modifier, 1.0f, true), so the two rows are laid
                    // out alike.
                    val rowScope = m1_2.a
                    c8_2.b(StringResources.localize("\u0414\u0440\u0443\u0433\u0438\u0435 \u043e\u0442\u043c\u0435\u0447\u0430\u044e\u0442",
                            composer), rowScope.a(modifier, 1.0f, true), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, composer, 0, 0, 131068)
                    // The switch states must hold non-null Booleans. A null or a String here fails
                    // the cast.
                    val othersMark = othersMarkState.value as Boolean
                    composer.a0(1987808041)
                    var othersMarkSetter = composer.P()
                    if (othersMarkSetter === empty) {
                        othersMarkSetter = StateUpdater(othersMarkState, 5)
                        composer.k0(othersMarkSetter)
                    }
                    val onOthersMarkChange = othersMarkSetter as (Boolean) -> Unit
                    composer.q(false)
                    // androidx.compose.material3.a_2.a receives the current Boolean and the stored
                    // setter, so a change from the widget goes through StateUpdater id 5.
                    androidx.compose.material3.a_2.a(othersMark, onOthersMarkChange, null, false, null, composer, 48)
                    // This composer.q(true) ends the first row's node. The second row opens its
                    // own node, and the final composer.q(true) below ends the column.
                    composer.q(true)
                    val secondRowPolicy = j1_2.b(horizontalArrangement, verticalAlignment, composer, 48)
                    val secondRowKey = composer.P
                    val secondRowLocalMap = composer.m()
                    val secondRowModifier = r1.a_2.c(composer, modifier)
                    composer.e0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, secondRowPolicy, setMeasurePolicy)
                    f1.d_2.X(composer, secondRowLocalMap, setLocalMap)
                    if (composer.O || composer.P() != secondRowKey) {
                        a0.a_2.H(secondRowKey, composer, secondRowKey, setCompositeKeyHash)
                    }
                    f1.d_2.X(composer, secondRowModifier, setModifier)
                    c8_2.b(StringResources.localize("\u0414\u0440\u0443\u0433\u0438\u0435 \u0434\u043e\u043f\u0438\u0441\u044b\u0432\u0430\u044e\u0442",
                            composer), rowScope.a(modifier, 1.0f, true), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, composer, 0, 0, 131068)
                    val othersAppend = othersAppendState.value as Boolean
                    composer.a0(1987816487)
                    var othersAppendSetter = composer.P()
                    if (othersAppendSetter === empty) {
                        othersAppendSetter = StateUpdater(othersAppendState, 6)
                        composer.k0(othersAppendSetter)
                    }
                    val onOthersAppendChange = othersAppendSetter as (Boolean) -> Unit
                    composer.q(false)
                    // The second switch works like the first, through StateUpdater id 6 and its
                    // own slot.
                    androidx.compose.material3.a_2.a(othersAppend, onOthersAppendChange, null, false, null, composer, 48)
                    composer.q(true)
                    composer.q(true)
                }
                return Unit
            }
            7 -> {
                // Main activity root: navigation, player, lock screen, update prompt and error dialog
                val composer = composerArg as f1.p_2
                // changed is read once here; the f1.l_2.a marker is fetched before the skip check
                // so every slot comparison below uses the same object.
                val changed = (changedArg as Number).toInt()
                val empty: Any = f1.l_2.a
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    val modifier = r1.n_2.m
                    val fillMax: Modifier = androidx.compose.foundation.layout.d_2.c
                    val viewModel = target as MainViewModel
                    val activity = secondCapture as MainActivity
                    val loggedInState: i2_2 = firstCapture as w0_2
                    val lockedState = thirdCapture as i2_2
                    // The root box fills the available space through d_2.c and uses r1.b_2.m. Its
                    // children are added in this order: navigation host, overlay, mini player,
                    // lock screen, overlay host, update prompt, error dialog and bottom bar.
                    val boxPolicy: h0_2 = j0.n_2.e(r1.b_2.m, false)
                    val compositeKey = composer.P
                    val localMap = composer.m()
                    val materialized = r1.a_2.c(composer, fillMax)
                    val nodeFactory = p2.j_2.b
                    composer.e0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, boxPolicy, p2.j_2.f)
                    f1.d_2.X(composer, localMap, p2.j_2.e)
                    val setCompositeKeyHash = p2.j_2.g
                    if (composer.O || composer.P() != compositeKey) {
                        a0.a_2.H(compositeKey, composer, compositeKey, setCompositeKeyHash)
                    }
                    f1.d_2.X(composer, materialized, p2.j_2.d)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    // The navigation host receives the current logged-in flag, the view model's
                    // navState and the start route asked of the activity on each pass.
                    AppNavigation.NavHost(loggedInState.value as Boolean, viewModel.navState, activity.getStartRoute(), null, null, composer, 512)
                    val overlayFlow: StateFlow<*> = viewModel.toastStore.messages
                    val loggedIn = loggedInState.value as Boolean
                    val overlayAlignment = r1.b_2.n
                    // The overlay and the bottom bar both use boxScope.a with r1.b_2.n.
                    OverlayUi.Overlay(overlayFlow, loggedIn, boxScope.a(modifier, overlayAlignment), composer, 0)
                    composer.a0(-2123439966)
                    // The mini player exists only while logged in. Its group is wrapped in
                    // composer.a0 and composer.q(false) so the later children keep their positions
                    // when it appears or vanishes.
                    if (loggedInState.value as Boolean) {
                        val audioPlayer: AudioPlayerController = activity.audioPlayer
                        composer.a0(-2123434774)
                        val activityChanged = composer.h(activity)
                        var callback = composer.P()
                        // Unlike the form handlers, this callback is also rebuilt when
                        // composer.h(activity) is true, so the new ActivityLambda then holds the
                        // activity passed in this pass.
                        if (activityChanged || callback === empty) {
                            callback = ActivityLambda(activity, 1)
                            composer.k0(callback)
                        }
                        val onPlayerEvent = callback as (Any?) -> Unit
                        composer.q(false)
                        PlayerComposables.MiniPlayer(audioPlayer, onPlayerEvent, boxScope.a(modifier, r1.b_2.t), composer, 8)
                    }
                    composer.q(false)
                    composer.a0(-2123422140)
                    // The lock screen needs both flags true. Logged out and locked gives no lock
                    // screen.
                    if ((lockedState.value as Boolean) && (loggedInState.value as Boolean)) {
                        val lockState: AppLockStore = activity.getLockState()
                        composer.a0(-2123416145)
                        var cached = composer.P()
                        // The biometric choice is computed only while the slot is empty. Later
                        // changes to app-lock settings or the data key leave showBiometric unchanged
                        // until the slot is recreated.
                        if (cached === empty) {
                            // Offer biometric unlock only when a PIN lock with biometrics is configured
                            val biometricUnlock: Boolean
                            // Worked cases. Lock disabled gives false. Lock enabled with a data
                            // key in memory gives true. With no key on SDK 22, the result is
                            // false. With no key on SDK 30, "bio" present, mode "pin" and
                            // biometrics available, the result is true.
                            if (activity.isAppLockEnabled()) {
                                // A data key already in memory yields true without consulting prefs or
                                // isBiometricAvailable.
                                if (activity.localCrypto.dataKey == null) {
                                    val prefs: SharedPreferences = activity.localCrypto.prefs
                                    if (Build.VERSION.SDK_INT < 23 || !prefs.contains("bio")) {
                                        biometricUnlock = false
                                    } else {
                                        // A missing or null "mode" becomes "none". The equals
                                        // check is case-sensitive, so "PIN" counts as not pin and
                                        // gives false.
                                        val mode = prefs.getString("mode", "none")
                                        if (!(mode ?: "none").equals("pin") || !activity.isBiometricAvailable()) {
                                            biometricUnlock = false
                                        } else {
                                            biometricUnlock = true
                                        }
                                    }
                                } else {
                                    biometricUnlock = true
                                }
                            } else {
                                biometricUnlock = false
                            }
                            cached = biometricUnlock
                            composer.k0(cached)
                        }
                        val showBiometric = cached as Boolean
                        composer.q(false)
                        composer.a0(-2123412697)
                        val activityChanged = composer.h(activity)
                        var firstAction = composer.P()
                        // The three lock-screen actions are ActivityAction id 0, ViewModelAction
                        // id 0 and ActivityAction id 1. Each is rebuilt when its object is
                        // reported changed or its slot holds the marker.
                        if (activityChanged || firstAction === empty) {
                            firstAction = ActivityAction(activity, 0)
                            composer.k0(firstAction)
                        }
                        val onFirstActivityAction = firstAction as () -> Unit
                        composer.q(false)
                        composer.a0(-2123410577)
                        val viewModelChanged = composer.h(viewModel)
                        var viewModelAction = composer.P()
                        if (viewModelChanged || viewModelAction === empty) {
                            viewModelAction = ViewModelAction(viewModel, 0)
                            composer.k0(viewModelAction)
                        }
                        val onViewModelAction = viewModelAction as () -> Unit
                        composer.q(false)
                        composer.a0(-2123408278)
                        val activityChangedAgain = composer.h(activity)
                        var secondAction = composer.P()
                        if (activityChangedAgain || secondAction === empty) {
                            secondAction = ActivityAction(activity, 1)
                            composer.k0(secondAction)
                        }
                        val onSecondActivityAction = secondAction as () -> Unit
                        composer.q(false)
                        // AppLockScreen receives the lock store, the cached biometric flag and the
                        // three actions in that order.
                        ChatComposables.AppLockScreen(lockState, showBiometric, onFirstActivityAction, onViewModelAction, onSecondActivityAction, composer, 48)
                    }
                    composer.q(false)
                    // AppOverlays.Host is added on every pass, whatever the flags.
                    AppOverlays.Host(null, composer, 0)
                    composer.a0(-2123403630)
                    // The update prompt is hidden only when both locked and logged in. Logged out
                    // but locked still shows it.
                    if (!(lockedState.value as Boolean) || !(loggedInState.value as Boolean)) {
                        val updateChecker: UpdateChecker = activity.clientUpdateChecker
                        UpdatePrompt.Show(updateChecker, null, composer, 0)
                    }
                    composer.q(false)
                    // The login code (pendingEmoji) is collected on every pass, even while locked. Only the dialog
                    // depends on the lock and login flags.
                    val errorState = FlowState.collect(viewModel.pendingEmoji, composer, 0)
                    composer.a0(-2123394058)
                    if (!(lockedState.value as Boolean) || !(loggedInState.value as Boolean)) {
                        // The collected value must be a String or null. Null draws no dialog even
                        // when unlocked.
                        val error = errorState.value as String?
                        if (error != null) {
                            composer.a0(1505757745)
                            val viewModelChanged = composer.h(viewModel)
                            var dismiss = composer.P()
                            // Dismiss uses ViewModelAction id 1, kept apart from id 0 given to the
                            // lock screen.
                            if (viewModelChanged || dismiss === empty) {
                                dismiss = ViewModelAction(viewModel, 1)
                                composer.k0(dismiss)
                            }
                            val onDismiss = dismiss as () -> Unit
                            composer.q(false)
                            // The dialog's slots are filled by n1.f_2.c wrappers around
                            // ContentLambda(5, viewModel) and MediaLabelLambda(error, 3), with
                            // StartupLambdas.loginLambda between them. The error text reaches
                            // f3_2.a only through MediaLabelLambda.
                            f3_2.a(onDismiss, n1.f_2.c(1108252674, ContentLambda(5, viewModel), composer), null, null, null, StartupLambdas.loginLambda,
                                    n1.f_2.c(903475869, MediaLabelLambda(error, 3), composer), null, 0L, 0L, 0L, 0L, 0.0f, null,
                                    composer, 1769520, 16284)
                        }
                    }
                    composer.q(false)
                    // The bottom bar is added last on every pass, with the same r1.b_2.n alignment
                    // as the overlay.
                    PlayerComposables.BottomBar(boxScope.a(modifier, overlayAlignment), composer, 0)
                    composer.q(true)
                }
                return Unit
            }
        }
        // Variants 3 to 6, 8 and the old else branch moved to UnlaunchedScreenContentLambdaKinds.kt:
        // nothing here builds them, and they name classes of another version.
        return Unit
    }

    /**
     * Fixes variant 7. The argument order differs from the field order: target takes the view
     * model and secondCapture the activity, matching the casts in that branch.
     */
    constructor(target: MainViewModel, secondCapture: MainActivity, firstCapture: w0_2, thirdCapture: i2_2) {
        variant = 7
        this.target = target
        this.secondCapture = secondCapture
        this.firstCapture = firstCapture
        this.thirdCapture = thirdCapture
    }

    /**
     * The variant is taken as given and not checked against the arguments. The first two captures
     * must be state holders, as variant 0 reads them.
     */
    constructor(target: Any?, thirdCapture: Any?, firstCapture: w0_2, secondCapture: w0_2, variant: Int) {
        this.variant = variant
        this.target = target
        this.thirdCapture = thirdCapture
        this.firstCapture = firstCapture
        this.secondCapture = secondCapture
    }

    /**
     * Fully untyped form. Any mismatch between variant and argument types shows up only as a
     * failed cast when invoke runs.
     */
    constructor(target: Any?, firstCapture: Any?, secondCapture: Any?, thirdCapture: Any?, variant: Int) {
        this.variant = variant
        this.target = target
        this.firstCapture = firstCapture
        this.secondCapture = secondCapture
        this.thirdCapture = thirdCapture
    }
}
