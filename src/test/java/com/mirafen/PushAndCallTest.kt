/*
 * Drives a push notification, an inline reply queued while offline, and an audio call through the
 * app's SingletonComponentImpl against a StandInServer started fresh for each test. Setup signs up
 * two users and saves each token in turn, so later API calls run as the second user, then creates
 * their private conversation. Push tests hand a RemoteMessage to a service created by Robolectric
 * and read the posted notification from the shadow NotificationManager, using the conversation id
 * as the notification id. Network calls finish on other threads, so idleUntil alternates between
 * draining the main looper and sleeping until a condition holds or 15 seconds pass.
 */
package com.mirafen

import standin.signUp
import standin.startWorkManager
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.call.CallStatus
import app.conversation.ConversationCoroutine
import app.di.SingletonComponentImpl
import com.google.firebase.messaging.RemoteMessage
import com.mirafen.data.remote.dto.CreatePrivateRequest
import com.mirafen.data.remote.dto.PushTokenRequest
import com.mirafen.notifications.MinChatFirebaseMessagingService
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.server.StandInServer
import java.util.concurrent.CopyOnWriteArrayList

/** Push, inline reply with the outbox worker, and an audio call, through the app's own parts against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PushAndCallTest {
    /**
     * Server threads append log lines while the test runs, so the list is a concurrent one.
     */
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer
    private val app = ApplicationProvider.getApplicationContext<MiraFen>()
    private val component = app.generatedComponent() as SingletonComponentImpl
    private val api = component.apiProvider.get()
    /**
     * A getter, so each access takes the shadow of the current NotificationManager.
     */
    private val shownNotifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private var convId = 0L

    /** Bob (with a push token, so he can be rung) and Alice, signed in here, share a private chat. */
    @Before fun start() = runBlocking {
        server = StandInServer().apply { onLog { log += it } }.start()
        // Saving this user's token makes the next API call run as this user.
        val bob = signUp("bob@example.org", "Bob")
        // Registered while the first user's token is still saved, so the push token belongs to
        // that user, who can then be rung.
        api.registerPushToken(PushTokenRequest("bob-device"))
        // After this call the saved token is the second user's, and every later API call and app
        // action runs as that user.
        signUp("alice@example.org", "Alice")
        convId = api.createOrGetPrivate(CreatePrivateRequest(bob)).conversation!!.id
    }
    @After fun stop() = server.stop()

    private suspend fun signUp(email: String, name: String): Long {
        val auth = api.signUp(log, email, name)
        // The !! fails setup at once if the server returns no token or no user.
        component.tokenStoreProvider.get().saveToken(auth.token!!)
        return auth.user!!.id
    }

    /** Bob's message as FCM hands it to the app's messaging service, created by the system. */
    private fun pushFromBob(text: String) {
        // setupService creates the service and runs its onCreate, as the system would before
        // delivering a message.
        val service = Robolectric.setupService(MinChatFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            // All FCM data values are strings, so the conversation id is formatted into one.
            putString("type", "message"); putString("conversation_id", "$convId"); putString("title", "Bob"); putString("body", text)
        }))
    }

    /** Runs the main looper until [done], while the network calls finish on their own threads. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        // idle runs the tasks posted to the main thread, and the sleep gives background threads
        // time to finish their calls.
        while (!done() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // The final check makes a timeout fail as an assertion instead of ending the wait
        // silently.
        assertEquals(true, done())
    }

    @Test
    fun aNewMessagePushPostsANotification() {
        pushFromBob("Привет, Алиса")
        // The notification is looked up with the conversation id, converted to Int, as its id.
        val shown = shownNotifications.getNotification(convId.toInt())
        assertEquals("Bob" to "Привет, Алиса", shown.extras.getString("android.title") to shown.extras.getCharSequence("android.text").toString())
    }

    @Test
    fun anInlineReplyIsQueuedOfflineAndTheWorkerSendsIt() = runBlocking {
        app.startWorkManager()
        pushFromBob("Ты тут?")
        // The reply action is the only kind of action needed here, and it is found as the first
        // one that carries remote inputs.
        val reply = shownNotifications.getNotification(convId.toInt()).actions.first { it.remoteInputs != null }
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        // The current network info is kept so it can be restored once the device is back online.
        val network = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        // Typed into the notification offline, the reply stays in the outbox and the flush waits for a network.
        val typed = Intent()
        // The bundle key must equal the result key of the notification's RemoteInput, or the app
        // receives no text.
        RemoteInput.addResultsToIntent(reply.remoteInputs, typed, Bundle().apply { putCharSequence("reply_text", "Да, тут") })
        reply.actionIntent.send(app, 0, typed)
        val outbox = component.outboxRepositoryProvider.get().database
        // Waits until the outbox holds exactly this reply and the app has registered a network
        // callback, which shows the flush is waiting for connectivity.
        idleUntil { runBlocking { outbox.allOutbox().map { it.content } } == listOf("Да, тут") && connectivity.networkCallbacks.isNotEmpty() }

        // Back online: the system tells the registered callbacks, and WorkManager runs OutboxFlushWorker.
        val online = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET); shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) }
        // The network info and its INTERNET and VALIDATED capabilities are restored, and the
        // callbacks are then invoked directly with the new capabilities.
        connectivity.setActiveNetworkInfo(network)
        connectivity.setNetworkCapabilities(manager.activeNetwork, online)
        connectivity.networkCallbacks.forEach { it.onCapabilitiesChanged(manager.activeNetwork!!, online) }
        // A lambda, so every poll reads fresh work infos for the unique work name.
        val flushes = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("minchat-outbox-flush").get() }
        // isNotEmpty is required because all() on an empty list would be true before any flush had
        // even been enqueued.
        idleUntil { runBlocking { outbox.allOutbox() }.isEmpty() && flushes().run { isNotEmpty() && all { it.state == WorkInfo.State.SUCCEEDED } } }
        // The reply must be the newest message on the server, proving the worker sent it.
        assertEquals("Да, тут", api.getConversationPage(convId, null, null, null, null, null).messages.last().content)
    }

    @Test
    fun anAudioCallIsPlacedAndEnded() = runBlocking {
        val calls = component.callManagerProvider.get()
        // What the chat's call button does first (ConversationConnectLambda): the call is CONNECTING for this chat.
        calls.state.update { it.copy(status = CallStatus.CONNECTING, conversationId = convId, conversationType = "private", mode = "audio") }
        // invoke(this) runs the coroutine inside runBlocking's scope, so it returns only after the
        // call is placed.
        ConversationCoroutine(calls, convId, "audio", 7).invoke(this)
        // The !! fails if placing the call created no room.
        val room = calls.room!!
        assertEquals(CallStatus.OUTGOING, calls.state.value.status)
        assertEquals("wss://messenger.example/rtc", room.connectedUrl)
        calls.hangUp("hangup")
        // Waiting for the missed-call message shows that the hangup's server request has completed
        // before the final state is checked.
        idleUntil { runBlocking { api.getConversationPage(convId, null, null, null, null, null) }.messages.any { it.content == "Пропущенный звонок" } }
        // After hanging up, the status is back to IDLE and no room is held.
        assertEquals(CallStatus.IDLE to null, calls.state.value.status to calls.room)
    }
}
