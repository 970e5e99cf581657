/*
 * Draws one of several small UI pieces from a single callable object. invoke(composerArg,
 * changedArg) casts composerArg to p_2, switches on kind, and casts first, second and third to
 * whatever types that kind needs. Kind 0 lays out a row with an update message and two buttons.
 * Kind 1 lays out a column of selectable option rows with icons. Kinds 2, 5, 6 and 7 each draw a
 * single f3_2.i button whose click callback is built from the fields. Because the fields mean
 * different things for each kind, a caller must pair kind with matching field types, or the casts
 * throw ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui3

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import app.ui.c8_2
import app.ui.f3_2
import app.ui.i1_2
import app.ui.i2_2
import app.ui.s8_2
import app.ui.t8_2
import b8.w
import chat.ChatComposables
import app.chat4.ConversationViewModel as ChatScreenModel
import chat.ScheduledComposables
import com.mirafen.R
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.MemberDto
import com.mirafen.data.remote.dto.ScheduledMessageDto
import app.call.ui.ActionLambda as ActionCallback
import androidx.compose.foundation.clickable
import conversations.ConversationComposables
import app.chat5.ConversationListViewModel as ConversationsModel
import f1.l_2
import f1.p_2
import f1.w0_2
import j0.i_2
import j0.j1_2
import java.util.Arrays
import members.MemberComposables
import ng.n_2
import app.call.CallAudioRoute as SelectableOption
import p2.j_2
import r1.q_2
import app.chat2.MultiActionFunction0 as SelectionCallback
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.Headset
import androidx.compose.material.icons.filled.Phone
import y1.m0_2

/** Shared composable lambda that renders one of several UI fragments, chosen by [kind]. */
class ComposeLambdaDispatcher(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : n_2 {

    /**
     * Same as the primary constructor, with first and second passed in the other order. swapped is
     * never read, so only its presence selects this overload.
     */
    constructor(second: Any?, first: Any?, third: Any?, kind: Int, swapped: Boolean) :
        this(first, second, third, kind)

    /**
     * changedArg must be a Number, and every drawing branch tests its low two bits first. Example:
     * changedArg 6 gives 6 and 3 = 2, so if composer.G() also returns true, the branch only calls
     * composer.U(). changedArg 7 gives 3, and the branch draws.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        val baseModifier = r1.n_2.m
        // Kinds 1, 2, 5, 6 and 7 compare this against the value from composer.P(). When it is the
        // same object, the branch builds a new callback even if no input changed.
        val emptyMarker = l_2.a
        // Kinds 0 to 7 have their own branches here (3, 4, 8 and the invite dialog's else kind are in
        // UnlaunchedComposeLambdaDispatcherKinds.kt); any other kind draws nothing.
        when (kind) {
            // Update-available banner with two actions
            0 -> {
                val composer = composerArg as p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // The row fills the full width through d_2.e(baseModifier, 1.0f). spacing 8f
                    // is used both in the a_2.l padding and as the i_2.h gap between children.
                    val fillWidth = androidx.compose.foundation.layout.d_2.e(baseModifier, 1.0f)
                    val spacing = 8f
                    val padded = androidx.compose.foundation.layout.a_2.l(fillWidth, 12f, spacing)
                    val verticalAlignment = r1.b_2.w
                    val arrangement = i_2.h(spacing)
                    // version may be null and picks which string is shown. onDismiss and onUpdate
                    // go to the two buttons, with dismiss first.
                    val version = first as String?
                    val onDismiss = second as ng.a_2
                    val onUpdate = third as ng.a_2
                    val rowPolicy = j1_2.b(arrangement, verticalAlignment, composer, 54)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val rowModifier = r1.a_2.c(composer, padded)
                    val factory = j_2.b
                    // The row's children are emitted between this composer.e0() and the
                    // composer.q(true) at the end of the branch, so keep that pair together when
                    // adding children. composer.l(factory) runs when composer.O is true, and
                    // composer.n0() runs otherwise.
                    composer.e0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, rowPolicy, j_2.f)
                    f1.d_2.X(composer, locals, j_2.e)
                    val setHash = j_2.g
                    // a0.a_2.H runs when composer.O is true, or when composer.P() differs from
                    // keyHash, which was read before e0. Otherwise the call is skipped.
                    if (composer.O || composer.P() != keyHash) {
                        a0.a_2.H(keyHash, composer, keyHash, setHash)
                    }
                    f1.d_2.X(composer, rowModifier, j_2.d)
                    val text: String
                    // A non-null version is the only format argument of update_available_version;
                    // for example, "2.1" fills its one slot. A null version falls back to
                    // update_available with no argument. Each branch brackets its work with its
                    // own composer.a0 key and a closing q(false).
                    if (version != null) {
                        composer.a0(321885614)
                        val formatArgs = arrayOf<Any?>(version)
                        composer.k(LocalConfiguration)
                        text = (composer.k(LocalContext) as Context).resources
                            .getString(R.string.update_available_version, *Arrays.copyOf(formatArgs, 1))
                        composer.q(false)
                    } else {
                        composer.a0(321988255)
                        text = w.H0(R.string.update_available, composer)
                        composer.q(false)
                    }
                    val style = (composer.k(t8_2.a) as s8_2).k
                    if (!(1.0f > 0.0)) {
                        val message = "invalid weight " + 1.0f + "; must be greater than zero"
                        throw IllegalArgumentException(message.toString())
                    }
                    // The message gets LayoutWeightElement with weight 1.0f and fill true. In the
                    // row it therefore takes the width left after the two buttons and pushes them
                    // to the end. The weight is capped at Float.MAX_VALUE.
                    c8_2.b(
                        text, LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                        0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65532,
                    )
                    // Dismiss comes before update in the row, drawn with f3_2.i and f3_2.b
                    // respectively, each with fixed content from UpdateBannerButtons.
                    f3_2.i(onDismiss, null, false, null, null, null, UpdateBannerButtons.textButtonContent, composer, 805306368, 510)
                    f3_2.b(onUpdate, null, false, null, null, null, null, null, UpdateBannerButtons.buttonContent, composer, 805306368, 510)
                    composer.q(true)
                }
            }
            // Selectable option list
            1 -> {
                val composer = composerArg as p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    val arrangement = i_2.h(4f)
                    // options is cast to List<*>, and each item is cast to SelectableOption inside
                    // the loop. A non-matching item therefore throws ClassCastException partway
                    // through the list, after earlier rows were emitted. An empty list yields a
                    // column with no rows.
                    val options = second as List<*>
                    val selectedId = first as String?
                    val onSelect = third as ng.k_2
                    val columnPolicy = j0.q_2.a(arrangement, r1.b_2.y, composer, 6)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val itemModifier = r1.n_2.m
                    val columnModifier = r1.a_2.c(composer, itemModifier)
                    val factory = j_2.b
                    composer.e0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, columnPolicy, j_2.f)
                    f1.d_2.X(composer, locals, j_2.e)
                    val setHash = j_2.g
                    if (composer.O || composer.P() != keyHash) {
                        a0.a_2.H(keyHash, composer, keyHash, setHash)
                    }
                    f1.d_2.X(composer, columnModifier, j_2.d)
                    composer.a0(-341192929)
                    for (item in options) {
                        val option = item as SelectableOption
                        // A row is selected when its id equals selectedId. With duplicate ids,
                        // every matching row is marked selected; a null selectedId matches only an
                        // option whose id is null.
                        val selected = option.id == selectedId
                        // The background is built in three steps: fill the width, apply pg.a_2.l
                        // with q0.e_2.b(10f), then set the colour. The selected row gets
                        // y1.w.b(0.15f, y1.w.d) and the others get y1.w.g.
                        val background = androidx.compose.foundation.a_2.b(
                            pg.a_2.l(androidx.compose.foundation.layout.d_2.e(itemModifier, 1.0f), q0.e_2.b(10f)),
                            if (selected) y1.w.b(0.15f, y1.w.d) else y1.w.g, m0_2.a,
                        )
                        composer.a0(-223776690)
                        // The click callback is rebuilt and stored with composer.k0 only when
                        // composer.f reports a change for onSelect or option, or when the stored
                        // value is emptyMarker. Otherwise the object from composer.P() is reused.
                        // The per-item a0(-223776690) and q(false) bracket this step.
                        val changed = composer.f(onSelect) or composer.f(option)
                        var remembered = composer.P()
                        if (changed || remembered === emptyMarker) {
                            remembered = SelectionCallback(onSelect, 2, option)
                            composer.k0(remembered)
                        }
                        val onClick = remembered as ng.a_2
                        composer.q(false)
                        // The cast to () -> Unit lets the ng.a_2 callback serve as clickable's
                        // onClick. The click modifier comes before the 12f padding, so the padded
                        // area is clickable too.
                        val clickable = background.clickable(onClick = onClick as () -> Unit)
                        val itemPadding = 12f
                        val padded = androidx.compose.foundation.layout.a_2.l(clickable, itemPadding, itemPadding)
                        val verticalAlignment = r1.b_2.w
                        val rowPolicy = j1_2.b(i_2.a, verticalAlignment, composer, 48)
                        val rowHash = composer.P
                        val rowLocals = composer.m()
                        val rowModifier = r1.a_2.c(composer, padded)
                        val rowFactory = j_2.b
                        // Each option emits a nested row between this e0 and the q(true) at the
                        // end of the loop body, inside the outer column.
                        composer.e0()
                        if (composer.O) {
                            composer.l(rowFactory)
                        } else {
                            composer.n0()
                        }
                        f1.d_2.X(composer, rowPolicy, j_2.f)
                        f1.d_2.X(composer, rowLocals, j_2.e)
                        val rowSetHash = j_2.g
                        if (composer.O || composer.P() != rowHash) {
                            a0.a_2.H(rowHash, composer, rowHash, rowSetHash)
                        }
                        f1.d_2.X(composer, rowModifier, j_2.d)
                        // The icon comes from the option kind's ordinal: 0 is Bluetooth, 1 is
                        // Headset, 2 is Phone and 3 is VolumeUp. Any other ordinal throws
                        // NoWhenBranchMatchedException, so a new enum constant needs its own
                        // branch here.
                        val ordinal = option.kind.ordinal
                        val icon: e2.e_2 = if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal != 3) {
                                        throw NoWhenBranchMatchedException()
                                    }
                                    Icons.AutoMirrored.Filled.VolumeUp
                                } else {
                                    Icons.Filled.Phone
                                }
                            } else {
                                Icons.Filled.Headset
                            }
                        } else {
                            Icons.Filled.Bluetooth
                        }
                        val tint = if (selected) (composer.k(b1.k1_2.a) as i1_2).a else y1.w.d
                        // The selected row takes the theme primary for its icon tint; the others take
                        // y1.w.d.
                        i2_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(itemModifier, 22f), tint, composer, 432, 0)
                        val label = option.label
                        val labelColor = y1.w.d
                        val labelStyle = (composer.k(t8_2.a) as s8_2).j
                        // The label always uses y1.w.d as its colour, whether the row is selected
                        // or not, and the padding applies to the text only.
                        c8_2.b(
                            label, androidx.compose.foundation.layout.a_2.o(itemModifier, itemPadding, 0.0f, 0.0f, 0.0f, 14), labelColor, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, labelStyle, composer, 432, 0, 65528,
                        )
                        composer.q(true)
                    }
                    // This q(false) closes the a0(-341192929) opened before the loop, and the
                    // q(true) after it closes the outer column.
                    composer.q(false)
                    composer.q(true)
                }
            }
            // Dialog action button
            2 -> {
                val composer = composerArg as p_2
                val changedFlags = (changedArg as Number).toInt()
                val onAction = second as ng.a_2
                val model = first as ChatScreenModel
                // second and first are cast before this test, so a wrong type throws even when the
                // branch would only call composer.U(). third is cast only when drawing.
                if ((3 and changedFlags) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(1903050796)
                    // model is checked with composer.h and onAction with composer.f. state is not
                    // checked, so a new state object alone does not rebuild the callback.
                    val changed = composer.h(model) or composer.f(onAction)
                    val state = third as w0_2
                    var remembered = composer.P()
                    if (changed || remembered === emptyMarker) {
                        remembered = ActionCallback(model, onAction, state, 6)
                        composer.k0(remembered)
                    }
                    val onClick = remembered as ng.a_2
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null, ChatComposables.dialogActionText, composer, 805306368, 510)
                }
            }
            // Kinds 3 (the message field) and 4 (the reply keyboard) moved to
            // UnlaunchedComposeLambdaDispatcherKinds.kt: nothing here builds them, and they name a chat
            // screen of another version.
            // Scheduled message action
            5 -> {
                val composer = composerArg as p_2
                val changedFlags = (changedArg as Number).toInt()
                val message = second as ScheduledMessageDto
                val onAction = first as ng.k_2
                // second and first are cast before this test, so a wrong type throws even on the
                // composer.U() path.
                if ((changedFlags and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(-461827684)
                    val changed = composer.f(onAction) or composer.f(message)
                    val state = third as w0_2
                    var remembered = composer.P()
                    if (changed || remembered === emptyMarker) {
                        // The callback is built from onAction, message and state. Because state is
                        // left out of the change check, only a change to onAction or message
                        // produces a new one.
                        remembered = ActionCallback(onAction, message, state, 13)
                        composer.k0(remembered)
                    }
                    val onClick = remembered as ng.a_2
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null, ScheduledComposables.actionText, composer, 805306368, 510)
                }
            }
            // Conversation action
            6 -> {
                val composer = composerArg as p_2
                val changedFlags = (changedArg as Number).toInt()
                val onAction = third as ng.k_2
                val conversation = second as ConversationDto
                val model = first as ConversationsModel
                // All three fields are cast before this test, so a wrong type throws even on the
                // composer.U() path.
                if ((changedFlags and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(1853425014)
                    // All three inputs are checked here: model and conversation through
                    // composer.h, and onAction through composer.f. A change in any of them
                    // rebuilds the callback.
                    val changed = composer.h(model) or composer.h(conversation) or composer.f(onAction)
                    var remembered = composer.P()
                    if (changed || remembered === emptyMarker) {
                        remembered = ActionCallback(model, conversation, onAction, 14)
                        composer.k0(remembered)
                    }
                    val onClick = remembered as ng.a_2
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null, ConversationComposables.actionText, composer, 805306368, 510)
                }
            }
            // Member action
            7 -> {
                val composer = composerArg as p_2
                val changedFlags = (changedArg as Number).toInt()
                val member = second as MemberDto
                val onAction = first as ng.k_2
                if ((changedFlags and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(-423149945)
                    // As in kind 5, only onAction and member are checked. The state cast just
                    // below feeds the callback but never triggers a rebuild.
                    val changed = composer.f(onAction) or composer.f(member)
                    val state = third as w0_2
                    var remembered = composer.P()
                    if (changed || remembered === emptyMarker) {
                        remembered = ActionCallback(onAction, member, state, 18)
                        composer.k0(remembered)
                    }
                    val onClick = remembered as ng.a_2
                    composer.q(false)
                    f3_2.i(onClick, null, false, null, null, null, MemberComposables.actionText, composer, 805306368, 510)
                }
            }
            // Kind 8 (the invite card) and the else kind (the invites screen's top bar), built only by
            // InviteComposables.kt, which is out of the build, moved to UnlaunchedComposeLambdaDispatcherKinds.kt
            // with their joins; they come back with the invites screen.
        }
        // Every branch returns Unit, including the composer.U() path and unknown kinds, so the
        // result carries no data.
        return Unit
    }
}
