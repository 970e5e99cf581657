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
import com.mirafen.data.remote.dto.MessageDto
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import standin.server.StandInServer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

/** The app's API client and Pusher client against the stand-in server, as the app reaches it (JVM settings only). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StandInServerTest {
    private val log = CopyOnWriteArrayList<String>()
    private lateinit var server: StandInServer
    private var token: String? = null
    private val json = Json { ignoreUnknownKeys = true }
    // As ProviderFactory ids 0, 6, 7 and 5; the bearer header stands for AuthInterceptor until it is in the build.
    private val http = OkHttpClient.Builder().addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", "Bearer $it") } }.build())
    }.build()
    private val api = Retrofit.Builder().baseUrl("https://messenger.example/api/").client(http)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build().create(MinChatApi::class.java)

    @Before fun start() { server = StandInServer().apply { onLog { log += it } }.start() }
    @After fun stop() = server.stop()

    /** The code as the stand-in printed it to its log. */
    private fun codeFor(identifier: String) =
        Regex("one-time code for ${Regex.escape(identifier)}: (\\d{6})").findAll(log.joinToString("\n")).last().groupValues[1]

    private suspend fun signUp(email: String, name: String): AuthResponse {
        val start = api.authStart(AuthStartRequest(email))
        assertEquals("code", start.next)
        val verified = api.authVerifyCode(AuthVerifyCodeRequest(start.ticket!!, codeFor(email)))
        assertEquals("name", verified.next)
        return api.authRegisterProfile(AuthRegisterRequest(verified.ticket!!, name, "secret123", "secret123"))
    }

    /** What RealtimeClient's channel authorizer has to do: Laravel's /broadcasting/auth with the bearer. */
    private fun authorize(socketId: String?, channel: String?): String {
        val form = FormBody.Builder().add("socket_id", socketId!!).add("channel_name", channel!!).build()
        return http.newCall(Request.Builder().url("https://messenger.example/broadcasting/auth").post(form).build())
            .execute().use { it.body!!.string() }
    }

    @Test
    fun signUpSignInSendReadBackAndReceiveTheRealtimeEvent() = runBlocking {
        val bob = signUp("bob@example.org", "Bob")
        signUp("alice@example.org", "Alice")
        val start = api.authStart(AuthStartRequest("alice@example.org"))
        assertEquals("password", start.next)
        token = api.authPassword(AuthPasswordRequest(start.ticket!!, "secret123")).token
        assertEquals("Alice", api.getUser().name)
        val conv = api.createOrGetPrivate(CreatePrivateRequest(bob.user!!.id)).conversation!!
        assertEquals("Bob", conv.name)

        // As RealtimeClient.connect() and subscribe() do, with a working authorizer.
        val cfg = api.getBroadcastingClientConfig()
        val events = LinkedBlockingQueue<PusherEvent>()
        val subscribed = CountDownLatch(1)
        val pusher = Pusher(cfg.key, PusherOptions().apply {
            setHost(cfg.host); setWsPort(cfg.port!!); setWssPort(cfg.port!!); setUseTLS(cfg.scheme == "https")
            // Pusher passes the channel name first, then the socket id.
            setChannelAuthorizer { channel, socketId -> authorize(socketId, channel) }
        })
        pusher.connect()
        pusher.subscribePrivate("private-conversation.${conv.id}", object : PrivateChannelEventListener {
            override fun onEvent(event: PusherEvent) { events += event }
            override fun onSubscriptionSucceeded(channelName: String?) = subscribed.countDown()
            override fun onAuthenticationFailure(message: String?, e: Exception?) = Unit
        }, "MessageSent")
        assertTrue(subscribed.await(15, SECONDS))

        val sent = api.sendMessageMultipart(conv.id, listOf(
            MultipartBody.Part.createFormData("content", "Привет, Боб"), MultipartBody.Part.createFormData("client_id", "c-1")))
        val page = api.getConversationPage(conv.id, null, null, null, null, null)
        assertEquals(listOf(sent.id to "Привет, Боб"), page.messages.map { it.id to it.content })
        val event = events.poll(15, SECONDS)!!
        assertEquals(sent.id, json.decodeFromString(MessageDto.serializer(), event.data).id)
        pusher.disconnect()
    }

    @Test
    fun aWrongCodeIsRefusedWithTheServersMessage() = runBlocking {
        val start = api.authStart(AuthStartRequest("+44 20 7946 0000"))
        val wrong = ((codeFor("+442079460000").toInt() + 1) % 1_000_000).toString().padStart(6, '0')
        val error = ErrorMapper.safeCall { api.authVerifyCode(AuthVerifyCodeRequest(start.ticket!!, wrong)) } as ApiError
        assertEquals(422, error.code)
        assertEquals("Неверный код. Осталось попыток: 4", error.message)
    }

    @Test
    fun refusalsCarryTheServersMessage() = runBlocking {
        assertEquals("Unauthenticated.", (ErrorMapper.safeCall { api.getUser() } as ApiError).message)
        val bad = ErrorMapper.safeCall { api.authStart(AuthStartRequest("not an address")) } as ApiError
        assertEquals("Введите корректный телефон или email", bad.message)
        token = signUp("carol@example.org", "Carol").token
        val nobody = ErrorMapper.safeCall { api.createOrGetPrivate(CreatePrivateRequest(999)) } as ApiError
        assertEquals(404 to "Пользователь не найден", nobody.code to nobody.message)
    }
}
