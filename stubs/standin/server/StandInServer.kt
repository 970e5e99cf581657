/*
 * Stand-in for the app's server (https://messenger.example/api/, realtime over the Pusher protocol).
 * The real server can't be had here, so this small one plays it: it keeps users, sessions,
 * conversations, messages and the rest in memory and computes each answer from the request and
 * that state. One-time codes are random and printed to its log (stdout and log listeners), nowhere
 * else. It listens on 127.0.0.1 only: HTTPS on standin.port (443) with the certificate in
 * standin.keystore, and the Pusher websocket (wss) on standin.wsPort (6001). The app reaches it
 * through JVM settings, not code: -Djdk.net.hosts.file naming 127.0.0.1 for messenger.example and
 * -Djavax.net.ssl.trustStore naming the same keystore (build/app/pom.xml sets both for tests).
 */
package standin.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.Security
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** Settings of the stand-in; each has a system property and a default. */
data class StandInConfig(
    val host: String = System.getProperty("standin.host", "messenger.example"),
    val bind: String = "127.0.0.1",
    val port: Int = System.getProperty("standin.port", "443").toInt(),
    val wsPort: Int = System.getProperty("standin.wsPort", "6001").toInt(),
    val keystore: String = System.getProperty("standin.keystore") ?: System.getProperty("javax.net.ssl.trustStore") ?: "",
    val keystorePassword: String = System.getProperty("standin.keystorePassword")
        ?: System.getProperty("javax.net.ssl.trustStorePassword") ?: "standin",
    /** Each server its own realtime key unless set: a client of an earlier server (an earlier test's app) is
     *  refused with 4001 on reconnecting and, as Pusher's clients do for 4000-4099, stops retrying. */
    val appKey: String = System.getProperty("standin.appKey") ?: "minchat-" + token(8),
    /** Seconds before a code may be sent again for the same sign-in. */
    val resendSeconds: Int = System.getProperty("standin.resendSeconds", "60").toInt(),
    /** Latest app version offered by client-updates. */
    val latestVersion: String = System.getProperty("standin.latestVersion", "1.0.68"),
    val latestVersionCode: Int = System.getProperty("standin.latestVersionCode", "73").toInt(),
    val minVersionCode: Int = System.getProperty("standin.minVersionCode", "1").toInt(),
    /** Store page offered by client-updates beside the download link. */
    val storeUrl: String = System.getProperty("standin.storeUrl", "https://play.google.com/store/apps/details?id=com.mirafen"),
    /** Lifetime in seconds of the call tokens handed out (calls/config's token_ttl). */
    val tokenTtl: Int = System.getProperty("standin.tokenTtl", "3600").toInt(),
)

/** An error answer, in the form app/error/ErrorMapper reads. */
class Fail(
    val status: Int,
    override val message: String,
    val code: String? = null,
    val field: String? = null,
    val retryAfter: Int? = null,
) : RuntimeException(message)

class StandInServer(val config: StandInConfig = StandInConfig()) {
    val json = Json { ignoreUnknownKeys = true; encodeDefaults = true; explicitNulls = false; isLenient = true }
    private val listeners = CopyOnWriteArrayList<(String) -> Unit>()
    val origin: String get() = "https://${config.host}" + if (config.port == 443) "" else ":${config.port}"
    val state = State(this)
    val realtime = Realtime(this)
    private val routes = Routes(this)
    private var http: HttpsServer? = null
    private var pool: ExecutorService? = null
    val timer: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "standin-timer").apply { isDaemon = true }
    }

    /** Every log line goes to stdout and to each listener (a test reads one-time codes here). */
    fun onLog(listener: (String) -> Unit) { listeners += listener }
    fun log(line: String) {
        println("[standin] $line")
        listeners.forEach { runCatching { it(line) } }
    }

    fun start(): StandInServer {
        val ssl = sslContext()
        val server = HttpsServer.create(InetSocketAddress(config.bind, config.port), 64)
        server.httpsConfigurator = HttpsConfigurator(ssl)
        val executor = Executors.newCachedThreadPool { r -> Thread(r, "standin-http").apply { isDaemon = true } }
        server.executor = executor
        server.createContext("/") { ex -> handle(ex) }
        server.start()
        http = server
        pool = executor
        realtime.start(ssl)
        timer.scheduleWithFixedDelay({ runCatching { state.tick() }.onFailure { log("tick failed: $it") } }, 1, 1, TimeUnit.SECONDS)
        log("listening on https://${config.bind}:${config.port} as $origin (API $origin/api/), realtime wss://${config.host}:${config.wsPort}")
        return this
    }

    fun stop() {
        http?.stop(0)
        pool?.shutdownNow()
        realtime.stop()
        timer.shutdownNow()
        http = null
    }

    private fun sslContext(): SSLContext {
        val file = File(config.keystore)
        require(config.keystore.isNotBlank() && file.isFile) {
            "stand-in keystore not found ('${config.keystore}'): set -Dstandin.keystore (the build makes build/app/standin.p12)"
        }
        val ks = KeyStore.getInstance("PKCS12")
        file.inputStream().use { ks.load(it, config.keystorePassword.toCharArray()) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(ks, config.keystorePassword.toCharArray())
        // The JDK's own provider: a security provider put first by the host (Conscrypt under
        // Robolectric) must not change the server side.
        val ctx = SSLContext.getInstance("TLS", "SunJSSE")
        ctx.init(kmf.keyManagers, null, null)
        // The JDK's TLS sets up its named groups once per JVM from the first provider of EC
        // parameters; Conscrypt (put first by Robolectric) can't make the binary curves and would
        // break it for good, so it steps aside while that happens.
        val first = Security.getProviders().firstOrNull()?.takeIf { it.name == "Conscrypt" }
        if (first != null) Security.removeProvider(first.name)
        try {
            ctx.createSSLEngine().apply { useClientMode = false }.handshakeStatus
        } finally {
            if (first != null) Security.insertProviderAt(first, 1)
        }
        return ctx
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val body = ex.requestBody.use { it.readBytes() }
            val call = Call(this, ex, body)
            routes.dispatch(call)
        } catch (f: Fail) {
            errorReply(f)
        } catch (t: Throwable) {
            log("error on ${ex.requestMethod} ${ex.requestURI}: $t")
            t.printStackTrace()
            errorReply(Fail(500, "Ошибка сервера"))
        }
        try {
            reply.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
            ex.responseHeaders.set("Content-Type", reply.type)
            if (reply.body.isEmpty() && (reply.status == 204 || ex.requestMethod == "HEAD")) {
                ex.sendResponseHeaders(reply.status, -1)
            } else {
                ex.sendResponseHeaders(reply.status, reply.body.size.toLong())
                ex.responseBody.use { it.write(reply.body) }
            }
        } finally {
            ex.close()
        }
    }

    private fun errorReply(f: Fail): Reply {
        val obj = buildMap<String, Any?> {
            put("message", f.message)
            if (f.code != null) put("code", f.code)
            if (f.field != null) put("errors", mapOf(f.field to listOf(f.message)))
            if (f.retryAfter != null) put("retry_after", f.retryAfter)
        }
        val headers = if (f.retryAfter != null) mapOf("Retry-After" to f.retryAfter.toString()) else emptyMap()
        return Reply(f.status, jsonOf(obj).toByteArray(), headers = headers)
    }
}

/** One HTTP request as the handlers see it. */
class Call(val server: StandInServer, val ex: HttpExchange, val raw: ByteArray) {
    val method: String = ex.requestMethod.uppercase()
    val path: String = ex.requestURI.rawPath
    var params: Map<String, String> = emptyMap()
    val query: Map<String, String> = parseForm(ex.requestURI.rawQuery.orEmpty())
    val contentType: String = ex.requestHeaders.getFirst("Content-Type").orEmpty()
    val bearer: String? = ex.requestHeaders.getFirst("Authorization")
        ?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)?.trim()
    val header: (String) -> String? = { ex.requestHeaders.getFirst(it) }

    /** The signed-in user, or 401 in the form the app's auth interceptor reacts to. */
    val session: Session? by lazy { bearer?.let { server.state.sessionByToken(it) } }
    fun me(): User = (session?.let { server.state.users[it.userId] }?.takeIf { !it.deleted }
        ?: throw Fail(401, "Unauthenticated.")).also { if (it.banned) throw Fail(403, "Аккаунт заблокирован", code = "banned") }

    fun id(name: String = "id"): Long = params[name]?.toLongOrNull() ?: throw Fail(404, "Не найдено")
    fun q(name: String): String? = query[name]?.takeIf { it.isNotEmpty() }
    fun qLong(name: String): Long? = q(name)?.toLongOrNull()

    inline fun <reified T> body(): T = try {
        server.json.decodeFromString<T>(raw.decodeToString().ifBlank { "{}" })
    } catch (e: Exception) {
        throw Fail(422, "Некорректный запрос: ${e.message?.lineSequence()?.firstOrNull()}")
    }

    /** Fields of a multipart or url-encoded body; files keep their name and bytes. */
    val form: List<Part> by lazy {
        when {
            contentType.startsWith("multipart/form-data") -> parseMultipart(raw, contentType)
            contentType.startsWith("application/x-www-form-urlencoded") ->
                parseForm(raw.decodeToString()).map { (k, v) -> Part(k, null, null, v.toByteArray()) }
            else -> emptyList()
        }
    }
    fun field(name: String): String? = form.firstOrNull { it.name == name && it.fileName == null }?.text
}

class Part(val name: String, val fileName: String?, val type: String?, val bytes: ByteArray) {
    val text: String get() = bytes.decodeToString()
}

class Reply(
    val status: Int,
    val body: ByteArray,
    val type: String = "application/json; charset=utf-8",
    val headers: Map<String, String> = emptyMap(),
)

fun parseForm(s: String): Map<String, String> = s.split('&').filter { it.isNotEmpty() }.associate {
    val i = it.indexOf('=')
    val k = if (i < 0) it else it.substring(0, i)
    val v = if (i < 0) "" else it.substring(i + 1)
    URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
}

/** Enough of multipart/form-data for what OkHttp sends. */
fun parseMultipart(body: ByteArray, contentType: String): List<Part> {
    val boundary = Regex("boundary=\"?([^\";]+)\"?").find(contentType)?.groupValues?.get(1) ?: return emptyList()
    val delim = "--$boundary".toByteArray()
    val parts = ArrayList<Part>()
    var pos = indexOf(body, delim, 0)
    while (pos >= 0) {
        var start = pos + delim.size
        if (start + 1 < body.size && body[start] == '-'.code.toByte() && body[start + 1] == '-'.code.toByte()) break
        start += 2 // CRLF
        val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), start)
        if (headerEnd < 0) break
        val headers = String(body, start, headerEnd - start, Charsets.UTF_8).split("\r\n")
        val next = indexOf(body, delim, headerEnd + 4)
        if (next < 0) break
        val content = body.copyOfRange(headerEnd + 4, next - 2)
        val disp = headers.firstOrNull { it.startsWith("Content-Disposition", ignoreCase = true) }.orEmpty()
        val name = Regex("name=\"([^\"]*)\"").find(disp)?.groupValues?.get(1).orEmpty()
        val file = Regex("filename=\"([^\"]*)\"").find(disp)?.groupValues?.get(1)
        val type = headers.firstOrNull { it.startsWith("Content-Type", ignoreCase = true) }?.substringAfter(':')?.trim()
        parts += Part(name, file, type, content)
        pos = next
    }
    return parts
}

private fun indexOf(hay: ByteArray, needle: ByteArray, from: Int): Int {
    outer@ for (i in from..hay.size - needle.size) {
        for (j in needle.indices) if (hay[i + j] != needle[j]) continue@outer
        return i
    }
    return -1
}

/** Plain values to JSON text (maps, lists, strings, numbers, booleans, null). */
fun jsonOf(v: Any?): String = when (v) {
    null -> "null"
    is String -> kotlinx.serialization.json.JsonPrimitive(v).toString()
    is Number, is Boolean -> v.toString()
    is Map<*, *> -> v.entries.joinToString(",", "{", "}") { (k, x) -> jsonOf(k.toString()) + ":" + jsonOf(x) }
    is Collection<*> -> v.joinToString(",", "[", "]") { jsonOf(it) }
    is kotlinx.serialization.json.JsonElement -> v.toString()
    else -> jsonOf(v.toString())
}

/** Starts the stand-in and prints where it listens; stops on Ctrl-C. */
fun main() {
    val server = StandInServer().start()
    println("Stand-in server for https://${server.config.host}/api/ is running; point the app's JVM at it with")
    println("  -Djdk.net.hosts.file=<file with '127.0.0.1 ${server.config.host}'> -Djavax.net.ssl.trustStore=${server.config.keystore}")
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    Thread.currentThread().join()
}
