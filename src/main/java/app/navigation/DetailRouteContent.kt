/*
 * Builds a navigation route body as a function object that the caller invokes with a scope, a
 * back-stack entry, a composer and a change mask, and it ends by calling AuthScreen, a two-pane
 * row with ChatScreen beside a detail box, or ChatScreen alone. Each callback handed to those
 * screens is made from entry, wide and progress. The object from the composer's P() is reused
 * unless a change check on its inputs is true or P() returns the f1.l_2.a marker. In that case a
 * fresh object is built, passed to k0 and used instead. progress is also read directly to choose
 * what the detail box shows.
 */
package app.navigation

import animation.r_2
import chat.ChatThreadScreenKt
import app.chat.ui2.BooleanSetter
import app.chat2.MultiActionFunction0
import app.chat5.ChatScreens
import app.common.PlaceholderScreens
import app.layout.intrinsics.IntrinsicsUtil
import app.auth2.AuthScreenKt
import app.ui.i1_2
import f1.w0_2
import j0.j1_2
import j0.m1_2
import j7.b0_2
import kotlin.Unit
import ng.p_2
import y1.m0_2
import y1.w

/**
 * Composable route body; [caseIndex] 0 shows the single screen, any other value
 * shows either the two-pane layout (when [wide]) or the single-pane list.
 */
class DetailRouteContent(
    val entry: b0_2,
    val wide: Boolean,
    val progress: w0_2,
    val caseIndex: Int = 0,
) : p_2 {

    /**
     * Takes wide and progress before entry and always sets caseIndex to 1, so objects made this
     * way never reach the AuthScreen branch; the primary constructor defaults caseIndex to 0.
     */
    constructor(wide: Boolean, progress: w0_2, entry: b0_2) : this(
        entry, wide, progress, 1
    )

    /**
     * Casts each argument before any branch runs, so a wrong type, or null for changedArg, throws
     * a cast exception before anything is composed.
     */
    override fun invoke(scopeArg: Any?, entryArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = scopeArg as r_2
        val backStackEntry = entryArg as j7.k_2
        val composer = composerArg as f1.p_2
        (changedArg as Number).toInt()
        // Only 0 is tested explicitly; 1, negative and larger values all fall into the else
        // branch, where wide alone picks the layout.
        when (caseIndex) {
            0 -> {
                composer.a0(-651912696)
                val entryChanged = composer.h(entry)
                var cached = composer.P()
                val empty = f1.l_2.a
                // entry is the only input to NavigateAction here, so the slot-9 callback is
                // replaced only when h(entry) is true or P() returned the marker; otherwise the
                // object from P() is handed on.
                if (entryChanged || cached === empty) {
                    val created = NavigateAction(entry, 9)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate9 = cached as ng.a_2
                composer.q(false)
                composer.a0(-651910696)
                val wideChanged = composer.g(wide)
                val progressChanged = composer.f(progress)
                // `or` is Kotlin's non-short-circuit operator, so g(wide), f(progress) and
                // h(entry) are all called on every pass in the same order, even when an earlier
                // one is already true; `||` would skip later checks on some passes.
                val selectInvalid = wideChanged or progressChanged
                val entryChangedForSelect = composer.h(entry)
                var cachedSelect = composer.P()
                if (selectInvalid or entryChangedForSelect || cachedSelect === empty) {
                    // LongArgAction gets final argument 0 here, against 1 and 2 in the two other
                    // branches.
                    val created = LongArgAction(wide, entry, progress, 0)
                    composer.k0(created)
                    cachedSelect = created
                }
                val onSelect = cachedSelect as ng.k_2
                composer.q(false)
                AuthScreenKt.AuthScreen(onNavigate9, onSelect, null, composer, 0)
            }

            else -> if (wide) {
                composer.a0(1259650240)
                // Row: list pane, divider, detail pane
                val fillModifier = androidx.compose.foundation.layout.d_2.c
                val rowPolicy = j1_2.b(j0.i_2.a, r1.b_2.v, composer, 0)
                val rowKeyHash = composer.P
                val rowLocals = composer.m()
                val rowModifier = r1.a_2.c(composer, fillModifier)
                // constructor and the four setters read here are reused unchanged for the detail
                // box below, so both node blocks follow one sequence: e0(), then l(constructor)
                // when O is true or n0() otherwise, then measure policy, locals, key hash and
                // modifier.
                val constructor = p2.j_2.b
                composer.e0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.n0()
                }
                val setMeasurePolicy = p2.j_2.f
                f1.d_2.X(composer, rowPolicy, setMeasurePolicy)
                val setLocals = p2.j_2.e
                f1.d_2.X(composer, rowLocals, setLocals)
                val setKeyHash = p2.j_2.g
                // The key hash is written only when O is true or P() differs from the composer.P
                // value read before this block began; otherwise the write is skipped.
                if (composer.O || composer.P() != rowKeyHash) {
                    a0.a_2.H(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                val setModifier = p2.j_2.d
                f1.d_2.X(composer, rowModifier, setModifier)
                // The cast accepts a Long or null and throws for any other type in progress.value;
                // this value goes to ChatScreen, while the detail box reads progress.value again
                // below.
                val longValue = progress.value as Long?
                val rowScope = m1_2.a
                val modifier = r1.n_2.m
                // 0.38 here and 0.62 for the detail box add up to 1.0.
                val listModifier = androidx.compose.foundation.layout.d_2.c(rowScope.a(modifier, 0.38f, true), 1f)
                composer.a0(1159237943)
                val wideChanged = composer.g(wide)
                val progressChanged = composer.f(progress)
                val selectInvalid = wideChanged or progressChanged
                val entryChanged = composer.h(entry)
                var cachedSelect = composer.P()
                val empty = f1.l_2.a
                // Same three checks as the single-pane branch, joined with non-short-circuit `or`,
                // so wide, progress and entry are each tested on every pass.
                if (selectInvalid or entryChanged || cachedSelect === empty) {
                    val created = LongArgAction(wide, entry, progress, 1)
                    composer.k0(created)
                    cachedSelect = created
                }
                val onSelect = cachedSelect as ng.k_2
                composer.q(false)
                composer.a0(1159256593)
                val progressChangedForReset = composer.f(progress)
                val entryChangedForReset = composer.h(entry)
                // Reset depends on progress and entry but not on wide, so a change to wide alone
                // keeps the existing ResetNavigateAction.
                val resetInvalid = progressChangedForReset or entryChangedForReset
                var cached = composer.P()
                if (resetInvalid || cached === empty) {
                    val created = ResetNavigateAction(entry, progress, 2)
                    composer.k0(created)
                    cached = created
                }
                val onReset = cached as ng.a_2
                // Each navigation slot from 16 to 21 is guarded by IntrinsicsUtil.nextGroupChanged
                // with its own key and entry. Its Boolean result, or the marker from P(), decides
                // whether a new NavigateAction with that slot's number is built.
                val navigate16Changed = IntrinsicsUtil.nextGroupChanged(composer, false, 1159239698, entry)
                cached = composer.P()
                if (navigate16Changed || cached === empty) {
                    val created = NavigateAction(entry, 16)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate16 = cached as ng.a_2
                val navigate17Changed = IntrinsicsUtil.nextGroupChanged(composer, false, 1159242323, entry)
                cached = composer.P()
                if (navigate17Changed || cached === empty) {
                    val created = NavigateAction(entry, 17)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate17 = cached as ng.a_2
                val navigate18Changed = IntrinsicsUtil.nextGroupChanged(composer, false, 1159245045, entry)
                cached = composer.P()
                if (navigate18Changed || cached === empty) {
                    val created = NavigateAction(entry, 18)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate18 = cached as ng.a_2
                val navigate19Changed = IntrinsicsUtil.nextGroupChanged(composer, false, 1159248027, entry)
                cached = composer.P()
                if (navigate19Changed || cached === empty) {
                    val created = NavigateAction(entry, 19)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate19 = cached as ng.a_2
                val navigate20Changed = IntrinsicsUtil.nextGroupChanged(composer, false, 1159251025, entry)
                cached = composer.P()
                if (navigate20Changed || cached === empty) {
                    val created = NavigateAction(entry, 20)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate20 = cached as ng.a_2
                val navigate21Changed = IntrinsicsUtil.nextGroupChanged(composer, false, 1159253746, entry)
                cached = composer.P()
                if (navigate21Changed || cached === empty) {
                    val created = NavigateAction(entry, 21)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate21 = cached as ng.a_2
                composer.q(false)
                // Arguments are positional: onSelect, onReset, slots 16 to 21 in order, then the
                // Long read above and the list pane modifier; reordering them changes which
                // callback each ChatScreen slot receives.
                ChatScreens.ChatScreen(onSelect, onReset, onNavigate16, onNavigate17, onNavigate18, onNavigate19,
                    onNavigate20, onNavigate21, longValue, listModifier, null, composer, 0, 1024
                )
                val dividerModifier = androidx.compose.foundation.layout.d_2.c(
                    androidx.compose.foundation.layout.d_2.q(modifier, 1f), 1f)
                val colors = b1.k1_2.a
                // Divider and detail background take their colours from one i1_2 value read
                // through composer.k(colors): the divider from field A, passed to w.b with 0.35f,
                // and the detail background from field n.
                val dividerColor = w.b(0.35f, (composer.k(colors) as i1_2).A)
                val shape = m0_2.a
                j0.n_2.a(androidx.compose.foundation.a_2.b(dividerModifier, dividerColor, shape), composer, 0)
                val detailModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.d_2.c(rowScope.a(modifier, 0.62f, true), 1f),
                    (composer.k(colors) as i1_2).n, shape)
                // The detail box repeats the node block used for the row, with a measure policy
                // from j0.n_2.e and the modifier built just above.
                val boxPolicy = j0.n_2.e(r1.b_2.m, false)
                val boxKeyHash = composer.P
                val boxLocals = composer.m()
                val boxModifier = r1.a_2.c(composer, detailModifier)
                composer.e0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.n0()
                }
                f1.d_2.X(composer, boxPolicy, setMeasurePolicy)
                f1.d_2.X(composer, boxLocals, setLocals)
                if (composer.O || composer.P() != boxKeyHash) {
                    a0.a_2.H(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                f1.d_2.X(composer, boxModifier, setModifier)
                // Zero, negative values and null all show EmptyTwoPaneScreen. Only a positive id
                // opens the chat thread.
                val selected = progress.value as Long?
                if (selected != null && selected > 0L) {
                    composer.a0(378153808)
                    composer.Y(150746746, selected)
                    // selected comes from a fresh read of progress.value and is a non-null Long
                    // past the check, so toLong() only unboxes it; for example 42L opens
                    // ChatThreadScreen for 42.
                    val selectedId = selected.toLong()
                    composer.a0(150751579)
                    val progressChangedForDetail = composer.f(progress)
                    var cachedDetail = composer.P()
                    // onDismiss depends only on progress, so moving to another selected id keeps
                    // the same BooleanSetter.
                    if (progressChangedForDetail || cachedDetail === empty) {
                        val created = BooleanSetter(progress, 11)
                        composer.k0(created)
                        cachedDetail = created
                    }
                    val onDismiss = cachedDetail as ng.a_2
                    // f(selected) is joined with non-short-circuit `or`, so going from 42 to 43
                    // builds a new MultiActionFunction0 carrying 43 even when entry is unchanged.
                    val detailInvalid = IntrinsicsUtil.nextGroupChanged(composer, false, 150753997, entry) or composer.f(selected)
                    cachedDetail = composer.P()
                    if (detailInvalid || cachedDetail === empty) {
                        val created = MultiActionFunction0(entry, 7, selected)
                        composer.k0(created)
                        cachedDetail = created
                    }
                    val onOpen = cachedDetail as ng.a_2
                    composer.q(false)
                    ChatThreadScreenKt.ChatThreadScreen(selectedId, onDismiss, onOpen, null, composer, 0)
                    // This branch opened with a0, Y and a second a0 and ends with three q(false)
                    // calls; the placeholder branch opens with one a0 and ends with one q(false),
                    // so both reach the closing calls below after the same number of each.
                    composer.q(false)
                    composer.q(false)
                } else {
                    composer.a0(378634742)
                    PlaceholderScreens.EmptyTwoPaneScreen(0, composer)
                    composer.q(false)
                }
                // Two q(true) calls follow the box block and then the row block, each of which
                // began with e0(), and the final q(false) matches the a0 that opened the wide
                // branch.
                composer.q(true)
                composer.q(true)
                composer.q(false)
            } else {
                // Two a0 calls open the single-pane branch; the q(false) after the navigation
                // lookups and the one after ChatScreen close them.
                composer.a0(1262013153)
                composer.a0(-652025064)
                val wideChanged = composer.g(wide)
                val progressChanged = composer.f(progress)
                val selectInvalid =
                    wideChanged or progressChanged
                val entryChanged = composer.h(entry)
                var cached = composer.P()
                val empty = f1.l_2.a
                if (selectInvalid or entryChanged || cached === empty) {
                    // LongArgAction gets final argument 2 here, against 0 and 1 in the other
                    // branches.
                    val created = LongArgAction(wide, entry, progress, 2)
                    composer.k0(created)
                    cached = created
                }
                val onSelect = cached as ng.k_2
                // Slots 22 to 28 use the same pattern as the wide branch: a nextGroupChanged check
                // with its own key and entry, or the P() marker test, decides whether a new
                // NavigateAction is built.
                val navigate22Changed = IntrinsicsUtil.nextGroupChanged(composer, false, -652007372, entry)
                cached = composer.P()
                if (navigate22Changed || cached === empty) {
                    val created = NavigateAction(entry, 22)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate22 = cached as ng.a_2
                val navigate23Changed = IntrinsicsUtil.nextGroupChanged(composer, false, -652023437, entry)
                cached = composer.P()
                if (navigate23Changed || cached === empty) {
                    val created = NavigateAction(entry, 23)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate23 = cached as ng.a_2
                val navigate24Changed = IntrinsicsUtil.nextGroupChanged(composer, false, -652020940, entry)
                cached = composer.P()
                if (navigate24Changed || cached === empty) {
                    val created = NavigateAction(entry, 24)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate24 = cached as ng.a_2
                val navigate25Changed = IntrinsicsUtil.nextGroupChanged(composer, false, -652018346, entry)
                cached = composer.P()
                if (navigate25Changed || cached === empty) {
                    val created = NavigateAction(entry, 25)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate25 = cached as ng.a_2
                val navigate26Changed = IntrinsicsUtil.nextGroupChanged(composer, false, -652015492, entry)
                cached = composer.P()
                if (navigate26Changed || cached === empty) {
                    val created = NavigateAction(entry, 26)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate26 = cached as ng.a_2
                val navigate27Changed = IntrinsicsUtil.nextGroupChanged(composer, false, -652012622, entry)
                cached = composer.P()
                if (navigate27Changed || cached === empty) {
                    val created = NavigateAction(entry, 27)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate27 = cached as ng.a_2
                val navigate28Changed = IntrinsicsUtil.nextGroupChanged(composer, false, -652010029, entry)
                cached = composer.P()
                if (navigate28Changed || cached === empty) {
                    val created = NavigateAction(entry, 28)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate28 = cached as ng.a_2
                composer.q(false)
                // Same ChatScreen as the wide branch, except that the second slot gets
                // onNavigate22 instead of a reset action, the Long and modifier slots get null,
                // and the final argument is 1792 rather than 1024.
                ChatScreens.ChatScreen(onSelect, onNavigate22, onNavigate23, onNavigate24, onNavigate25, onNavigate26,
                    onNavigate27, onNavigate28, null, null, null, composer, 0, 1792
                )
                composer.q(false)
            }
        }
        // Every branch ends here, so Unit is the only value ever returned.
        return Unit
    }
}
