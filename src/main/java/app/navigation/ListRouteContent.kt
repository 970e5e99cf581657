/*
 * Supplies a route body as a function object invoked with a scope, a back-stack entry, a composer
 * and a change mask, and it ends by calling ActionsScreen or ConversationScreen. Navigation
 * callbacks are NavigateAction objects built from entry and a slot number, and the reset callback
 * is a ResetNavigateAction carrying entry and state. Each callback object from the composer's P()
 * is reused unless its change check is true or P() returns the f1.l_2.a marker.
 */
package app.navigation

import animation.r_2
import app.chat.ui4.ConversationScreens
import app.layout.intrinsics.IntrinsicsUtil
import app.settings.transition.AppUiUtils
import f1.w0_2
import j7.b0_2
import kotlin.Unit
import ng.p_2

/**
 * Composable route body; [caseIndex] selects which of the screens is shown.
 */
class ListRouteContent(
    val entry: b0_2,
    val state: w0_2,
    val caseIndex: Int,
) : p_2 {

    /**
     * Arguments are cast before use, so a wrong type, or null for changedArg, throws before
     * anything is shown; the result is always Unit.
     */
    override fun invoke(scopeArg: Any?, entryArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = scopeArg as r_2
        val backStackEntry = entryArg as j7.k_2
        val composer = composerArg as f1.p_2
        (changedArg as Number).toInt()
        // No value is rejected: 0 picks ActionsScreen, and 1, negative or larger values all pick
        // ConversationScreen.
        when (caseIndex) {
            0 -> {
                composer.a0(-651941528)
                val entryChanged = composer.h(entry)
                var cached = composer.P()
                val empty = f1.l_2.a
                // Only h(entry) and the marker test decide whether the slot-2 callback is rebuilt;
                // state plays no part in the navigation callbacks.
                if (entryChanged || cached === empty) {
                    val created = NavigateAction(entry, 2)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate2 = cached as ng.a_2
                // Slots 3 to 7 use IntrinsicsUtil.nextGroupChanged with distinct keys instead of
                // h(entry); the returned flag plays the same part in the rebuild test.
                val navigate3Changed = IntrinsicsUtil.nextGroupChanged(composer, false, -651939406, entry)
                cached = composer.P()
                if (navigate3Changed || cached === empty) {
                    val created = NavigateAction(entry, 3)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate3 = cached as ng.a_2
                val navigate4Changed = IntrinsicsUtil.nextGroupChanged(composer, false, -651936974, entry)
                cached = composer.P()
                if (navigate4Changed || cached === empty) {
                    val created = NavigateAction(entry, 4)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate4 = cached as ng.a_2
                val navigate5Changed = IntrinsicsUtil.nextGroupChanged(composer, false, -651934475, entry)
                cached = composer.P()
                if (navigate5Changed || cached === empty) {
                    val created = NavigateAction(entry, 5)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate5 = cached as ng.a_2
                val navigate6Changed = IntrinsicsUtil.nextGroupChanged(composer, false, -651932049, entry)
                cached = composer.P()
                if (navigate6Changed || cached === empty) {
                    val created = NavigateAction(entry, 6)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate6 = cached as ng.a_2
                val navigate7Changed = IntrinsicsUtil.nextGroupChanged(composer, false, -651929770, entry)
                cached = composer.P()
                if (navigate7Changed || cached === empty) {
                    val created = NavigateAction(entry, 7)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate7 = cached as ng.a_2
                composer.q(false)
                composer.a0(-651927126)
                val stateChanged = composer.f(state)
                val entryChangedForReset = composer.h(entry)
                // `or` evaluates both f(state) and h(entry) on every pass; a change in either, or
                // the marker from P(), builds a new ResetNavigateAction with final argument 0.
                val resetInvalid = stateChanged or entryChangedForReset
                var cachedReset = composer.P()
                if (resetInvalid || cachedReset === empty) {
                    val created = ResetNavigateAction(entry, state, 0)
                    composer.k0(created)
                    cachedReset = created
                }
                val onReset = cachedReset as ng.a_2
                composer.q(false)
                // Callbacks are positional: slots 2 to 7 in order, then onReset; swapping two
                // changes which action each ActionsScreen slot triggers.
                AppUiUtils.ActionsScreen(onNavigate2, onNavigate3, onNavigate4, onNavigate5, onNavigate6,
                    onNavigate7, onReset, null, composer, 0)
            }

            else -> {
                composer.a0(-651869112)
                val entryChanged = composer.h(entry)
                var cached = composer.P()
                val empty = f1.l_2.a
                if (entryChanged || cached === empty) {
                    val created = NavigateAction(entry, 13)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate13 = cached as ng.a_2
                composer.q(false)
                composer.a0(-651867035)
                val stateChanged = composer.f(state)
                val entryChangedForReset = composer.h(entry)
                val resetInvalid = stateChanged or entryChangedForReset
                var cachedReset = composer.P()
                if (resetInvalid || cachedReset === empty) {
                    // Same inputs and checks as the reset in the first branch, but with final
                    // argument 1, so this screen gets its own ResetNavigateAction even for the
                    // same entry and state.
                    val created = ResetNavigateAction(entry, state, 1)
                    composer.k0(created)
                    cachedReset = created
                }
                val onReset = cachedReset as ng.a_2
                composer.q(false)
                // ConversationScreen takes one navigation callback, slot 13, plus the reset.
                ConversationScreens.ConversationScreen(onNavigate13, onReset, null, composer, 0)
            }
        }
        return Unit
    }
}
