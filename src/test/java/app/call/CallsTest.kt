package app.call

import standin.signUp
import android.Manifest
import android.net.NetworkCapabilities
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponentImpl
import com.mirafen.MainActivity
import com.mirafen.MiraFen
import com.mirafen.data.remote.dto.CreateGroupRequest
import com.mirafen.data.remote.dto.CreatePrivateRequest
import com.mirafen.data.remote.dto.PushTokenRequest
import io.livekit.android.LiveKit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onFirst
import com.google.firebase.messaging.RemoteMessage
import com.mirafen.notifications.MinChatFirebaseMessagingService
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import org.robolectric.Robolectric
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToneGenerator
import java.util.concurrent.TimeUnit
import standin.reportInternet
import standin.server.StandInConfig
import standin.server.StandInServer
import standin.server.Messages
import org.junit.rules.TestName
import android.app.Activity
import android.app.PictureInPictureParams
import android.util.Rational
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import java.util.concurrent.CopyOnWriteArrayList
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track
import org.robolectric.shadows.ShadowCameraCharacteristics

/** Calls as Alice sees them, with Bob on the stand-in server and LiveKit's stand-in for the media. */
@RunWith(RobolectricTestRunner::class)
class CallsTest {
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer
    private var convId = 0L
    private var groupId = 0L
    private var aliceId = 0L
    private var carolId = 0L
    private var bobId = 0L
    private var bobToken = ""
    private var carolToken = ""

    /** Before MainActivity starts: Alice and Bob share a private chat, Alice's token is stored, her microphone and camera granted. */
    private val seeded = object : ExternalResource() {
        override fun before() = runBlocking {
            // The token test's stand-in hands out tokens living 300 s, so each 30 s check refreshes one.
            server = StandInServer(StandInConfig(tokenTtl = if (testName.methodName == "theCallTokenIsRefreshedOnItsClock") 300 else 3600))
                .apply { onLog { log += it } }.start()
            val app = ApplicationProvider.getApplicationContext<MiraFen>()
            val component = app.generatedComponent() as SingletonComponentImpl
            val api = component.apiProvider.get()
            val tokens = component.tokenStoreProvider.get()
            val bob = api.signUp(log, "bob@example.org", "Bob")
            // Carol has a phone to ring (a push token); Bob has none.
            val carol = api.signUp(log, "carol@example.org", "Carol")
            tokens.saveToken(carol.token!!)
            api.registerPushToken(PushTokenRequest("carol-device"))
            carolId = carol.user!!.id
            carolToken = carol.token!!
            val alice = api.signUp(log, "alice@example.org", "Alice")
            // Alice is signed in as the sign-in screen leaves her: token and user stored.
            tokens.saveToken(alice.token!!)
            component.userSessionProvider.get().saveUser(alice.user)
            groupId = api.createGroup(CreateGroupRequest("Походы", null, listOf(carolId))).conversation!!.id
            aliceId = alice.user!!.id
            convId = api.createOrGetPrivate(CreatePrivateRequest(bob.user!!.id)).conversation!!.id
            bobId = bob.user!!.id
            bobToken = bob.token!!
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
            app.reportInternet()
        }
        override fun after() {
            LiveKit.onRoomCreated = null
            server.stop()
        }
    }
    private val compose = createAndroidComposeRule<MainActivity>()
    private val testName = TestName()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(testName).around(seeded).around(compose)
    private val calls get() = (ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl).callManagerProvider.get()

    /** Waits in real time, the main looper's clock kept abreast: the stand-in answers on its own threads. */
    private fun waitUntil(matcher: SemanticsMatcher) {
        val end = System.currentTimeMillis() + 15_000
        while (compose.onAllNodes(matcher).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "${matcher.description} not shown in 15 s:\n" + compose.onAllNodes(isRoot()).printToString(30) +
                ShadowLog.getLogsForTag("MinChat").takeLast(15).joinToString("\n", "\nlast log:\n") { it.msg } }
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            compose.waitForIdle()
        }
    }

    /** The call's timer past 0:00 (a slow poll may miss 0:01 itself). */
    private val timerRuns = SemanticsMatcher("the timer past 0:00") { n ->
        n.config.getOrNull(SemanticsProperties.Text)?.any { Regex("0:(0[1-9]|[1-5]\\d)").matches(it.text) } == true }

    private fun waitFor(what: String, seconds: Int = 15, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "$what: not in 15 s" }
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            compose.waitForIdle()
        }
    }

    /** Taps the chat's row (avatar initial and name), not a folder chip of the same name. */
    private fun openChat(name: String = "Bob") {
        val row = hasText(name) and hasText(name.take(1))
        waitUntil(row)
        compose.onNode(row).performClick()
        waitUntil(hasTestTag("chat-header") and hasText(name))
    }

    /** Bob's (or another's) own client: a request with his token. */
    private fun asBob(method: String, path: String, json: String? = null, token: String = bobToken): String {
        val request = Request.Builder().url("https://messenger.example/api/$path").header("Authorization", "Bearer $token")
            .header("Accept", "application/json").method(method, json?.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { check(it.isSuccessful) { "$path: ${it.code}" }; return it.body!!.string() }
    }

    /** The first start in a test JVM is slow: Alice's channel gets longer. */
    private fun listening() = waitFor("Alice's user channel", 40) { log.any { it.contains("subscribed to private-user.$aliceId") } }

    /** Once Alice's app listens on her user channel, Bob calls her; Bob is in the call's room. */
    private fun bobCalls(shown: Boolean = true): String {
        listening()
        LiveKit.onRoomCreated = { it.addRemoteParticipant("user-$bobId", "Bob") }
        val started = asBob("POST", "conversations/$convId/call/start", "{\"mode\":\"audio\"}")
        if (shown) waitUntil(hasText("Входящий звонок"))
        return Json.parseToJsonElement(started).jsonObject["call_id"]!!.jsonPrimitive.content
    }

    /** Alice leaves the app (its screen stops) or comes back to it. */
    private fun inBackground(away: Boolean) = compose.activityRule.scenario.moveToState(if (away) Lifecycle.State.CREATED else Lifecycle.State.RESUMED)

    private val notifications get() = shadowOf(compose.activity.getSystemService(NotificationManager::class.java))

    @Test
    fun anIncomingCallByPushIsAcceptedFromItsNotification() {
        listening()
        inBackground(true)
        val callId = bobCalls(shown = false)
        // Alice is away: the push the server sends to her phone rings with a notification; its "Принять" opens MainActivity.
        Robolectric.setupService(MinChatFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(Bundle().apply {
            putString("type", "call"); putString("conversation_id", "$convId"); putString("call_id", callId); putString("title", "Bob") }))
        val accept = notifications.getNotification(424242).actions.first { it.title == "Принять" }
        inBackground(false)
        compose.runOnUiThread { compose.activity.handleIncomingIntent(shadowOf(accept.actionIntent).savedIntent) }
        waitUntil(hasText("Микрофон"))
        waitFor("answered on the server") { server.state.conv(convId).call?.answered != null }
    }

    @Test
    fun theCallerEndingFirstLeavesAMissedCall() {
        val callId = bobCalls()
        // Alice has left the app while it rang; Bob gives up.
        inBackground(true)
        asBob("POST", "conversations/$convId/call/end", "{\"call_id\":\"$callId\",\"reason\":\"cancelled\"}")
        waitFor("a missed-call notification") { notifications.getNotification("missed_call", convId.toInt()) != null }
        assertEquals("Bob", notifications.getNotification("missed_call", convId.toInt()).extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertNull(notifications.getNotification(424242))
    }

    @Test
    fun theGroupCallBannerJoinsTheCall() {
        LiveKit.onRoomCreated = { it.addRemoteParticipant("user-$carolId", "Carol") }
        openChat("Походы")
        listening()
        asBob("POST", "conversations/$groupId/call/start", "{\"mode\":\"audio\"}", carolToken)
        waitUntil(hasText("Идёт групповой звонок"))
        // The banner's call button (first of the row's siblings).
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Идёт групповой звонок"))).onFirst().performClick()
        waitUntil(hasText("Микрофон"))
        waitFor("Alice in Carol's call") { server.state.conv(groupId).call?.participants?.containsKey(aliceId) == true }
    }

    @Test
    fun aRunningCallPingsTheServerOnItsClock() {
        groupCall()
        val seen = server.state.conv(groupId).call!!.participants[aliceId]!!
        Thread.sleep(10)
        // Five seconds on the app's clock: a ping tells the server Alice is still there.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        waitFor("a ping") { server.state.conv(groupId).call!!.participants[aliceId]!! > seen }
    }

    @Test
    fun theCallTokenIsRefreshedOnItsClock() {
        // The header's video button: a video call, the camera on.
        groupCall("Видеозвонок")
        assertEquals("video", server.state.conv(groupId).call!!.mode)
        assertTrue(calls.state.value.cameraEnabled)
        val issued = calls.callStartTime!!
        Thread.sleep(10)
        // Thirty seconds on the app's clock: the token, 300 s from its end, is fetched anew.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        waitFor("a refreshed token") { calls.callStartTime!! > issued }
        compose.onNodeWithText("Завершить звонок").performClick()
        waitFor("Alice left the call") { server.state.conv(groupId).call?.participants?.containsKey(aliceId) != true }
    }

    @Test
    fun aCallTheServerNoLongerHoldsEndsOnceAlone() {
        groupCall()
        // Carol leaves the room, and the server no longer counts Alice in the call (as once her pings stop reaching it).
        compose.runOnUiThread { calls.room!!.removeRemoteParticipant("user-$carolId") }
        synchronized(server.state) { server.state.conv(groupId).call!!.participants.remove(aliceId) }
        // The next ping hears the call is over for her; alone in the room, she leaves it.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        waitFor("the call screen closed") { compose.onAllNodes(hasTestTag("call_screen")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun anIncomingCallByRealtimeIsAcceptedAndRuns() {
        bobCalls()
        compose.onNodeWithText("Принять").performClick()
        // Accepting fetches the token (the server counts it as the answer) and joins Bob's room.
        waitUntil(hasText("Микрофон"))
        waitFor("answered on the server") { server.state.conv(convId).call?.answered != null }
        waitUntil(timerRuns)
    }

    @Test
    fun anIncomingCallIsDeclined() {
        bobCalls()
        compose.onNodeWithText("Отклонить").performClick()
        waitFor("call ended on the server") { server.state.conv(convId).call == null }
        assertEquals(0, compose.onAllNodes(hasTestTag("call_screen")).fetchSemanticsNodes().size)
    }

    @Test
    fun theHeaderCallButtonCallsAndAnUnreachableCalleeIsReported() {
        openChat()
        compose.onNode(hasContentDescription("Аудиозвонок")).performClick()
        // The call is placed on the server; Bob has no device, so the call screen says so.
        waitUntil(hasTestTag("call_screen"))
        waitUntil(hasText("Абонент недоступен"))
        val call = server.state.conv(convId).call
        assertNotNull(call)
        assertEquals("audio", call!!.mode)
        // Hanging up ends it on the server too.
        compose.onNodeWithText("Завершить звонок").performClick()
        waitFor("call ended on the server") { server.state.conv(convId).call == null }
    }

    @Test
    fun anUnreachableCallEndsByItself() {
        openChat()
        compose.onNode(hasContentDescription("Аудиозвонок")).performClick()
        waitUntil(hasText("Абонент недоступен"))
        // A few seconds on, the call screen closes without a tap.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        compose.waitForIdle()
        assertEquals(0, compose.onAllNodes(hasTestTag("call_screen")).fetchSemanticsNodes().size)
    }

    /** Alice calls the group from its header; Carol is already in the call's room, so the call runs at once. */
    private fun groupCall(button: String = "Аудиозвонок") {
        LiveKit.onRoomCreated = { it.addRemoteParticipant("user-$carolId", "Carol") }
        openChat("Походы")
        compose.onNode(hasContentDescription(button)).performClick()
        waitUntil(hasText("Микрофон"))
    }

    private fun View.keptOn(): Boolean = keepScreenOn || (this is ViewGroup && children.any { it.keptOn() })

    @Test
    fun theCallsControlsAndTimer() {
        // The phone has a back camera ("0") and a front one ("1").
        for ((id, facing) in listOf("0" to CameraCharacteristics.LENS_FACING_BACK, "1" to CameraCharacteristics.LENS_FACING_FRONT)) {
            val camera = ShadowCameraCharacteristics.newCameraCharacteristics().also { shadowOf(it).set(CameraCharacteristics.LENS_FACING, facing) }
            shadowOf(compose.activity.getSystemService(CameraManager::class.java)).addCamera(id, camera)
        }
        groupCall()
        waitUntil(timerRuns)
        // An audio call starts on the earpiece ("Телефон"): held to the ear, the screen may go off.
        waitUntil(hasText("Телефон") and isSelected())
        val screen = compose.activity.window.decorView
        waitFor("the screen free to go off") { !screen.keptOn() }
        compose.onNode(hasTestTag("call_mic")).performClick()
        waitUntil(hasText("Микрофон ✕"))
        compose.onNode(hasTestTag("call_mic")).performClick()
        waitUntil(hasTestTag("call_mic") and hasText("Микрофон"))
        compose.onNode(hasTestTag("call_camera")).performClick()
        waitUntil(hasTestTag("call_camera") and hasText("Камера"))
        waitFor("the screen kept on with the camera") { screen.keptOn() }
        // The camera starts at the front; "Сменить камеру" turns to the back one.
        val camera = calls.room!!.localParticipant.getTrackPublication(Track.Source.CAMERA)!!.track as LocalVideoTrack
        assertEquals("1", camera.deviceId)
        compose.onNodeWithText("Сменить камеру").performClick()
        waitFor("the back camera") { camera.deviceId == "0" }
        compose.onNode(hasTestTag("call_camera")).performClick()
        waitUntil(hasText("Камера ✕"))
        // The speaker is picked; hanging up from it lets the screen go off again.
        compose.onNode(hasText("Динамик")).performClick()
        waitUntil(hasText("Динамик") and isSelected())
        assertTrue(calls.state.value.speakerOn)
        waitFor("the screen kept on with the speaker") { screen.keptOn() }
        compose.onNodeWithText("Завершить звонок").performClick()
        waitFor("Alice left the call") { server.state.conv(groupId).call?.participants?.containsKey(aliceId) != true }
        assertEquals(0, compose.onAllNodes(hasTestTag("call_screen")).fetchSemanticsNodes().size)
        assertFalse(screen.keptOn())
    }

    /** Keeps the picture-in-picture parameters the activity sets (Robolectric's own shadow drops them). */
    @Implements(Activity::class)
    class PipParamsShadow : ShadowActivity() {
        @Volatile var params: PictureInPictureParams? = null
        @Implementation
        fun setPictureInPictureParams(params: PictureInPictureParams) { this.params = params }
    }

    @Test
    @Config(shadows = [PipParamsShadow::class])
    fun pictureInPictureActionsReachTheCallReceiver() {
        groupCall()
        // With Carol in the call, leaving the app enters picture-in-picture by itself (9:16), with two actions.
        val shadow = Shadow.extract<PipParamsShadow>(compose.activity)
        waitFor("picture-in-picture on leaving") { shadow.params?.isAutoEnterEnabled == true }
        assertEquals(Rational(9, 16), shadow.params!!.aspectRatio)
        val actions = shadow.params!!.actions
        assertEquals(listOf("Микрофон", "Завершить"), actions.map { it.title.toString() })
        actions[0].actionIntent.send()
        waitUntil(hasText("Микрофон ✕"))
        actions[1].actionIntent.send()
        waitUntil(hasText("Походы") and hasText("П"))
        assertEquals(0, compose.onAllNodes(hasTestTag("call_screen")).fetchSemanticsNodes().size)
    }

    @Test
    fun aMessageDuringACallNotifiesWithoutABeep() {
        // In the open app another chat's message beeps, but not while a call runs.
        groupCall()
        waitFor("Bob's chat listened to", 40) { log.any { it.endsWith("subscribed to private-conversation.$convId") } }
        synchronized(server.state) { Messages.post(server.state, server.state.conv(convId), server.state.users[bobId]) { it.content = "Ты где?" } }
        waitFor("the notification") { notifications.getNotification(convId.toInt()) != null }
        // A beep would have been launched before the notification was posted: once none is running, none played.
        val beeps = (ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl).beepPlayerProvider.get().scope
        waitFor("no beep running") { beeps.coroutineContext[kotlinx.coroutines.Job]!!.children.none() }
        assertEquals(emptyList<Any>(), ShadowToneGenerator.getPlayedTones())
    }
}
