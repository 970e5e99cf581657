/*
 * Hosts the app's Compose UI and routes each launch or new intent into shared stores: share
 * sheets, deep links on custom schemes or the web host, and notification extras that may carry
 * call actions. handleIncomingIntent parses the intent, writes navigation targets into
 * NavTargetStore or drives CallManager, then clears what it consumed so a re-read intent is not
 * acted on twice. onCreate and onNewIntent both run it and raise the window over the lock screen
 * for authenticated incoming calls. onCreate also starts collectors that keep window security and
 * picture-in-picture parameters in step with lock settings and call state. onStart and onStop
 * share appLock.lastActiveAt to decide when the app lock re-engages.
 */
package com.mirafen

import android.app.KeyguardManager
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Rational
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.biometric.BiometricManager
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.chat.ui3.AudioPlayerController
import app.call.CallManager
import app.call.CallStatus
import com.mirafen.call.CallActionReceiver
import app.media.LocalEncryptedStore
import app.media.LocalEncryptionMigrator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.locale.StringResolver
import app.conversation.NavTargetStore
import app.conversation.NotificationHelper
import app.conversation.SharePayload
import realtime.RealtimeManager
import app.emoji.sync.AppLockStore
import app.emoji.sync.AppSettings
import app.emoji.sync.AuthTokenStore
import app.emoji.sync.Settings2
import app.chat2.ToastController
import app.chat.UpdateChecker
import app.di.collectLoginCode
import app.di.submitLoginCode
import java.security.MessageDigest
import java.util.Locale

@AndroidEntryPoint
class MainActivity : app.di.InjectableActivity() {
    @Inject lateinit var navTargetStore: NavTargetStore
    @Inject lateinit var realtimeManager: RealtimeManager
    @Inject lateinit var callManager: CallManager
    @Inject lateinit var appStateHolder: AuthTokenStore
    @Inject lateinit var sessionHolder: ToastController
    @Inject lateinit var settingsHolder: AudioPlayerController
    @Inject lateinit var notificationHelper: NotificationHelper
    @Inject lateinit var mediaHolder: AppSettings
    @Inject lateinit var preferencesHolder: UpdateChecker
    @Inject lateinit var appLock: AppLockStore
    @Inject lateinit var localCrypto: LocalEncryptedStore
    @Inject lateinit var localEncMigrator: LocalEncryptionMigrator

    /**
     * The helpers take the activity as a parameter and read its injected fields.
     */
    companion object {

        /**
         * True when the intent asks to show or accept an incoming call; a null intent gives false.
         * The call_action extra takes precedence over the intent action, so an extra holding any
         * other value hides a matching action. Callers pair this with hasValidIntentAuth.
         */
        fun isIncomingCallIntent(intent: Intent?): Boolean {
            if (intent == null) return false
            val action = intent.getStringExtra("call_action") ?: intent.action
            return action == "com.mirafen.call.ACTION_SHOW_INCOMING" ||
                action == "com.mirafen.call.ACTION_ACCEPT"
        }

        /**
         * Runs on each emission of appLock.settingsFlow. secureScreen toggles FLAG_SECURE, which
         * blocks screenshots and hides the window content in recents. On API 33+ the recents
         * screenshot is also turned off whenever settings.enabled is true.
         */
        fun applyScreenSecurity(activity: MainActivity, settings: Settings2) {
            if (settings.secureScreen) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                activity.setRecentsScreenshotEnabled(!settings.enabled)
            }
        }

        /**
         * Requests a keyguard dismissal only on API 26+ and only while the keyguard is locked. No
         * callback is passed, and runCatching swallows any exception from the request.
         */
        fun dismissKeyguard(activity: MainActivity) {
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                val keyguard = activity.getSystemService(KeyguardManager::class.java)
                if (keyguard?.isKeyguardLocked == true) {
                    runCatching { keyguard.requestDismissKeyguard(activity, null) }
                }
            }
        }

        /**
         * Rebuilt on every call-state emission, so on API 31+ auto-enter follows whether remote
         * participants are present. Each build sets a 9:16 portrait ratio and the mic and end
         * actions. runCatching ignores any exception from setPictureInPictureParams.
         */
        fun updatePictureInPictureParams(activity: MainActivity) {
            if (android.os.Build.VERSION.SDK_INT < 26) return
            val hasParticipants = activity.callManager.hasRemoteParticipants()
            val builder = PictureInPictureParams.Builder()
                .setAspectRatio(android.util.Rational(9, 16))
                .setActions(activity.buildCallActions())
            // Auto-enter lets the system switch to PiP on its own when the user leaves. Below 31,
            // onUserLeaveHint does this by hand.
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                builder.setAutoEnterEnabled(hasParticipants)
                builder.setSeamlessResizeEnabled(true)
            }
            runCatching { activity.setPictureInPictureParams(builder.build()) }
        }
    }

    /**
     * A share intent returns early. Otherwise the deep link in data is parsed, and then,
     * independently, notification extras with a positive conversation_id are processed. Each
     * branch that consumes something nulls intent.data, the action or extras, so the same intent
     * read again does not trigger the same navigation or call action.
     */
    fun handleIncomingIntent(intent: Intent?) {
        if (intent == null) return

        if (intent.action == Intent.ACTION_SEND || intent.action == Intent.ACTION_SEND_MULTIPLE) {
            handleShareIntent(intent)
            return
        }

        // Deep links: the app's own schemes or the web host
        intent.data?.let { data ->
            val scheme = data.scheme?.lowercase() ?: ""
            if (scheme == "mirafen" || scheme == "minchat") {
                val slug = if (data.host.equals("e", ignoreCase = true)) data.pathSegments.firstOrNull() ?: "" else ""
                if (slug.isNotBlank()) {
                    navTargetStore.setSlug(slug)
                    intent.data = null
                } else if (data.host.equals("reset-password", ignoreCase = true)) {
                    val resetToken = data.pathSegments.firstOrNull() ?: ""
                    val resetEmail = data.getQueryParameter("email") ?: ""
                    if (resetToken.isNotBlank() && resetEmail.isNotBlank()) {
                        navTargetStore.setPendingReset(resetToken, resetEmail)
                        intent.data = null
                    }
                }
            } else {
                // Web links are matched by host alone, whatever their scheme. The first path
                // prefix that matches decides the branch.
                val host = data.host?.lowercase()
                if (host == "messenger.example" || host == "www.messenger.example") {
                    val p = data.path ?: ""
                    if (p.startsWith("/e/")) {
                        // Only the first segment after /e/ is used, and it is percent-decoded:
                        // /e/a%20b/x gives the slug "a b".
                        val slug = Uri.decode(p.substringAfter("/e/").substringBefore('/'))
                        if (slug.isNotBlank()) {
                            navTargetStore.setSlug(slug)
                            intent.data = null
                        }
                    } else if (p.startsWith("/c/")) {
                        // The /c/ segment is tried first as a positive numeric conversation id:
                        // /c/42 opens conversation 42. Anything else must match the username
                        // pattern: a leading letter and 5 to 32 characters in total. A segment
                        // matching neither leaves the data unconsumed.
                        val userId = p.substringAfter("/c/").substringBefore('/')
                        val id = userId.toLongOrNull()
                        if (id != null && id > 0) {
                            navTargetStore.pendingConversationId.value = id
                            intent.data = null
                        } else if (Regex("""^[a-zA-Z][a-zA-Z0-9_]{4,31}$""").matches(userId)) {
                            val username = userId.trim().substringAfter("@").lowercase()
                            if (username.isNotEmpty()) {
                                navTargetStore.pendingUsername.value = username
                            }
                            intent.data = null
                        }
                    } else if (p.startsWith("/join/")) {
                        // Stores the decoded, trimmed group code. A code that is blank after
                        // decoding leaves the data in place.
                        val groupSlug = Uri.decode(p.substringAfter("/join/").substringBefore('/'))
                        if (groupSlug.isNotBlank()) {
                            val slug2 = groupSlug.trim()
                            if (slug2.isNotEmpty()) {
                                navTargetStore.pendingJoinCode.value = slug2
                            }
                            intent.data = null
                        }
                    } else if (p.startsWith("/u/")) {
                        // A non-blank /u/ handle is consumed even when it fails the pattern (an
                        // optional @ followed by 1 to 32 word characters); in that case nothing is
                        // stored. A matching handle is stored with its @ kept.
                        val handle = Uri.decode(p.substringAfter("/u/").substringBefore('/'))
                        if (handle.isNotBlank()) {
                            val t = handle.trim()
                            if (Regex("""^@?[A-Za-z0-9_]{1,32}$""").matches(t)) {
                                navTargetStore.pendingUserHandle.value = t
                            }
                            intent.data = null
                        }
                    } else if (p.startsWith("/invite/")) {
                        val inviteCode = Uri.decode(p.substringAfter("/invite/").substringBefore('/'))
                        if (inviteCode.isNotBlank()) {
                            // The code is submitted as a login code in a coroutine tied to the
                            // activity's lifecycleScope.
                            lifecycleScope.launch { submitLoginCode(inviteCode) }
                            intent.data = null
                        }
                    } else if (p.startsWith("/password/reset/")) {
                        val resetToken = p.substringAfter("/password/reset/").substringBefore('/')
                        val resetEmail = data.getQueryParameter("email") ?: ""
                        if (resetToken.isNotBlank() && resetEmail.isNotBlank()) {
                            navTargetStore.setPendingReset(resetToken, resetEmail)
                            intent.data = null
                        }
                    } else if (p == "/web" || p.isEmpty() || p == "/") {
                        val inviteParam = data.getQueryParameter("invite") ?: ""
                        if (inviteParam.isNotBlank()) {
                            lifecycleScope.launch { submitLoginCode(inviteParam) }
                            intent.data = null
                        } else {
                            val e = data.getQueryParameter("e") ?: ""
                            if (e.isNotBlank()) {
                                navTargetStore.setSlug(e)
                                intent.data = null
                            }
                        }
                    }
                }
            }
        }

        // Notification intents carry a positive conversation_id. The default of -1, or 0, skips
        // the whole block.
        val fcmConvId = intent.getLongExtra("conversation_id", -1L)
        if (fcmConvId > 0) {
            // Call actions are only trusted when the intent carries the app's own token
            val intentAuth = intent.getStringExtra("intent_auth")
            // MessageDigest.isEqual compares the token bytes without stopping at the first
            // difference, and a missing extra fails the check. Without a match, callAction stays
            // null and only plain conversation navigation can happen.
            val authTokenMatches = intentAuth != null && MessageDigest.isEqual(
                intentAuth.toByteArray(),
                notificationHelper.intentAuthToken.toByteArray()
            )

            // The call_action extra wins over the intent action. The action is used only if it is
            // one of the three call actions; any other action leaves callAction null.
            val callAction = if (authTokenMatches) {
                intent.getStringExtra("call_action") ?: intent.action?.takeIf {
                    it == "com.mirafen.call.ACTION_ACCEPT" ||
                    it == "com.mirafen.call.ACTION_DECLINE" ||
                    it == "com.mirafen.call.ACTION_SHOW_INCOMING"
                }
            } else null

            val callId = intent.getStringExtra("call_id")
            // Missing extras fall back to audio mode and a translated default title. ring_ttl and
            // started_at become null unless they are positive.
            val callMode = intent.getStringExtra("call_mode") ?: "audio"
            val callTitle = intent.getStringExtra("call_title")
                ?: StringResolver.translate(
                    StringResolver.currentLanguage(),
                    "Входящий звонок"
                )
            val callAvatar = intent.getStringExtra("call_avatar")
            val ringTtl = intent.getIntExtra("ring_ttl", -1).takeIf { it > 0 }
            val startedAt = intent.getLongExtra("started_at", -1L).takeIf { it > 0L }

            when (callAction) {
                "com.mirafen.call.ACTION_SHOW_INCOMING" -> {
                    callManager.handleIncomingCall(
                        conversationId = fcmConvId,
                        callId = callId,
                        callType = callMode,
                        callerName = callTitle,
                        avatar = callAvatar,
                        ttlSec = ringTtl,
                        sentAtEpochSec = startedAt
                    )
                }
                "com.mirafen.call.ACTION_ACCEPT" -> {
                    // Accept first registers the call as incoming. Only if the state is then
                    // INCOMING for this same conversation is it marked pendingAutoAccept. If
                    // handleIncomingCall returns false, or the state is already past INCOMING, the
                    // flag is left untouched.
                    val handled = callManager.handleIncomingCall(
                        conversationId = fcmConvId,
                        callId = callId,
                        callType = callMode,
                        callerName = callTitle,
                        avatar = callAvatar,
                        ttlSec = ringTtl,
                        sentAtEpochSec = startedAt
                    )
                    if (handled) {
                        val stateFlow = callManager.state
                        if (stateFlow.value.status == CallStatus.INCOMING &&
                            stateFlow.value.conversationId == fcmConvId) {
                            // update applies the copy atomically against concurrent writers of the
                            // state flow.
                            stateFlow.update { it.copy(pendingAutoAccept = true) }
                        }
                    }
                }
                "com.mirafen.call.ACTION_DECLINE" -> {
                    callManager.declineCall(fcmConvId, callId)
                }
                else -> {
                    // An authenticated intent with no recognized call action but with call_id or
                    // call_mode still registers the incoming call. Like every plain notification
                    // tap, it then opens the conversation, at message_id when that is positive.
                    if (authTokenMatches && (intent.hasExtra("call_id") || intent.hasExtra("call_mode"))) {
                        callManager.handleIncomingCall(
                            conversationId = fcmConvId,
                            callId = callId,
                            callType = callMode,
                            callerName = callTitle,
                            avatar = callAvatar,
                            ttlSec = ringTtl,
                            sentAtEpochSec = startedAt
                        )
                    }
                    val msgId = intent.getLongExtra("message_id", -1L)
                    navTargetStore.setUserAndPending(fcmConvId, msgId.takeIf { it > 0L })
                }
            }

            // Removing these after handling keeps a re-read intent from repeating the call action
            // or reusing the token. Other extras, such as conversation_id, stay on the intent.
            intent.removeExtra("call_action")
            intent.removeExtra("intent_auth")
            intent.action = null
        }
    }

    /**
     * Collects EXTRA_TEXT and the streamed URIs into a SharePayload; text that is empty after
     * trimming becomes null. The share action and extras are removed only when something was
     * published.
     */
    private fun handleShareIntent(intent: Intent) {
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)?.trim()?.ifEmpty { null }
        val uris = mutableListOf<Uri>()

        if (intent.action == Intent.ACTION_SEND) {
            // API 33 provides the typed getter. Older releases use the deprecated one with a safe
            // cast, which drops a stream that is not a Uri.
            val uri = if (android.os.Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
            }
            if (uri != null) uris.add(uri)
        } else if (intent.action == Intent.ACTION_SEND_MULTIPLE) {
            val list = if (android.os.Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
            }
            uris.addAll(list ?: emptyList())
        }

        // Skip URIs that point into the app's own files
        uris.removeAll { it.scheme.equals("file", ignoreCase = true) || it.authority?.startsWith(packageName) == true }

        // Persisting the grant keeps read access beyond this activity's life. The call throws when
        // the sender granted no persistable permission; that failure is ignored and the URI is
        // still shared.
        uris.forEach {
            runCatching {
                contentResolver.takePersistableUriPermission(
                    it,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
        }

        val payload = SharePayload(text, uris)
        // The payload is discarded when there is neither text nor a URI left, for example when
        // every stream was filtered out above. The intent then keeps its action and extras.
        if (text.isNullOrBlank() && uris.isEmpty()) return
        // pendingShare is written before shareRequested, so anything reacting to the flag finds
        // the payload already set.
        navTargetStore.pendingShare.value = payload
        navTargetStore.shareRequested.value = true

        intent.action = null
        intent.removeExtra(Intent.EXTRA_TEXT)
        intent.removeExtra(Intent.EXTRA_STREAM)
    }

    /**
     * Builds the two PiP buttons, mic toggle and end call, both broadcasting to
     * CallActionReceiver. Separate request codes and actions keep the two PendingIntents distinct,
     * and FLAG_UPDATE_CURRENT reuses an existing one with the same code. Titles and descriptions
     * are translated into the current language. Below API 26 the list is empty.
     */
    fun buildCallActions(): List<RemoteAction> {
        if (Build.VERSION.SDK_INT < 26) return emptyList()

        val icon = Icon.createWithResource(this, R.drawable.ic_stat_call)

        val micIntent = Intent(this, CallActionReceiver::class.java).apply {
            action = "com.mirafen.call.ACTION_TOGGLE_MIC"
        }
        val micPending = PendingIntent.getBroadcast(
            this,
            424248,
            micIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val endIntent = Intent(this, CallActionReceiver::class.java).apply {
            action = "com.mirafen.call.ACTION_END"
        }
        val endPending = PendingIntent.getBroadcast(
            this,
            424249,
            endIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val micTitle = StringResolver.translate(StringResolver.currentLanguage(), "Микрофон")
        val micDesc = StringResolver.translate(StringResolver.currentLanguage(), "Вкл/выкл микрофон")

        val endTitle = StringResolver.translate(StringResolver.currentLanguage(), "Завершить")
        val endDesc = StringResolver.translate(StringResolver.currentLanguage(), "Завершить звонок")

        return listOf(
            RemoteAction(icon, micTitle, micDesc, micPending),
            RemoteAction(icon, endTitle, endDesc, endPending)
        )
    }

    /**
     * Gives false on any exception from BiometricManager and on any status other than
     * BIOMETRIC_SUCCESS, such as no enrolled biometric.
     */
    fun canUseStrongBiometric(): Boolean =
        runCatching {
            BiometricManager.from(this)
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
        }.getOrDefault(false)

    /**
     * Same check, but it accepts the weak class. isBiometricAvailable uses the strong check
     * instead.
     */
    fun canUseBiometric(): Boolean =
        runCatching {
            BiometricManager.from(this)
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
        }.getOrDefault(false)

    // Read by the root (ScreenContentLambda 7) under these names.
    /**
     * The NavHost starts in the chat list when a token is stored, else at sign-in. Fixed for the
     * activity's life: a changed start route would reset the NavHost's graph and its back stack
     * (a banned account's screen, a sign-in in progress), which the routes navigate themselves.
     */
    private val firstRoute by lazy { if (appStateHolder.getToken() != null) "conversations" else "login" }
    fun getStartRoute(): String = firstRoute

    /**
     * These getters return the injected instances under the names the root reads.
     */
    val audioPlayer: AudioPlayerController get() = settingsHolder

    val clientUpdateChecker: UpdateChecker get() = preferencesHolder

    fun getLockState(): AppLockStore = appLock

    fun isAppLockEnabled(): Boolean = appLock.isConfigured()

    /** Biometric unlock unwraps a keystore key, which needs a strong biometric. */
    fun isBiometricAvailable(): Boolean = canUseStrongBiometric()

    /**
     * Below API 33 the base context is rebuilt with StringResolver's language code, so resources
     * resolve in the app language. On 33+ the base is passed through unchanged.
     */
    override fun attachBaseContext(newBase: Context) {
        val wrapped = if (android.os.Build.VERSION.SDK_INT < 33) {
            val code = StringResolver.languageCode
            val config = Configuration(newBase.resources.configuration)
            config.setLocale(Locale(code))
            newBase.createConfigurationContext(config)
        } else {
            newBase
        }
        super.attachBaseContext(wrapped)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen must run before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // The started flag is set before launching, so a repeated onCreate on the same migrator,
        // such as after rotation, does not start the migration again. It runs in the migrator's
        // own scope, so recreating the activity does not cancel it.
        val migrator = localEncMigrator
        if (!migrator.started) {
            migrator.started = true
            migrator.scope.launch { migrator.runMigration() }
        }

        // This check runs before handleIncomingIntent because that call removes intent_auth and
        // nulls the action of notification intents it consumes. Evaluated afterwards, the check
        // would be false for those intents.
        val isCallIntent = isIncomingCallIntent(intent) && hasValidIntentAuth(intent)
        handleIncomingIntent(intent)

        // The window is also raised whenever CallManager is already ringing, whatever the intent
        // carries.
        if (isCallIntent || callManager.state.value.status == CallStatus.INCOMING) {
            setShowOverLockscreen(show = true, turnScreenOn = true)
        }

        if (android.os.Build.VERSION.SDK_INT < 33) {
            val locale = StringResolver.currentLanguage()
            lifecycleScope.launch { StringResolver.applyLocale(locale, force = true) }
            // The language is forced at attach time here, so a later change recreates the activity.
            lifecycleScope.launch { collectLoginCode(locale) }
        }

        // Both collectors run in lifecycleScope on the main dispatcher, so the window and PiP
        // updates happen on the UI thread and stop when the activity is destroyed.
        lifecycleScope.launch {
            appLock.settingsFlow
                .collect { settings -> applyScreenSecurity(this@MainActivity, settings) }
        }
        lifecycleScope.launch {
            callManager.state
                .collect { updatePictureInPictureParams(this@MainActivity) }
        }

        // The root receives the same holder instances that the intent handlers write to; for
        // example, navTarget is the navTargetStore that deep links fill.
        setContent {
                AuthenticityScreen(
                    appState = appStateHolder,
                    session = sessionHolder,
                    settings = settingsHolder,
                    realtime = realtimeManager,
                    navTarget = navTargetStore,
                    notificationHelper = notificationHelper,
                    callManager = callManager,
                    mediaSettings = mediaHolder,
                    inAppUpdateChecker = preferencesHolder,
                    appLock = appLock
                )
            }
    }

    /**
     * setIntent makes later getIntent calls return this intent. The call check again runs before
     * handling, for the same reason as in onCreate.
     */
    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        setIntent(intent)

        val isCallIntent = isIncomingCallIntent(intent) && hasValidIntentAuth(intent)
        handleIncomingIntent(intent)

        if (isCallIntent || callManager.state.value.status == CallStatus.INCOMING) {
            setShowOverLockscreen(show = true, turnScreenOn = true)
        }
    }

    /**
     * Gives false for a null intent or a missing extra. Otherwise it does the same constant-time
     * comparison against NotificationHelper's token that handleIncomingIntent does inline.
     */
    private fun hasValidIntentAuth(intent: Intent?): Boolean {
        val intentAuth = intent?.getStringExtra("intent_auth") ?: return false
        return MessageDigest.isEqual(
            intentAuth.toByteArray(),
            notificationHelper.intentAuthToken.toByteArray()
        )
    }

    /**
     * API 27 added the activity methods; older releases use window flags. Both settings follow the
     * arguments, so passing false clears them.
     */
    fun setShowOverLockscreen(show: Boolean, turnScreenOn: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(show)
            setTurnScreenOn(turnScreenOn)
        } else {
            if (show) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            }
            if (turnScreenOn) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        realtimeManager.checkWatchdog()
    }

    /**
     * Works with onStop, which records when a configured, unlocked app went to the background.
     * With auto_lock_min at 1, a stop at 12:00:00 and a start at 12:01:00 give 60000 ms, which
     * locks; a value of 0 locks on any start after a stop. lastActiveAt is reset on every start,
     * so a later start without a stop cannot relock from a stale time.
     */
    override fun onStart() {
        super.onStart()
        val lock = appLock
        val now = System.currentTimeMillis()
        if (lock.isConfigured()) {
            // Lock again once the app stayed in background longer than the auto-lock timeout
            val backgroundedAt = lock.lastActiveAt
            val autoLockMinutes = lock.prefs.getInt("auto_lock_min", 1)
            if (backgroundedAt > 0L && now - backgroundedAt >= autoLockMinutes * 60000L) {
                lock.lockEnabled.value = true
            }
        }
        lock.lastActiveAt = 0L
    }

    override fun onStop() {
        super.onStop()
        // Configuration changes also stop the activity. Skipping them leaves lastActiveAt at 0, so
        // a recreate never counts as time in the background.
        if (isChangingConfigurations) return
        val lock = appLock
        val now = System.currentTimeMillis()
        // Only an unlocked app records a time. When it is already locked, lastActiveAt stays at 0
        // from onStart.
        if (lock.isConfigured() && !lock.lockEnabled.value) {
            lock.lastActiveAt = now
        }
    }

    /**
     * Enters PiP by hand on API 26 to 30, where auto-enter is not available. It runs only while
     * remote participants are present, and runCatching ignores a failure to enter.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (Build.VERSION.SDK_INT >= 31) return
        if (Build.VERSION.SDK_INT < 26) return

        if (!callManager.hasRemoteParticipants()) return

        val params = PictureInPictureParams.Builder()
            .setAspectRatio(Rational(9, 16))
            .setActions(buildCallActions())
            .build()

        runCatching {
            enterPictureInPictureMode(params)
        }
    }

}
