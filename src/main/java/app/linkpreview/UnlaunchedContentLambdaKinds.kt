/*
 * Draws one of three composable bodies chosen by kind, casting target to the type that branch
 * needs and passing the composer through to every call. Kind 0 embeds a link preview's embedUrl,
 * kind 6 builds the main screen's content from a MainActivity, a MainViewModel, the theme, the
 * language, the permission request and whether the session is idle, and every other kind shows a
 * button whose click runs a LaunchAction over a launcher. The branches share one rule for values
 * they keep: each is built only when the value read back is the empty sentinel, and is otherwise
 * reused as read.
 */
package app.linkpreview

import app.core.MainViewModel
import app.emoji.sync.ThemeMode
import app.launcher.LaunchAction
import app.locale.StringResolver
import app.locale.StringResources
import app.main.MainScreenContent
import app.permissions.PermissionCallback
import app.session.SessionState
import app.session.SessionStatus
import app.settings.BotsComposables
import app.ui.f3_2
import com.mirafen.MainActivity
import com.mirafen.data.remote.dto.LinkPreviewDto

/*
 * The kinds of [ContentLambda] that nothing in this app builds (only kind 5 is constructed, by the root's
 * login-code dialog), moved out of ContentLambda.kt, text unchanged: kind 0 an embedded web view of a link
 * preview through a composable (hk.l_2.K) that is in no file; kind 6 the activity's root content of another
 * version (MainActivity.accountViewModel / sessionViewModel, SessionState, MainScreenContent; this app's
 * root is AuthenticityScreen with ScreenContentLambda 7); the last branch an icon button launching an
 * activity-result launcher through LaunchAction and BotsComposables, neither in any file. This file stays
 * out of the build (build/excluded-sources.txt).
 */
internal fun unlaunchedContentLambdaKinds(kind: Int, target: Any?, composer: f1.p_2, changed: Int) {
    // The sentinel that every branch compares by identity (===) to decide whether a kept value
    // must be built now.
    val empty = f1.l_2.a
    val baseModifier = r1.n_2.m
    when (kind) {
            0 -> {
                // The same test opens each branch: with changed = 6, 6 and 3 gives 2, so the body
                // is replaced by composer.U() if composer.G() also returns true; changed = 5 gives
                // 1 and always runs the body.
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // target must be a LinkPreviewDto, and null or any other value makes the cast
                    // throw; only those two hosts are passed in the host list.
                    hk.l_2.K(
                        (target as LinkPreviewDto).embedUrl, null, null, 400f,
                        ag.s_2.m0(arrayOf("instagram.com", "cdninstagram.com")), null, composer, 27648, 38,
                    )
                }
            }

            6 -> {
                // As in kind 0, a target that is not a MainActivity makes the cast throw before
                // any composer call.
                val activity = target as MainActivity
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.b0(1890788296)
                    // With no owner the body stops with this IllegalStateException, before any
                    // view model is looked up.
                    val owner = b5.b_2.a(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = w4.a_2.e(owner, composer)
                    composer.b0(1729797275)
                    val extras = if (owner is androidx.lifecycle.j_2) {
                        owner.defaultViewModelCreationExtras
                    } else {
                        a5.a_2.b
                    }
                    val viewModelInstance = pg.a_2.d0(MainViewModel::class.java, owner, factory, extras, composer)
                    composer.q(false)
                    composer.q(false)
                    val viewModel = viewModelInstance as MainViewModel
                    val accountState = we.g_2.d(activity.accountViewModel().accountState, composer, 0)
                    val themeState = we.g_2.d(viewModel.themeMode, composer, 0)
                    val permissionRequest = we.g_2.d(viewModel.permissionRequest, composer, 0)
                    val languageState = we.g_2.d(StringResolver.language, composer, 0)
                    val themeMode = themeState.value as ThemeMode
                    composer.a0(-1281254976)
                    // The when has no else branch, so adding a value to ThemeMode stops this from
                    // compiling until the new value is given a case here.
                    val isDark = when (themeMode) {
                        ThemeMode.LIGHT -> false
                        ThemeMode.DARK -> true
                        ThemeMode.SYSTEM -> hk.l_2.u0(composer)
                    }
                    composer.q(false)
                    val contract = androidx.fragment.app.v0_2(4, false)
                    composer.a0(-1281244968)
                    var resultCallback = composer.P()
                    // The callback is made once: while the value read back is anything but empty,
                    // that same object keeps serving as the launcher's result handler.
                    if (resultCallback === empty) {
                        resultCallback = PermissionCallback(8)
                        composer.k0(resultCallback)
                    }
                    val onResult = resultCallback as ng.k_2<*, *>
                    composer.q(false)
                    val launcher = j8.d_2.E0(contract, onResult, composer, 48)
                    val rememberedScope = composer.P()
                    // Either path ends in an f1.x_2 whose m field is the scope handed to
                    // MainScreenContent.
                    val scope = ((if (rememberedScope === empty) h5.b_2.o(f1.d_2.A(composer), composer) else rememberedScope) as f1.x_2).m
                    composer.a0(-1281242056)
                    var dialogState = composer.P()
                    if (dialogState === empty) {
                        dialogState = f1.d_2.P(false, f1.r0_2.r)
                        composer.k0(dialogState)
                    }
                    val showDialog = dialogState as f1.w0_2<Boolean>
                    // A snapshot: the session's status is compared with IDLE only when the value
                    // read back is empty, and later changes reach the screen through isIdle
                    // instead.
                    var idleValue = tk.a_2.h(-1281231084, composer, false)
                    if (idleValue === empty) {
                        idleValue = (activity.sessionViewModel().state.m.value as SessionState).status == SessionStatus.IDLE
                        composer.k0(idleValue)
                    }
                    val initiallyIdle = idleValue as Boolean
                    composer.q(false)
                    composer.a0(-1281228116)
                    var statusFlow = composer.P()
                    if (statusFlow === empty) {
                        val sessionState = activity.sessionViewModel().state
                        statusFlow = jj.n0_2.k(jj.c0_2(sessionState, 3))
                        composer.k0(statusFlow)
                    }
                    val idleFlow = statusFlow as jj.i_2<*>
                    composer.q(false)
                    // initiallyIdle is the value isIdle starts with before idleFlow gives its
                    // first value.
                    val isIdle = we.g_2.c(
                        idleFlow, initiallyIdle, (composer.k(z4.b_2.a) as androidx.lifecycle.w).lifecycle,
                        androidx.lifecycle.o.STARTED, eg.j_2.m, composer, 48,
                    )
                    val requested = permissionRequest.value as Boolean
                    // The launcher effect restarts whenever the request flag changes
                    composer.a0(-1281220315)
                    // The non-short-circuit or makes all three checks run on every pass, even when
                    // an earlier one is already true.
                    val keysChanged = composer.f(permissionRequest) or composer.h(activity) or composer.h(launcher)
                    var effect = composer.P()
                    if (keysChanged || effect === empty) {
                        effect = androidx.lifecycle.l0_2(activity, launcher, permissionRequest, showDialog, null, 27)
                        composer.k0(effect)
                    }
                    val effectBody = effect as ng.n_2<*, *, *>
                    composer.q(false)
                    f1.d_2.f(composer, requested, effectBody)
                    f1.d_2.a(
                        StringResources.LocalLanguage.a(languageState.value as String),
                        n1.f_2.c(
                            -2051466338,
                            MainScreenContent(isDark, scope, activity, viewModel, permissionRequest, accountState, showDialog, isIdle),
                            composer,
                        ),
                        composer,
                        56,
                    )
                }
            }

            else -> {
                // Every kind other than 0 and 6, such as 1 or 5, lands here, so target must then
                // be an i.i_2.
                val launcher = target as i.i_2<*>
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(254355347)
                    val launcherChanged = composer.h(launcher)
                    var action = composer.P()
                    // A new LaunchAction is built when the launcher check reports true or when
                    // nothing was kept yet, so the click never runs against a launcher it was not
                    // built with.
                    if (launcherChanged || action === empty) {
                        action = LaunchAction(launcher, 5)
                        composer.k0(action)
                    }
                    val onClick = action as ng.a_2<*>
                    composer.q(false)
                    f3_2.e(onClick, null, false, null, BotsComposables.buttonContent, composer, 196608, 30)
                }
            }
    }
}
