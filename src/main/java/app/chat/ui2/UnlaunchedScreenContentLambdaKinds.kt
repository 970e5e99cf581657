/*
 * Draws one of six buttons from the same four captured values, chosen by variant: 3, 4, 5, 6 and 8
 * have their own branches, and every other variant falls into the group-member branch. Each branch
 * casts the captures to the types it expects and skips its work when the changed bits and
 * composer.G() allow. Otherwise it takes the click action from composer.P(), builds and stores a
 * new one through composer.k0 when a watched input changed or P() returned f1.l_2.a, and passes it
 * to f3_2.i. The captures and variant are fixed at construction, so one instance always draws the
 * same button.
 */
package app.chat.ui2

import app.call.ui.ActionLambda
import actions.ButtonContentLambda
import app.linkpreview.ContentLambda
import android.content.Context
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
import chatlist.ChatListSingletons
import app.chat5.ConversationListViewModel as ChatListViewModel
import chatlist.LabelContentLambda
import com.mirafen.MainActivity
import com.mirafen.data.remote.dto.ChatFolderDto
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.MemberDto
import com.mirafen.data.remote.dto.ScheduledMessageDto
import common.AppOverlays
import app.call.ui.ActionLambda as ConfirmActionLambda
import app.core.MainViewModel
import f1.i2_2
import androidx.compose.ui.text.input.PasswordVisualTransformation
import f1.w0_2
import flows.FlowState
import groups.GroupSingletons
import app.chat.ui4.ChatSearchViewModel as MembersViewModel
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
import app.chat4.OpenLinkLambda
import widgets.EditorSingletons
import widgets.ScheduleSingletons
import app.chat4.StateUpdater
import app.chat4.MediaLabelLambda

/*
 * The variants of [ScreenContentLambda] that nothing in this app builds, moved out of
 * ScreenContentLambda.kt with the constructor that built variant 8: the scheduled message's save
 * button (3), the text field with its context action (4), the chat list's conversation and folder
 * actions (5, 6), the launcher button (8) and the group member's action (the old else branch). They
 * were written for classes of another version (a five-capture action lambda, its label singletons and
 * button contents) that are not in the tree, so this file stays out of the build
 * (build/excluded-sources.txt).
 */
internal class UnlaunchedScreenContentLambdaKinds(
    @JvmField val target: Any?,
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val thirdCapture: Any?,
    @JvmField val variant: Int,
) : (Any?, Any?) -> Any? {
    /**
     * The parameter order differs from the primary constructor: the launcher becomes target, the
     * string becomes thirdCapture, and the variant is fixed at 8.
     */
    constructor(firstCapture: w0_2, secondCapture: w0_2, target: androidx.activity.result.ActivityResultLauncher<*>, thirdCapture: String
    ) : this(target, firstCapture, secondCapture, thirdCapture, 8)

    /**
     * Every branch returns Unit. composerArg must be an f1.p_2 and changedArg a Number; any other
     * type throws ClassCastException at the first cast.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            3 -> {
                // Save button of a scheduled message, enabled once the text is not blank
                val composer = composerArg as f1.p_2
                // changed is read as a bit set. Only its low two bits decide the early path below.
                val changed = (changedArg as Number).toInt()
                val onSave = thirdCapture as (Any?, Any?) -> Any?
                val message = target as ScheduledMessageDto
                val textState: i2_2 = firstCapture as w0_2
                // With changed = 6 (binary 110), changed and 3 is 2, so when composer.G() returns
                // true the branch only calls composer.U() and builds nothing. With changed = 7,
                // the result is 3 and the button is always built.
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // The value must be a String, or the cast throws. Both "" and "   " count as
                    // blank, so the save button is disabled for each.
                    val enabled = !(textState.value as String).isBlank()
                    composer.a0(1448089245)
                    // Kotlin's Boolean or does not short-circuit, so both composer.f calls run on
                    // every pass. Only message and onSave are compared here; the two states are
                    // captured by reference and are not checked.
                    val invalid = composer.f(message) or composer.f(onSave)
                    val timeState = secondCapture as w0_2
                    var action = composer.P()
                    if (invalid || action === f1.l_2.a) {
                        // The argument order (onSave, timeState, message, textState) and the
                        // variant 3 must match what ActionLambda expects for this kind.
                        action = ActionLambda(onSave, timeState, message, textState, 3)
                        composer.k0(action)
                    }
                    val onClick = action as () -> Unit
                    // Every composer.a0(key) in these branches is closed by composer.q(false)
                    // before f3_2.i is called, so the pair brackets only the action lookup.
                    composer.q(false)
                    // Unlike the other branches, this one passes the computed enabled flag as the
                    // third argument, where they pass false.
                    f3_2.i(onClick, null, enabled, null, null, null, ScheduleSingletons.saveLabel, composer, 805306368, 506)
                }
                return Unit
            }
            4 -> {
                // Multi-line text field with an action button that needs a Context
                val composer = composerArg as f1.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // The 8f value goes through j0.i_2.h and then to j0.q_2.a as the first
                    // argument of the layout policy.
                    val spacing = j0.i_2.h(8f)
                    val context = target as Context
                    val textState = firstCapture as w0_2
                    val secondState = secondCapture as w0_2
                    val buttonText = thirdCapture as String
                    val modifier = r1.n_2.m
                    val columnPolicy = j0.q_2.a(spacing, r1.b_2.y, composer, 6)
                    val compositeKey = composer.P
                    val localMap = composer.m()
                    val materialized = r1.a_2.c(composer, modifier)
                    val nodeFactory = p2.j_2.b
                    // composer.e0() opens a group that composer.q(true) closes at the end of this
                    // branch. Everything in between is drawn inside it.
                    composer.e0()
                    // Exactly one of l(nodeFactory) or n0() runs, depending on composer.O.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, columnPolicy, p2.j_2.f)
                    f1.d_2.X(composer, localMap, p2.j_2.e)
                    val setCompositeKeyHash = p2.j_2.g
                    // H runs when composer.O is true or when composer.P() differs from the
                    // compositeKey read at the start. It receives that key twice and the setter
                    // from p2.j_2.g.
                    if (composer.O || composer.P() != compositeKey) {
                        a0.a_2.H(compositeKey, composer, compositeKey, setCompositeKeyHash)
                    }
                    f1.d_2.X(composer, materialized, p2.j_2.d)
                    val text = textState.value as String
                    val fieldModifier = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                    composer.a0(308278114)
                    var textSetter = composer.P()
                    val empty: Any = f1.l_2.a
                    // The setter is built only when P() returns the f1.l_2.a value. No capture is
                    // compared, so a later pass keeps the first StateUpdater (variant 12) that was
                    // stored.
                    if (textSetter === empty) {
                        textSetter = StateUpdater(textState, 12)
                        composer.k0(textSetter)
                    }
                    val onTextChange = textSetter as (String) -> Unit
                    composer.q(false)
                    // The field gets the current text, the setter and a modifier made from the
                    // base modifier with 1.0f through androidx.compose.foundation.layout.d_2.e.
                    q4_2.a(text, onTextChange, fieldModifier, false, false, null, null, null, null, null, null, null, false, null,
                            null, null, false, 6, 2, null, null, composer, 432, 905969664, 7602168)
                    composer.a0(308282195)
                    // The context is compared with composer.h here, while the other captures in
                    // this branch are not compared at all.
                    val contextChanged = composer.h(context)
                    var action = composer.P()
                    val buttonState: w0_2
                    // Both paths set buttonState to secondState. Only the else path builds a new
                    // OpenLinkLambda (variant 0), stores it with k0, and replaces the action.
                    if (!contextChanged && action !== empty) {
                        buttonState = secondState
                    } else {
                        buttonState = secondState
                        action = OpenLinkLambda(context, buttonState, 0)
                        composer.k0(action)
                    }
                    val onClick = action as () -> Unit
                    composer.q(false)
                    // The button's content comes from n1.f_2.c, which wraps a ButtonContentLambda
                    // (variant 1) over the button text and the second state.
                    f3_2.i(onClick, null, false, null, null, null, n1.f_2.c(-932771778, ButtonContentLambda(buttonText, buttonState, 1), composer), composer,
                            805306368, 510)
                    composer.q(true)
                }
                return Unit
            }
            5 -> {
                // Action button for a conversation
                val composer = composerArg as f1.p_2
                val changed = (changedArg as Number).toInt()
                val conversation = thirdCapture as ConversationDto
                val viewModel = target as ChatListViewModel
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(1853968223)
                    // Only the view model and the conversation decide a rebuild. Both composer.h
                    // calls run on every pass.
                    val invalid = composer.h(viewModel) or composer.h(conversation)
                    val firstState = firstCapture as w0_2
                    val secondState = secondCapture as w0_2
                    var action = composer.P()
                    if (invalid || action === f1.l_2.a) {
                        // The action is built as ActionLambda variant 5 and then stored before
                        // being used, so the next pass reads this same object back from P().
                        val newAction = ActionLambda(viewModel, conversation, firstState, secondState, 5)
                        composer.k0(newAction)
                        action = newAction
                    }
                    val onClick = action as () -> Unit
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null, ChatListSingletons.conversationActionLabel, composer, 805306368, 510)
                }
                return Unit
            }
            6 -> {
                // Action button for a chat folder
                val composer = composerArg as f1.p_2
                val changed = (changedArg as Number).toInt()
                val folder = thirdCapture as ChatFolderDto
                val viewModel = target as ChatListViewModel
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(1853994916)
                    // This branch works like the conversation branch, but keys on the folder and
                    // builds ActionLambda variant 6 with the folder-action label.
                    val invalid = composer.h(viewModel) or composer.h(folder)
                    val firstState = firstCapture as w0_2
                    val secondState = secondCapture as w0_2
                    var action = composer.P()
                    if (invalid || action === f1.l_2.a) {
                        val newAction = ActionLambda(viewModel, folder, firstState, secondState, 6)
                        composer.k0(newAction)
                        action = newAction
                    }
                    val onClick = action as () -> Unit
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null, ChatListSingletons.folderActionLabel, composer, 805306368, 510)
                }
                return Unit
            }
            8 -> {
                // Button that starts the given activity result launcher
                val composer = composerArg as f1.p_2
                val changed = (changedArg as Number).toInt()
                val input = thirdCapture as String
                val launcher = target as androidx.activity.result.ActivityResultLauncher<*>
                val secondState = secondCapture as w0_2
                val firstState = firstCapture as w0_2
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(-1058262559)
                    // All four captures are compared here, unlike the other branches. If any one
                    // of them changes, a new action is built.
                    val invalid = composer.f(firstState) or composer.f(secondState) or composer.h(launcher) or composer.f(input)
                    var action = composer.P()
                    if (invalid || action === f1.l_2.a) {
                        // This kind passes variant 7 to ActionLambda, not 8, together with the
                        // launcher, the input string and both states.
                        val newAction = ActionLambda(launcher, input, firstState, secondState, 7)
                        composer.k0(newAction)
                        action = newAction
                    }
                    val onClick = action as () -> Unit
                    composer.q(false)
                    // The label comes from GroupSingletons.launcherActionLabel, although the
                    // branch is reached through the launcher constructor.
                    f3_2.i(onClick, null, false, null, null, null, GroupSingletons.launcherActionLabel, composer, 805306368, 510)
                }
                return Unit
            }
            else -> {
                // Action button for a group member
                val composer = composerArg as f1.p_2
                val changed = (changedArg as Number).toInt()
                val member = thirdCapture as MemberDto
                val viewModel = target as MembersViewModel
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(-536162446)
                    // The view model is compared with h and the member with f. secondCapture only
                    // feeds the label below and never causes a rebuild.
                    val invalid = composer.h(viewModel) or composer.f(member)
                    val firstState = firstCapture as w0_2
                    var action = composer.P()
                    if (invalid || action === f1.l_2.a) {
                        // ConfirmActionLambda is the same ActionLambda class under an import
                        // alias. Here it gets four arguments with variant 16.
                        action = ConfirmActionLambda(viewModel, member, firstState, 16)
                        composer.k0(action)
                    }
                    val onClick = action as () -> Unit
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null,
                            n1.f_2.c(-1959415532, LabelContentLambda(secondCapture as w0_2, 1), composer), composer, 805306368, 510)
                }
                return Unit
            }
        }
        return Unit
    }
}
