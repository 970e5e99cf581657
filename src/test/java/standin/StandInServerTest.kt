/*
 * Drives the app's own Retrofit API, token store and realtime client, all taken from its
 * dependency graph, against a StandInServer started before each test and stopped after it. The
 * server's log lines are collected so the tests can read one-time codes from them and wait for a
 * subscription confirmation. One test walks the full path: sign-up, password sign-in, a private
 * conversation, a multipart send read back by page, and the matching realtime event. The others
 * check that ErrorMapper.safeCall turns refusals into an ApiError carrying the server's status and
 * message.
 */
package standin

import app.auth.MinChatApi
import app.error.ApiError
import app.error.ErrorMapper
import com.mirafen.data.remote.dto.AuthPasswordRequest
import com.mirafen.data.remote.dto.AuthRegisterRequest
import com.mirafen.data.remote.dto.AuthResponse
import com.mirafen.data.remote.dto.AuthStartRequest
import com.mirafen.data.remote.dto.AuthVerifyCodeRequest
import com.mirafen.data.remote.dto.CreatePrivateRequest
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponentImpl
import com.mirafen.MiraFen
import app.emoji.sync.AuthTokenStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.MultipartBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import realtime.MessageSent
import realtime.RealtimeBus
import realtime.RealtimeClient
import standin.server.StandInServer
import java.util.concurrent.CopyOnWriteArrayList

/** The app's API client and Pusher client, from its own components, against the stand-in server (reached through JVM settings only). */
@RunWith(RobolectricTestRunner::class)
class StandInServerTest {
    /**
     * The server appends from its own threads while the test thread reads, hence a copy-on-write
     * list.
     */
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer
    // The app's own graph: ProviderFactory's OkHttp (with the auth interceptor), Retrofit API, token store and realtime client.
    private val component = ApplicationProvider.getApplicationContext<MiraFen>().generatedComponent() as SingletonComponentImpl
    private val tokenStore: AuthTokenStore = component.tokenStoreProvider.get()
    private val api: MinChatApi = component.apiProvider.get()

    /**
     * The log listener is attached before start so that lines written during start-up are also
     * kept.
     */
    @Before fun start() { server = StandInServer().apply { onLog { log += it } }.start() }
    @After fun stop() = server.stop()

    /** The code as the stand-in printed it to its log. */
    private fun codeFor(identifier: String) =
        Regex("one-time code for ${Regex.escape(identifier)}: (\\d{6})").findAll(log.joinToString("\n")).last().groupValues[1]

    /**
     * For an identifier the server has not seen, the flow is code first, then name; the asserts
     * pin that order.
     */
    private suspend fun signUp(email: String, name: String): AuthResponse {
        val start = api.authStart(AuthStartRequest(email))
        assertEquals("code", start.next)
        val verified = api.authVerifyCode(AuthVerifyCodeRequest(start.ticket!!, codeFor(email)))
        assertEquals("name", verified.next)
        return api.authRegisterProfile(AuthRegisterRequest(verified.ticket!!, name, "secret123", "secret123"))
    }

    @Test
    fun signUpSignInSendReadBackAndReceiveTheRealtimeEvent() = runBlocking {
        // Bob exists only as someone for Alice to open a chat with.
        val bob = signUp("bob@example.org", "Bob")
        signUp("alice@example.org", "Alice")
        // Alice is now registered, so the same start asks for a password instead of a code.
        val start = api.authStart(AuthStartRequest("alice@example.org"))
        assertEquals("password", start.next)
        // From here on, every call carries Alice's token through the auth interceptor.
        tokenStore.saveToken(api.authPassword(AuthPasswordRequest(start.ticket!!, "secret123")).token!!)
        assertEquals("Alice", api.getUser().name)
        val conv = api.createOrGetPrivate(CreatePrivateRequest(bob.user!!.id)).conversation!!
        // A private conversation is named after the other party as seen by the caller.
        assertEquals("Bob", conv.name)

        val bus: RealtimeBus = component.realtimeBusProvider.get()
        val realtime: RealtimeClient = component.realtimeClientProvider.get()
        assertTrue(realtime.connect())
        realtime.subscribe("private-conversation.${conv.id}", listOf("MessageSent"))
        // Starts listening before the send so the event cannot be missed; takes the first
        // MessageSent published on the bus.
        val received = async(Dispatchers.IO) { withTimeout(15_000) { bus.flow.filterIsInstance<MessageSent>().first() } }
        // The subscription is confirmed once the channel was authorised at /broadcasting/auth.
        withTimeout(15_000) { while (log.none { it.endsWith("subscribed to private-conversation.${conv.id}") }) kotlinx.coroutines.delay(50) }

        // Runs only after the log confirms the subscription, so the broadcast cannot go out before
        // the channel is authorised.
        val sent = api.sendMessageMultipart(conv.id, listOf(
            MultipartBody.Part.createFormData("content", "Привет, Боб"), MultipartBody.Part.createFormData("client_id", "c-1")))
        val page = api.getConversationPage(conv.id, null, null, null, null, null)
        // The page holds exactly the one message, with its Cyrillic text unchanged.
        assertEquals(listOf(sent.id to "Привет, Боб"), page.messages.map { it.id to it.content })
        // Links the realtime event to this send by message id.
        assertEquals(sent.id, received.await().message.id)
        realtime.disconnect()
    }

    @Test
    fun aWrongCodeIsRefusedWithTheServersMessage() = runBlocking {
        val start = api.authStart(AuthStartRequest("+44 20 7946 0000"))
        // Adding 1 modulo 1,000,000 and padding to six digits always gives a different code, e.g.
        // 999999 becomes 000000. The log lists the phone with its spaces removed.
        val wrong = ((codeFor("+442079460000").toInt() + 1) % 1_000_000).toString().padStart(6, '0')
        val error = ErrorMapper.safeCall { api.authVerifyCode(AuthVerifyCodeRequest(start.ticket!!, wrong)) } as ApiError
        assertEquals(422, error.code)
        // A single wrong try leaves 4 attempts, per the server's message.
        assertEquals("Неверный код. Осталось попыток: 4", error.message)
    }

    @Test
    fun refusalsCarryTheServersMessage() = runBlocking {
        // No token has been saved yet in this test, so the server refuses the call as
        // unauthenticated.
        assertEquals("Unauthenticated.", (ErrorMapper.safeCall { api.getUser() } as ApiError).message)
        val bad = ErrorMapper.safeCall { api.authStart(AuthStartRequest("not an address")) } as ApiError
        assertEquals("Введите корректный телефон или email", bad.message)
        tokenStore.saveToken(signUp("carol@example.org", "Carol").token!!)
        // No user with id 999 exists on a fresh server, so this gives 404 with the server's text.
        val nobody = ErrorMapper.safeCall { api.createOrGetPrivate(CreatePrivateRequest(999)) } as ApiError
        assertEquals(404 to "Пользователь не найден", nobody.code to nobody.message)
    }
}
