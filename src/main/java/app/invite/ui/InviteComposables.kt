/*
 * Draws the invite screens through an explicitly passed composer. InvitesScreen resolves its
 * InvitesViewModel, collects uiState and hands it, along with the clipboard and Context, to
 * InvitesScreenBody. InviteCreateForm, InviteCard, PersonalInviteCard and InviteStatusBadge each
 * draw one piece from plain values and callbacks. Every function follows the same order: open a
 * group with c0, fold each argument's change check into a flags word, skip the body through U when
 * the masked flags match and G() is true, and otherwise emit content. Each then ends by assigning
 * a restart lambda holding its original arguments to the scope returned by w, when that scope is
 * non-null.
 */
package app.invite.ui

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import app.ui.c8_2
import app.ui.f3_2
import app.ui.i1_2
import app.ui.n5_2
import app.ui.q4_2
import app.ui.q6_2
import app.ui.s8_2
import app.ui.t8_2
import buttons.ButtonContentLambda
import cards.CardRestartLambda
import com.mirafen.data.remote.dto.InviteDto
import eb.t1_2
import f1.p_2
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import j0.j1_2
import j0.m1_2
import lambdas.ComposableLambda
import app.locale.StringResolver as LocalizedText
import app.locale.StringResolver as Translator
import ng.a_2
import ng.k_2
import personal.PersonalInviteContent
import androidx.compose.ui.platform.ClipboardManager as b1_2
import androidx.compose.ui.platform.LocalClipboardManager
import qr.QrCodes
import r0.p0_2
import r1.n_2
import screens.ItemRestartLambda
import screens.ScreenRestartLambda
import sharing.PersonalCardRestart
import y1.m0_2
import y1.w

/**
 * Padding of 10 horizontally and 8 vertically, given in start, top, end, bottom order, so both
 * side edges get 10 and the top and bottom get 8.
 */
val InviteItemPadding: PaddingValues = run {
    val horizontal = 10f
    val vertical = 8f
    PaddingValues(horizontal.dp, vertical.dp, horizontal.dp, vertical.dp)
}

fun InviteCreateForm(
    maxUses: String,
    expiresInDays: String,
    note: String,
    creating: Boolean,
    onMaxUsesChange: k_2,
    onExpiresInDaysChange: k_2,
    onNoteChange: k_2,
    onCreate: a_2,
    composer: p_2,
    changed: Int
) {
    composer.c0(1145906681)
    // Each parameter owns a three-bit slot, using 2 and 4 for maxUses, 16 and 32 for
    // expiresInDays, and so on up to 4194304 and 8388608 for onCreate. The higher value is ORed in
    // when the composer's check on that argument returns true, the lower one otherwise, and the
    // caller's changed bits are ORed in as well.
    val dirty = changed or (if (composer.f(maxUses)) 4 else 2) or (if (composer.f(expiresInDays)) 32 else 16) or
        (if (composer.f(note)) 256 else 128) or (if (composer.g(creating)) 2048 else 1024) or
        (if (composer.h(onMaxUsesChange)) 16384 else 8192) or (if (composer.h(onExpiresInDaysChange)) 131072 else 65536) or
        (if (composer.h(onNoteChange)) 1048576 else 524288) or (if (composer.h(onCreate)) 8388608 else 4194304)
    // The mask keeps bit 0 plus the lower bit of each of the eight slots, and 4793490 is 0x492492,
    // so the body is skipped only when bit 0 is clear, every slot carries its lower bit and G()
    // returns true. For example, composer.f(maxUses) returning true with changed 0 leaves bit 1
    // clear, so the body runs.
    if ((0x492493 and dirty) == 4793490 && composer.G()) {
        composer.U()
    } else {
        val spacing = 8f
        // Column holding the two numeric fields, the note field and the button
        val columnPolicy = j0.q_2.a(j0.i_2.h(spacing), r1.b_2.y, composer, 6)
        val columnKeyHash = composer.P
        val columnLocals = composer.m()
        val modifier = n_2.m
        val columnModifier = r1.a_2.c(composer, modifier)
        val constructor = p2.j_2.b
        composer.e0()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.n0()
        }
        val setMeasurePolicy = p2.j_2.f
        f1.d_2.X(composer, columnPolicy, setMeasurePolicy)
        val setLocals = p2.j_2.e
        f1.d_2.X(composer, columnLocals, setLocals)
        val setKeyHash = p2.j_2.g
        // The key hash is written only when composer.O is true or P() no longer equals the value
        // read before the node was opened.
        if (composer.O || composer.P() != columnKeyHash) {
            a0.a_2.H(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        val setModifier = p2.j_2.d
        f1.d_2.X(composer, columnModifier, setModifier)
        // Row with the max uses and expiry fields side by side
        val rowPolicy = j1_2.b(j0.i_2.h(spacing), r1.b_2.v, composer, 6)
        val rowKeyHash = composer.P
        val rowLocals = composer.m()
        val rowModifier = r1.a_2.c(composer, modifier)
        composer.e0()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.n0()
        }
        f1.d_2.X(composer, rowPolicy, setMeasurePolicy)
        f1.d_2.X(composer, rowLocals, setLocals)
        if (composer.O || composer.P() != rowKeyHash) {
            a0.a_2.H(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        f1.d_2.X(composer, rowModifier, setModifier)
        val maxUsesKeyboard = p0_2(0, 3, 123)
        val rowScope = m1_2.a
        // The forwarded flags keep maxUses's slot in place with dirty and 0xe, and shift
        // onMaxUsesChange's slot down by 9 from bits 13-14 to bits 4-5. This way both values reach
        // the first and second argument slots with their change state intact.
        q4_2.a(
            maxUses, onMaxUsesChange, rowScope.a(modifier, 1.0f, true), false, false, null, InviteFormLabels.maxUsesLabel,
            null, null, null, null, null, false, null, maxUsesKeyboard, null, true, 0, 0, null, null, composer,
            (dirty and 0xe) or 0x180000 or ((dirty shr 9) and 0x70), 12779520, 8224696
        )
        val daysKeyboard = p0_2(0, 3, 123)
        // Uses the same forwarding with shifts of 3 and 12, which bring expiresInDays and
        // onExpiresInDaysChange into the first two slots; unlike the max uses call, this one also
        // passes a placeholder label.
        q4_2.a(
            expiresInDays, onExpiresInDaysChange, rowScope.a(modifier, 1.0f, true), false, false, null,
            InviteFormLabels.expiresInDaysLabel, InviteFormLabels.expiresInDaysPlaceholder, null, null, null, null, false,
            null, daysKeyboard, null, true, 0, 0, null, null, composer,
            ((dirty shr 3) and 0xe) or 0xd80000 or ((dirty shr 12) and 0x70), 12779520, 8224568
        )
        // This q(true) balances the row's e0, so the note field and button that follow are placed
        // in the column and take d_2.e(modifier, 1.0f) instead of the row's weighted modifier.
        composer.q(true)
        q4_2.a(
            note, onNoteChange, androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), false, false, null,
            InviteFormLabels.noteLabel, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null,
            composer, ((dirty shr 6) and 0xe) or 0x180180 or ((dirty shr 15) and 0x70), 12582912, 8257464
        )
        // onCreate's slot is shifted down by 21 into the first slot. The third argument is
        // !creating, and ButtonContentLambda also receives creating, so both follow the same flag.
        f3_2.b(
            onCreate, androidx.compose.foundation.layout.d_2.e(modifier, 1.0f), !creating, null, null, null, null, null,
            n1.f_2.c(629511379, ButtonContentLambda(5, creating), composer), composer,
            ((dirty shr 21) and 0xe) or 0x30000030, 504
        )
        // Closes the column, matching the first e0 call.
        composer.q(true)
    }
    val scope = composer.w()
    if (scope != null) {
        // The lambda stores changed rather than dirty, so a rerun recomputes every slot from fresh
        // checks.
        scope.d = CaptureLambda(
            maxUses, expiresInDays, note, creating, onMaxUsesChange, onExpiresInDaysChange, onNoteChange, onCreate, changed
        )
    }
}

fun InviteCard(dto: InviteDto, onCopy: a_2, onRevoke: a_2, composer: p_2, changed: Int) {
    composer.c0(-1804782902)
    // Only three slots apply here: 0x93 keeps bit 0 and each slot's lower bit, and 146 is 0x92, so
    // skipping needs bit 0 clear, all three lower bits set and G() true.
    if (((changed or (if (composer.h(dto)) 4 else 2) or (if (composer.h(onCopy)) 32 else 16) or
            (if (composer.h(onRevoke)) 256 else 128)) and 0x93) == 146 && composer.G()
    ) {
        composer.U()
    } else {
        val shape = q0.e_2.b(8f)
        // The border has width 1, and its colour is field B of the i1_2 read through
        // composer.k(b1.k1_2.a).
        val border = t1_2.a(1f, (composer.k(b1.k1_2.a) as i1_2).B)
        q6_2.a(
            androidx.compose.foundation.layout.d_2.e(n_2.m, 1.0f), shape, 0L, 0L, 0.0f, 0.0f, border,
            n1.f_2.c(-1151834673, ComposableLambda(dto, onCopy, onRevoke, 8), composer), composer, 12582918, 60
        )
    }
    val scope = composer.w()
    if (scope != null) {
        scope.d = CardRestartLambda(dto, onCopy, onRevoke, changed, 10)
    }
}

fun InvitesScreen(onBack: a_2, viewModel: InvitesViewModel?, composer: p_2, changed: Int) {
    composer.c0(-2029220987)
    val screenViewModel: InvitesViewModel?
    if ((((if (composer.h(onBack)) 4 else 2) or changed or 0x10) and 0x13) == 18 && composer.G()) {
        composer.U()
        // When skipping, the passed viewModel is kept as it is, so the restart lambda still
        // receives it.
        screenViewModel = viewModel
    } else {
        composer.W()
        // When bit 0 of changed is set and composer.E() is false, the caller's viewModel is kept.
        // Otherwise a fresh lookup runs and its result replaces the parameter, even a non-null
        // one.
        if ((changed and 1) != 0 && !composer.E()) {
            composer.U()
            screenViewModel = viewModel
        } else {
            composer.b0(1890788296)
            // A null owner stops composition with IllegalStateException before any model is
            // requested.
            val owner = b5.b_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = w4.a_2.e(owner, composer)
            composer.b0(1729797275)
            // Owners of type androidx.lifecycle.j_2 supply their own
            // defaultViewModelCreationExtras; any other owner gets a5.a_2.b.
            val extras = if (owner is androidx.lifecycle.j_2) owner.defaultViewModelCreationExtras else a5.a_2.b
            val model = pg.a_2.d0(InvitesViewModel::class.java, owner, factory, extras, composer)
            // The two q(false) calls close the two groups opened by b0, innermost first.
            composer.q(false)
            composer.q(false)
            screenViewModel = model as InvitesViewModel
        }
        composer.r()
        // The !! throws NullPointerException when either branch above kept a null viewModel.
        val uiState = we.g_2.d(screenViewModel!!.uiState, composer, 0)
        val clipboard = composer.k(LocalClipboardManager) as b1_2
        val context = composer.k(LocalContext) as Context
        // InvitesScreenBody variant 1 captures uiState, clipboard, context and the model, while
        // ComposableLambda variant 9 gets onBack, the model and uiState.
        n5_2.a(
            null, n1.f_2.c(91613769, ComposableLambda(onBack, screenViewModel, uiState, 9, false), composer), null, null,
            null, 0, 0L, 0L, null,
            n1.f_2.c(-627188588, InvitesScreenBody(uiState, clipboard, context, screenViewModel, 1), composer),
            composer, 805306416, 509
        )
    }
    val scope = composer.w()
    if (scope != null) {
        // Stores the resolved screenViewModel, so a restart passes it back in as viewModel.
        scope.d = ScreenRestartLambda(onBack, screenViewModel, changed, 15)
    }
}

fun PersonalInviteCard(
    code: String,
    url: String,
    rotating: Boolean,
    onCopyCode: a_2,
    onCopyLink: a_2,
    onShare: a_2,
    onRotate: a_2,
    composer: p_2,
    changed: Int
) {
    composer.c0(-617111259)
    val dirty = changed or (if (composer.f(code)) 4 else 2) or (if (composer.f(url)) 32 else 16) or
        (if (composer.g(rotating)) 256 else 128) or (if (composer.h(onCopyCode)) 2048 else 1024) or
        (if (composer.h(onCopyLink)) 16384 else 8192) or (if (composer.h(onShare)) 131072 else 65536) or
        (if (composer.h(onRotate)) 1048576 else 524288)
    // 0x92493 against 599186 (0x92492) applies the same skip rule as InviteCreateForm across seven
    // slots, with onRotate's lower bit at 524288.
    if ((0x92493 and dirty) == 599186 && composer.G()) {
        composer.U()
    } else {
        // url's slot is shifted from bits 4-5 down to bits 1-2, so rememberQrBitmap gets url's
        // change state in its first slot; the bitmap depends on url only, not on code.
        val qrBitmap = QrCodes.rememberQrBitmap(url, composer, (dirty shr 3) and 0xe)
        val shape = q0.e_2.b(12f)
        // The container colour passes 0.4f to w.b together with field r of the i1_2 read through
        // composer.k(b1.k1_2.a).
        val containerColor = w.b(0.4f, (composer.k(b1.k1_2.a) as i1_2).r)
        q6_2.a(
            androidx.compose.foundation.layout.d_2.e(n_2.m, 1.0f), shape, containerColor, 0L, 0.0f, 0.0f, null,
            n1.f_2.c(
                -1847351296,
                PersonalInviteContent(rotating, onRotate, qrBitmap, code, onCopyCode, url, onCopyLink, onShare),
                composer
            ),
            composer, 12582918, 120
        )
    }
    val scope = composer.w()
    if (scope != null) {
        scope.d = PersonalCardRestart(code, url, rotating, onCopyCode, onCopyLink, onShare, onRotate, changed)
    }
}

fun InviteStatusBadge(dto: InviteDto, composer: p_2, changed: Int) {
    composer.c0(-1108145374)
    // A single slot applies here: mask 3 and target 2 skip only when bit 0 is clear, bit 1 is set
    // and G() returns true.
    if (((changed or (if (composer.h(dto)) 4 else 2)) and 3) == 2 && composer.G()) {
        composer.U()
    } else {
        // The badge counts as active only when revokedAt is null and isUsable is true, and this
        // one flag picks both the background and the text colour.
        val active = dto.revokedAt == null && dto.isUsable
        val clipped = pg.a_2.l(n_2.m, q0.e_2.a())
        val background: Long
        if (active) {
            // Each branch opens a group with its own key and closes it with q(false), so the two
            // colour reads never share a group.
            composer.a0(1722086086)
            background = (composer.k(b1.k1_2.a) as i1_2).c
            composer.q(false)
        } else {
            composer.a0(1722088132)
            background = (composer.k(b1.k1_2.a) as i1_2).r
            composer.q(false)
        }
        // The background is applied on top of the modifier already clipped with q0.e_2.a(), and 8
        // and 2 are then passed to a_2.l.
        val badgeModifier = androidx.compose.foundation.layout.a_2.l(
            androidx.compose.foundation.a_2.b(clipped, background, m0_2.a), 8f, 2f
        )
        val boxPolicy = j0.n_2.e(r1.b_2.m, false)
        val keyHash = composer.P
        val locals = composer.m()
        val nodeModifier = r1.a_2.c(composer, badgeModifier)
        val constructor = p2.j_2.b
        composer.e0()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.n0()
        }
        f1.d_2.X(composer, boxPolicy, p2.j_2.f)
        f1.d_2.X(composer, locals, p2.j_2.e)
        val setKeyHash = p2.j_2.g
        if (composer.O || composer.P() != keyHash) {
            a0.a_2.H(keyHash, composer, keyHash, setKeyHash)
        }
        f1.d_2.X(composer, nodeModifier, p2.j_2.d)
        val status: String
        // Status keys are tested in a fixed order: a non-null revokedAt yields the revoked key
        // even when isUsable is false, an unusable invite yields the exhausted key, and otherwise
        // the active key is used. Each key is passed through Translator.translate with
        // currentLanguage().
        if (dto.revokedAt != null) {
            val languageLocal = LocalizedText.LocalLanguage
            status = Translator.translate(Translator.currentLanguage(), "отозван")
        } else if (!dto.isUsable) {
            val languageLocal = LocalizedText.LocalLanguage
            status = Translator.translate(Translator.currentLanguage(), "исчерпан")
        } else {
            val languageLocal = LocalizedText.LocalLanguage
            status = Translator.translate(Translator.currentLanguage(), "активен")
        }
        val style = (composer.k(t8_2.a) as s8_2).o
        val textColor: Long
        // Field d is used for active text and s otherwise, pairing with the background fields c
        // and r chosen above.
        if (active) {
            composer.a0(122297575)
            textColor = (composer.k(b1.k1_2.a) as i1_2).d
            composer.q(false)
        } else {
            composer.a0(122299557)
            textColor = (composer.k(b1.k1_2.a) as i1_2).s
            composer.q(false)
        }
        c8_2.b(status, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530)
        // Closes the box node opened by e0 above.
        composer.q(true)
    }
    val scope = composer.w()
    if (scope != null) {
        scope.d = ItemRestartLambda(dto, changed, 9)
    }
}
