/*
 * Supplies a route body as a function object invoked with a scope, a back-stack entry, a composer
 * and a change mask, and it ends by calling BaseAuthCallback.Content (caseIndex 0), LoginScreen
 * (1) or UrlScreen (any other value). Callbacks for each screen are built from navigator, entry,
 * enabled and state. Each one is reused from the composer's P() unless one of its change checks is
 * true or P() returns the f1.l_2.a marker. Only the UrlScreen branch reads the back-stack entry,
 * taking its url argument on every invocation instead of holding it in a callback.
 */
package app.navigation

import animation.r_2
import android.os.BaseBundle
import app.auth.BaseAuthCallback
import app.call.ui.AttachmentCategory
import app.chat2.MultiActionFunction0
import app.conversation.NavTargetStore as AuthStateHolder
import app.layout.intrinsics.IntrinsicsUtil
import app.settings.actions.GoogleAuthComposables
import app.util.AppUtils
import f1.w0_2
import j7.b0_2
import kotlin.Unit
import ng.p_2

/**
 * Composable route body; [caseIndex] selects which of the screens is shown.
 */
class RouteContent(
    val navigator: AuthStateHolder,
    val entry: b0_2,
    val enabled: Boolean,
    val state: w0_2,
    val caseIndex: Int = 0,
) : p_2 {

    /**
     * Takes entry before navigator and forwards them swapped into the primary constructor; the two
     * parameter types differ, so a call resolves by argument types, and caseIndex has no default
     * in this form.
     */
    constructor(entry: b0_2, navigator: AuthStateHolder, enabled: Boolean, state: w0_2, caseIndex: Int) : this(
        navigator, entry, enabled, state, caseIndex
    )

    /**
     * Casts its arguments before any branch runs; a wrong type, or null for changedArg, throws,
     * and the result is always Unit.
     */
    override fun invoke(scopeArg: Any?, entryArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = scopeArg as r_2
        val backStackEntry = entryArg as j7.k_2
        val composer = composerArg as f1.p_2
        (changedArg as Number).toInt()
        when (caseIndex) {
            0 -> {
                composer.a0(-651961453)
                val navigatorChanged = composer.h(navigator)
                val enabledChanged = composer.g(enabled)
                val stateChanged = composer.f(state)
                val entryChanged = composer.h(entry)
                // All four checks run on every pass because `or` does not short-circuit; any
                // change, or the marker from P(), builds a new ScheduledMessage from the current
                // navigator, entry, enabled and state.
                val resultInvalid =
                    (navigatorChanged or enabledChanged) or (stateChanged or entryChanged)
                var cached = composer.P()
                val empty = f1.l_2.a
                if (resultInvalid || cached === empty) {
                    val created = ScheduledMessage(
                        navigator,
                        entry,
                        enabled,
                        state
                    )
                    composer.k0(created)
                    cached = created
                }
                // onResult is cast to ng.k_2, while the other two callbacks here are cast to
                // ng.a_2; BaseAuthCallback.Content takes them as result, navigation slot 1, then
                // action.
                val onResult = cached as ng.k_2
                val navigate1Changed = IntrinsicsUtil.nextGroupChanged(composer, false, -651954094, entry)
                cached = composer.P()
                if (navigate1Changed || cached === empty) {
                    val created = NavigateAction(entry, 1)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate1 = cached as ng.a_2
                composer.q(false)
                composer.a0(-651949737)
                val navigatorChangedForAction = composer.h(navigator)
                val entryChangedForAction = composer.h(entry)
                val actionInvalid = navigatorChangedForAction or entryChangedForAction
                var cachedAction = composer.P()
                if (actionInvalid || cachedAction === empty) {
                    // Depends on navigator and entry only, so a change to enabled or state keeps
                    // the existing MultiActionFunction0.
                    val created = MultiActionFunction0(navigator, 6, entry)
                    composer.k0(created)
                    cachedAction = created
                }
                val onAction = cachedAction as ng.a_2
                composer.q(false)
                BaseAuthCallback.Content(onResult, onNavigate1, onAction, null, composer, 0)
            }

            1 -> {
                composer.a0(-652136483)
                val entryChanged = composer.h(entry)
                val navigatorChanged = composer.h(navigator)
                val entryOrNavigatorChanged =
                    entryChanged or navigatorChanged
                val enabledChanged = composer.g(enabled)
                val stateChanged = composer.f(state)
                // Checks run in the order entry, navigator, enabled, state, unlike the first
                // branch's navigator, enabled, state, entry; each branch keeps its own fixed order
                // on every pass.
                val syncInvalid =
                    entryOrNavigatorChanged or enabledChanged or stateChanged
                var cached = composer.P()
                val empty = f1.l_2.a
                if (syncInvalid || cached === empty) {
                    val created = StateSyncAction(
                        entry,
                        navigator,
                        enabled,
                        state,
                        0
                    )
                    composer.k0(created)
                    cached = created
                }
                val onSync = cached as ng.a_2
                val callbackChanged = IntrinsicsUtil.nextGroupChanged(composer, false, -652134607, entry)
                cached = composer.P()
                if (callbackChanged || cached === empty) {
                    // Rebuilt only when the nextGroupChanged check on entry is true or the marker
                    // is returned; the AttachmentCategory is cast to ng.k_2 for LoginScreen's
                    // second parameter.
                    val created = AttachmentCategory(5, entry)
                    composer.k0(created)
                    cached = created
                }
                val onCallback = cached as ng.k_2
                composer.q(false)
                AppUtils.LoginScreen(onSync, onCallback, null, composer, 0)
            }

            else -> {
                // A null arguments bundle, a missing url key and a null url value all end as an
                // empty string, so UrlScreen never receives null.
                val bundle: BaseBundle? = backStackEntry.arguments
                val urlArgument = if (bundle != null) bundle.getString("url") else null
                val url = if (urlArgument == null) "" else urlArgument
                composer.a0(-652119715)
                val entryChanged = composer.h(entry)
                val navigatorChanged = composer.h(navigator)
                val entryOrNavigatorChanged =
                    entryChanged or navigatorChanged
                val enabledChanged = composer.g(enabled)
                val stateChanged = composer.f(state)
                val syncInvalid =
                    entryOrNavigatorChanged or enabledChanged or stateChanged
                var cached = composer.P()
                val empty = f1.l_2.a
                if (syncInvalid || cached === empty) {
                    val created = StateSyncAction(
                        entry,
                        navigator,
                        enabled,
                        state,
                        1
                    )
                    composer.k0(created)
                    cached = created
                }
                val onSync = cached as ng.a_2
                val navigate14Changed = IntrinsicsUtil.nextGroupChanged(composer, false, -652118104, entry)
                cached = composer.P()
                if (navigate14Changed || cached === empty) {
                    val created = NavigateAction(entry, 14)
                    composer.k0(created)
                    cached = created
                }
                val onNavigate14 = cached as ng.a_2
                composer.q(false)
                // url is passed directly rather than through a held object, so it is taken from
                // the current back-stack entry on every invocation.
                GoogleAuthComposables.UrlScreen(url, onSync, onNavigate14, null, composer, 0)
            }
        }
        return Unit
    }
}
