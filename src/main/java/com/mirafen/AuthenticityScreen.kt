package com.mirafen

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import app.call.CallManager
import app.chat.UpdateChecker
import app.chat.ui2.LockScreenContent
import app.chat.ui3.AudioPlayerController
import app.chat2.ToastController
import app.conversation.NavTargetStore
import app.conversation.NotificationHelper
import app.core.MainViewModel
import app.emoji.sync.AppLockStore
import app.emoji.sync.AppSettings
import app.emoji.sync.AuthTokenStore
import app.emoji.sync.ThemeMode
import realtime.RealtimeManager

/**
 * The app's root: MainActivity's content. Joins the recovered root (LockScreenContent variant 1,
 * whose Surface holds ScreenContentLambda variant 7: navigation, mini player, lock screen, update
 * prompt, error dialog, and the call-delivery permission prompt) to Compose. The holders MainActivity
 * passes are the ones the root reads through the activity; the ones used here feed its states.
 */
@Composable
fun AuthenticityScreen(
    appState: AuthTokenStore,
    session: ToastController,
    settings: AudioPlayerController,
    realtime: RealtimeManager,
    navTarget: NavTargetStore,
    notificationHelper: NotificationHelper,
    callManager: CallManager,
    mediaSettings: AppSettings,
    inAppUpdateChecker: UpdateChecker,
    appLock: AppLockStore,
) {
    val activity = LocalContext.current as MainActivity
    // Built by the activity's factory (InjectableActivity: Hilt's view model map).
    val viewModel: MainViewModel = viewModel()
    val scope = rememberCoroutineScope()

    // The root casts the logged-in state to a MutableState, so it is held here and fed from the
    // token store's flow rather than collected as a read-only State.
    val loggedIn = remember { mutableStateOf<Any?>(appState.loggedIn.value) }
    LaunchedEffect(viewModel) {
        viewModel.tokenFlow.collect { loggedIn.value = it }
    }
    val locked = appLock.lockEnabledFlow.collectAsState()

    // Call-delivery prompt: asked once per start while any of the three grants is missing
    // (the same three SettingsSyncLambda checks) and the hint was not dismissed in settings.
    val promptPending = remember {
        mutableStateOf<Any?>(
            !(NotificationManagerCompat.from(notificationHelper.appContext).areNotificationsEnabled() &&
                notificationHelper.canUseFullScreenIntent() &&
                notificationHelper.isBatteryOptimizationIgnored())
        )
    }
    val hintDismissed = mediaSettings.callDeliveryHintDismissedFlow.collectAsState(initial = true)
    val hintVisible = remember { derivedStateOf { !hintDismissed.value } }

    val themeMode by viewModel.themeMode.collectAsState()
    val dark = when (themeMode) {
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
    }
    MaterialTheme(colorScheme = if (dark) darkColorScheme() else lightColorScheme()) {
        // The recovered root takes the composer wrapped (f1.p_2); n1.f_2.c remembers it as a
        // composable lambda, invoked here with the real composer.
        val root = LockScreenContent(scope, activity, viewModel, loggedIn, locked, promptPending, hintVisible)
        n1.f_2.c(-1366374822, root, f1.p_2.wrap(currentComposer)).invoke(currentComposer, 0)
    }
}
