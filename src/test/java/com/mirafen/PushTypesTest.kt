/*
 * Sends each FCM data type to the app's messaging service in turn within a single test, then
 * checks the notifications by id, and by tag where one is used, in the shadow NotificationManager.
 * Setup signs in one user whose id, me, is used to show that a message the user sent is ignored.
 * Later pushes act on earlier ones, so their order matters: the call_ended push must follow the
 * call push with the same call_id.
 */
package com.mirafen

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponentImpl
import com.google.firebase.messaging.RemoteMessage
import com.mirafen.notifications.MinChatFirebaseMessagingService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import standin.signInAs
import standin.signUp
import java.util.concurrent.CopyOnWriteArrayList

/** Each push type the app's FCM service handles, with the app in the background, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PushTypesTest {
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer
    private val app = ApplicationProvider.getApplicationContext<MiraFen>()
    private val component = app.generatedComponent() as SingletonComponentImpl
    /**
     * Taken once, but the shadow reads the live manager, so every check sees the current
     * notifications.
     */
    private val shown = shadowOf(app.getSystemService(NotificationManager::class.java))
    private var me = 0L

    @Before fun start() = runBlocking {
        server = StandInServer().apply { onLog { log += it } }.start()
        me = component.signInAs(log, "alice@example.org", "Alice").user!!.id
    }
    @After fun stop() = server.stop()

    /**
     * Each push creates a new service instance and delivers a RemoteMessage built from the given
     * string pairs.
     */
    private fun push(vararg data: Pair<String, String>) = Robolectric.setupService(MinChatFirebaseMessagingService::class.java)
        .onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
    /**
     * Null when the notification has no text extra.
     */
    private val Notification.text get() = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    @Test
    fun eachPushTypePostsOrCancelsWhatItShould() {
        push("type" to "login_code", "code" to "123456")
        assertEquals("Код для входа: 123456", shown.getNotification(424243).text)
        push("type" to "reminder", "conversation_id" to "5", "reminder_id" to "9", "title" to "Напоминание", "body" to "Позвонить маме")
        // The reminder's text comes from its body field.
        assertEquals("Позвонить маме", shown.getNotification(700_009).text)
        // My own message, sent from another device, posts nothing.
        push("type" to "message", "conversation_id" to "5", "sender_id" to "$me", "title" to "Alice", "body" to "моё")
        // getNotification returns null when nothing was posted under that id, so this shows the
        // user's own message posted nothing.
        assertNull(shown.getNotification(5))
        push("type" to "message", "conversation_id" to "5", "sender_id" to "77", "title" to "Bob", "body" to "Привет")
        // A message from a different sender id posts under the conversation id, 5, with the push
        // body as its text.
        assertEquals("Привет", shown.getNotification(5).text)
        // A call rings, and its end (the caller gave up) turns the ring into a missed call.
        push("type" to "call", "conversation_id" to "6", "call_id" to "c1", "title" to "Bob")
        // Only the channel is checked, and calls_incoming marks the notification as a ring.
        assertEquals("calls_incoming", shown.getNotification(424242).channelId)
        push("type" to "call_ended", "conversation_id" to "6", "call_id" to "c1", "reason" to "cancelled")
        // The call_ended push with the same call_id removes the ringing notification.
        assertNull(shown.getNotification(424242))
        // The missed call is posted with the tag "missed_call" and the conversation id, 6, and its
        // text is the caller's title.
        assertEquals("Bob", shown.getNotification("missed_call", 6).text)
    }
}
