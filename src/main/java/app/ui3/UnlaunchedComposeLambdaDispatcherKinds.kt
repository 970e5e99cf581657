/*
 * Draws one of several pieces of Compose UI chosen by kind, taking each piece's inputs from the
 * untyped first, second and third fields. invoke casts these fields to the types its kind expects,
 * so a mismatched argument fails with ClassCastException only when invoke runs, not at
 * construction. Each call receives the composer and an integer of change flags, and each kind
 * checks those flags before drawing anything. The file-level Suppress lets the code reach members
 * Kotlin would otherwise refuse.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui3

import app.chat4.EmojiCardCallbacks as ChatCallback
import app.ui.p7_2
import app.ui.y7_2
import androidx.compose.foundation.content.ReceiveContentElement
import e3.b0_2
import keyboard.ReplyMarkupKeyboard
import app.chat4.MessageItem
import app.chat4.MessageStatus
import com.mirafen.data.remote.dto.ReplyMarkupDto
import androidx.compose.foundation.layout.LayoutWeightElement
import r1.q_2
import app.chat4.ConversationViewModel as ChatScreenModel
import chat.ChatComposables
import f1.p_2
import f1.l_2
import ng.n_2
import android.content.Context
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import avatar.UserAvatar
import app.ui.a0_2
import app.ui.c8_2
import app.ui.f3_2
import app.ui.i1_2
import app.ui.i2_2
import app.ui.s8_2
import app.ui.t8_2
import b8.w
import app.chat4.ConversationUiLambda as ChatContentLambda
import chat.ScheduledComposables
import com.mirafen.R
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.InviteDto
import com.mirafen.data.remote.dto.MemberDto
import com.mirafen.data.remote.dto.ScheduledMessageDto
import com.mirafen.data.remote.dto.UserDto
import app.call.ui.ActionLambda as ActionCallback
import app.call.ui.ThemedScreenContent as CommonContentLambda
import androidx.compose.foundation.clickable
import conversations.ConversationComposables
import app.chat5.ConversationListViewModel as ConversationsModel
import f1.w0_2
import app.invite.ui.DialogLambdas
import invites.InviteComposables
import invites.InviteDialogContent
import app.invite.ui.InviteStatusBadge
import app.invite.ui.InvitesViewModel as InviteScreenModel
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import j0.i_2
import j0.j1_2
import java.util.Arrays
import l10n.LocalizedText
import members.MemberComposables
import app.call.CallAudioRoute as SelectableOption
import p2.j_2
import app.chat2.MultiActionFunction0 as SelectionCallback
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.Headset
import androidx.compose.material.icons.filled.Phone
import y1.m0_2
import androidx.compose.runtime.internal.composableLambdaInstance

/*
 * The kinds of [ComposeLambdaDispatcher] that nothing in the build launches, moved out of
 * ComposeLambdaDispatcher.kt: kind 3 (the message field with its content receiver) and kind 4 (the
 * bot reply keyboard) belong to a chat screen of another version and name classes that are not in
 * the tree (the field and colour adapters, the keyboard); kind 8 (the invite card) and the else kind
 * (the invites screen's top bar) are built only by InviteComposables.kt (as lambdas.ComposableLambda),
 * which is out of the build, and are joined here to the invite screen's classes (ConversationUiLambda,
 * InviteStatusBadge, ThemedScreenContent, DialogLambdas): they go back into ComposeLambdaDispatcher
 * with that screen. This file stays out of the build (build/excluded-sources.txt).
 */
internal class UnlaunchedComposeLambdaDispatcherKinds(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : n_2 {
    /** The invites screen's top bar is built with this one (kind 9): the first two come swapped. */
    constructor(second: Any?, first: Any?, third: Any?, kind: Int, swapped: Boolean) :
        this(first, second, third, kind)

    /**
     * In every kind composerArg is cast to p_2 and changedArg to Number, so anything else passed
     * in throws ClassCastException.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        // baseModifier is the starting modifier that every kind-8 modifier is built from, and
        // emptyMarker is compared by identity in kind 3.
        val baseModifier = r1.n_2.m
        val emptyMarker = l_2.a
        when (kind) {
            // Message input field
            3 -> {
                val composer = composerArg as p_2
                val changedFlags = (changedArg as Number).toInt()
                val model = third as ChatScreenModel
                // When the low two bits of changedFlags are exactly 2 and composer.G() is true,
                // only composer.U() runs and no UI is emitted. Flags 6 give 6 and 3 = 2, so they
                // depend on G(). Bits 0, 1 or 3 always draw.
                if ((3 and changedFlags) == 2 && composer.G()) {
                    composer.U()
                } else {
                    if (!(1.0f > 0.0)) {
                        val message = "invalid weight " + 1.0f + "; must be greater than zero"
                        throw IllegalArgumentException(message.toString())
                    }
                    val weighted: q_2 = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    val receiveListener = first as d0.a_2
                    // The weighted modifier is chained with a ReceiveContentElement built on the
                    // listener held in first.
                    val inputModifier = weighted.b(ReceiveContentElement(receiveListener))
                    val transparent = y1.w.g
                    // All six colour slots get the same transparent colour.
                    val colors = p7_2.c(transparent, transparent, transparent, transparent, transparent, transparent, composer, 2147469199)
                    val value = second as b0_2
                    composer.a0(1647705283)
                    // A new ChatCallback(model, 8) is built and passed to composer.k0 only when
                    // composer.h(model) returns true or the slot still holds emptyMarker.
                    // Otherwise the stored callback is reused as the value-change handler.
                    val changed = composer.h(model)
                    var remembered = composer.P()
                    if (changed || remembered === emptyMarker) {
                        remembered = ChatCallback(model, 8)
                        composer.k0(remembered)
                    }
                    val onValueChange = remembered as ng.k_2
                    composer.q(false)
                    // The field shows the value from second with ChatComposables.inputPlaceholder
                    // and the transparent colours.
                    y7_2.a(value, onValueChange, inputModifier, false, null, ChatComposables.inputPlaceholder, null, null, null, 5, 0, null, colors, composer, 12582912)
                }
            }
            // Reply markup keyboard, enabled only for sent messages
            4 -> {
                val composer = composerArg as p_2
                if ((3 and (changedArg as Number).toInt()) == 2 && composer.G()) {
                    composer.U()
                } else {
                    val markup = first as ReplyMarkupDto
                    val message = second as MessageItem
                    // The keyboard is enabled only when the message id is above 0 and its status
                    // is SENT, so an id of 0 or below, or any other status, passes false. third is
                    // the handler and is cast to ng.k_2 here.
                    ReplyMarkupKeyboard.show(
                        markup, message.message.id > 0L && message.message.status == MessageStatus.SENT, third as ng.k_2,
                        androidx.compose.foundation.layout.a_2.o(r1.n_2.m, 0.0f, 4f, 0.0f, 0.0f, 13), composer,
                        ReplyMarkupDto.`$stable` or 0x6180,
                    )
                }
            }
            // Invite card
            8 -> {
                val composer = composerArg as p_2
                val changedFlags = (changedArg as Number).toInt()
                val itemAlignment = r1.b_2.v
                if ((changedFlags and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // Kind 8 builds a column padded by 12 with 4 between items. The column holds a
                    // header row, the summary text, an optional row of avatars and an optional
                    // footer row.
                    val padded = androidx.compose.foundation.layout.a_2.k(baseModifier, 12f)
                    val gap = 4f
                    val arrangement = i_2.h(gap)
                    // first, second and third are the invite, the open action and the use action,
                    // in that order.
                    val invite = first as InviteDto
                    val onOpen = second as ng.a_2
                    val onUse = third as ng.a_2
                    val columnPolicy = j0.q_2.a(arrangement, r1.b_2.y, composer, 6)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val columnModifier = r1.a_2.c(composer, padded)
                    val factory = j_2.b
                    // Each node in this kind (column, header, avatars, footer) goes through the
                    // same steps. First comes composer.e0, then composer.l(factory) when
                    // composer.O is true or composer.n0 when it is false. Then come the X calls
                    // for policy, locals and modifier, with the hash step between them.
                    composer.e0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.n0()
                    }
                    val setPolicy = j_2.f
                    f1.d_2.X(composer, columnPolicy, setPolicy)
                    val setLocals = j_2.e
                    f1.d_2.X(composer, locals, setLocals)
                    val setHash = j_2.g
                    // The hash step runs only when composer.O is true or composer.P() differs from
                    // the keyHash read above.
                    if (composer.O || composer.P() != keyHash) {
                        a0.a_2.H(keyHash, composer, keyHash, setHash)
                    }
                    val setModifier = j_2.d
                    f1.d_2.X(composer, columnModifier, setModifier)
                    val headerModifier = androidx.compose.foundation.layout.d_2.e(baseModifier, 1.0f)
                    val headerPolicy = j1_2.b(i_2.g, r1.b_2.w, composer, 54)
                    val headerHash = composer.P
                    val headerLocals = composer.m()
                    val headerNode = r1.a_2.c(composer, headerModifier)
                    composer.e0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, headerPolicy, setPolicy)
                    f1.d_2.X(composer, headerLocals, setLocals)
                    if (composer.O || composer.P() != headerHash) {
                        a0.a_2.H(headerHash, composer, headerHash, setHash)
                    }
                    f1.d_2.X(composer, headerNode, setModifier)
                    val noPadding = 0f
                    // f3_2.i receives onOpen, zero padding on every side and ChatContentLambda(5,
                    // invite) as its content. InviteStatusBadge follows it in the same row.
                    f3_2.i(
                        onOpen, null, false, null, null, PaddingValues(noPadding.dp, noPadding.dp, noPadding.dp, noPadding.dp),
                        composableLambdaInstance(963438758, true, ChatContentLambda(5, invite)), composer, 817889280, 382,
                    )
                    InviteStatusBadge(invite, composer, 0)
                    composer.q(true)
                    composer.a0(-1569243325)
                    // Both forms read usesCount and maxUses, and a null maxUses prints a fixed
                    // escaped marker instead of a number. For usesCount 3 and maxUses 10 the
                    // English form is 3/10 uses. LocalizedText.pick chooses which form starts the
                    // builder.
                    val usesCount = invite.usesCount
                    val maxUses: Any? = invite.maxUses
                    val russianUses = usesCount.toString() + "/" + (maxUses ?: "\u221e").toString() +
                        " \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u0438\u0439"
                    val usesCountAgain = invite.usesCount
                    val maxUsesAgain: Int? = invite.maxUses
                    val builder = StringBuilder(
                        LocalizedText.pick(
                            russianUses,
                            usesCountAgain.toString() + "/" + (maxUsesAgain ?: "\u221e").toString() + " uses",
                            composer,
                        ),
                    )
                    // A note is appended only if it is non-null and dj.k_2.I0(note) returns false;
                    // otherwise the summary is just the uses text. With note VIP the summary is
                    // the uses text, then a separator, then VIP between escaped quote marks.
                    var note = invite.note
                    if (note != null) {
                        if (dj.k_2.I0(note)) {
                            note = null
                        }
                        if (note != null) {
                            builder.append("  \u2022  \u00ab" + note + "\u00bb")
                        }
                    }
                    val summary = builder.toString()
                    composer.q(false)
                    // The summary's style and colour come from composer.k lookups on t8_2.a and
                    // b1.k1_2.a.
                    val summaryStyle = (composer.k(t8_2.a) as s8_2).l
                    c8_2.b(
                        summary, null, (composer.k(b1.k1_2.a) as i1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, summaryStyle, composer, 0, 0, 65530,
                    )
                    composer.a0(-1569224669)
                    // The avatars row is emitted only when invitedUsers is non-empty. With 11
                    // invited users it shows the first 8 in list order, each at size 24f.
                    if (!invite.invitedUsers.isEmpty()) {
                        val avatarsPolicy = j1_2.b(i_2.h(gap), itemAlignment, composer, 6)
                        val avatarsHash = composer.P
                        val avatarsLocals = composer.m()
                        val avatarsModifier = r1.a_2.c(composer, baseModifier)
                        composer.e0()
                        if (composer.O) {
                            composer.l(factory)
                        } else {
                            composer.n0()
                        }
                        f1.d_2.X(composer, avatarsPolicy, setPolicy)
                        f1.d_2.X(composer, avatarsLocals, setLocals)
                        if (composer.O || composer.P() != avatarsHash) {
                            a0.a_2.H(avatarsHash, composer, avatarsHash, setHash)
                        }
                        f1.d_2.X(composer, avatarsModifier, setModifier)
                        composer.a0(1506447264)
                        // At most eight invited users are shown
                        for (user in invite.invitedUsers.take(8)) {
                            UserAvatar.show(user.avatar, user.name, null, 24f, false, composer, 3072, 20)
                        }
                        composer.q(false)
                        composer.q(true)
                    }
                    composer.q(false)
                    composer.a0(-1569214546)
                    // The footer row holds the use action, wired to onUse, and appears only while
                    // invite.isUsable is true. It is built with the same node steps as the rows
                    // above.
                    if (invite.isUsable) {
                        val footerModifier = androidx.compose.foundation.layout.d_2.e(baseModifier, 1.0f)
                        val footerPolicy = j1_2.b(i_2.b, itemAlignment, composer, 6)
                        val footerHash = composer.P
                        val footerLocals = composer.m()
                        val footerNode = r1.a_2.c(composer, footerModifier)
                        val footerFactory = j_2.b
                        composer.e0()
                        if (composer.O) {
                            composer.l(footerFactory)
                        } else {
                            composer.n0()
                        }
                        f1.d_2.X(composer, footerPolicy, j_2.f)
                        f1.d_2.X(composer, footerLocals, j_2.e)
                        val footerSetHash = j_2.g
                        if (composer.O || composer.P() != footerHash) {
                            a0.a_2.H(footerHash, composer, footerHash, footerSetHash)
                        }
                        f1.d_2.X(composer, footerNode, j_2.d)
                        f3_2.i(onUse, null, false, null, null, null, InviteComposables.useActionText, composer, 805306368, 510)
                        composer.q(true)
                    }
                    composer.q(false)
                    composer.q(true)
                }
            }
            // Invite dialog
            else -> {
                val composer = composerArg as p_2
                // This is the same change-flag test as in the other kinds: the dialog is drawn
                // only when this test does not take the skip path.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // Any kind other than 3, 4 and 8 lands here. With the swapped constructor a
                    // caller writes (callback, model, extra, 9, true), which puts the model in
                    // first and the callback in second. second goes to CommonContentLambda(7,
                    // ...), and first with third goes to InviteDialogContent.
                    a0_2.b(
                        DialogLambdas.invitationsLabel, null,
                        n1.f_2.c(-278868029, CommonContentLambda(7, second as ng.a_2), composer),
                        n1.f_2.c(2014169082, InviteDialogContent(first as InviteScreenModel, third as f1.i2_2, 0), composer),
                        0.0f, null, null, composer, 3462, 242,
                    )
                }
            }
        }
        // Every kind returns Unit, whether it drew or took the skip path.
        return Unit
    }
}
