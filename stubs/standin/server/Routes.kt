/*
 * Stand-in for the app's server: the router and the account side of the REST API (sign-up and
 * sign-in with one-time codes and passwords, profile, sessions, QR sign-in, email and password
 * changes, client state, privacy, blocks, push tokens, registration invites, contact links,
 * broadcasting). Paths and bodies are those of app/auth/MinChatApi.kt; answers are the app's DTOs.
 */
package standin.server

import com.mirafen.data.remote.dto.AuthPasswordRequest
import com.mirafen.data.remote.dto.AuthRegisterRequest
import com.mirafen.data.remote.dto.AuthResponse
import com.mirafen.data.remote.dto.AuthStartRequest
import com.mirafen.data.remote.dto.AuthTicketRequest
import com.mirafen.data.remote.dto.AuthVerifyCodeRequest
import com.mirafen.data.remote.dto.BlockUserRequest
import com.mirafen.data.remote.dto.BroadcastConfig
import com.mirafen.data.remote.dto.ChangePasswordRequest
import com.mirafen.data.remote.dto.ClientStateDto
import com.mirafen.data.remote.dto.ClientUpdateCheckDto
import com.mirafen.data.remote.dto.ClientUpdateLatestDto
import com.mirafen.data.remote.dto.ClientUpdateMinDto
import com.mirafen.data.remote.dto.ContactLinkDto
import com.mirafen.data.remote.dto.ConversationCreatedResponse
import com.mirafen.data.remote.dto.CreateInviteRequest
import com.mirafen.data.remote.dto.DeleteAccountRequest
import com.mirafen.data.remote.dto.DeviceSessionDto
import com.mirafen.data.remote.dto.EmailChangeConfirmRequest
import com.mirafen.data.remote.dto.EmailChangeRequest
import com.mirafen.data.remote.dto.ForgotPasswordRequest
import com.mirafen.data.remote.dto.InviteCreatedResponse
import com.mirafen.data.remote.dto.InviteLimits
import com.mirafen.data.remote.dto.InvitesResponse
import com.mirafen.data.remote.dto.LocaleRequest
import com.mirafen.data.remote.dto.PeerBirthdayDto
import com.mirafen.data.remote.dto.PeriodBody
import com.mirafen.data.remote.dto.PeriodResponse
import com.mirafen.data.remote.dto.PersonalInviteResponse
import com.mirafen.data.remote.dto.PrivacyRuleDto
import com.mirafen.data.remote.dto.PushTokenRequest
import com.mirafen.data.remote.dto.QrLoginDeviceDto
import com.mirafen.data.remote.dto.QrTokenRequest
import com.mirafen.data.remote.dto.ResetPasswordRequest
import com.mirafen.data.remote.dto.SessionsResponse
import com.mirafen.data.remote.dto.SimpleResponse
import com.mirafen.data.remote.dto.UserDto
import com.mirafen.data.remote.dto.UsernameAvailableDto
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.net.URLDecoder

inline fun <reified T> Call.ok(value: T, status: Int = 200): Reply =
    Reply(status, server.json.encodeToString(value).toByteArray())
fun Call.okMap(value: Map<String, Any?>, status: Int = 200): Reply = Reply(status, jsonOf(value).toByteArray())
fun Call.done(message: String? = null): Reply = ok(SimpleResponse(true, message))
fun invalid(field: String, message: String): Nothing = throw Fail(422, message, field = field)
fun forbid(message: String): Nothing = throw Fail(403, message)

const val WEB_COOKIE = "mirafen_session"

class Routes(private val server: StandInServer) {
    private class Route(val method: String, val segs: List<String>, val handler: (Call) -> Reply)
    private val routes = ArrayList<Route>()
    val state get() = server.state

    fun on(method: String, path: String, handler: (Call) -> Reply) { routes += Route(method, path.split('/'), handler) }
    fun api(method: String, path: String, handler: (Call) -> Reply) = on(method, "api/$path", handler)

    init {
        accountRoutes()
        Conversations.routes(this)
        Messages.routes(this)
        Calls.routes(this)
        Extras.routes(this)
        state.logSeedInvite()
    }

    fun dispatch(c: Call): Reply {
        val segs = c.path.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        val matching = routes.filter { r ->
            r.segs.size == segs.size && r.segs.indices.all { i -> r.segs[i].startsWith("{") || r.segs[i] == segs[i] }
        }
        if (matching.isEmpty()) throw Fail(404, "Не найдено")
        val route = matching.filter { it.method == c.method }.maxByOrNull { r -> r.segs.count { !it.startsWith("{") } }
            ?: throw Fail(405, "Метод ${c.method} не поддерживается")
        c.params = route.segs.indices.filter { route.segs[it].startsWith("{") }
            .associate { route.segs[it].trim('{', '}') to segs[it] }
        return synchronized(state) { route.handler(c) }
    }

    // ---- helpers of the account side ----

    private fun normalize(identifier: String): Pair<String, String>? {
        val s = identifier.trim()
        if (Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(s)) return "email" to s.lowercase()
        val d = s.filter { it.isDigit() }
        if (s.matches(Regex("^\\+?[\\d\\s()-]{7,20}$")) && d.length in 7..15) {
            // A Russian number typed as 8XXXXXXXXXX is the same as +7XXXXXXXXXX.
            val full = if (d.length == 11 && d.startsWith("8") && !s.startsWith("+")) "7" + d.drop(1) else d
            return "phone" to "+$full"
        }
        return null
    }

    private fun findUser(kind: String, id: String) = state.users.values.firstOrNull {
        !it.deleted && it.botOwnerId == null && (if (kind == "email") it.email == id else it.phone == id)
    }

    fun hash(password: String): String { val salt = token(8); return "$salt:${sha256(salt + password)}" }
    fun checkPassword(u: User, password: String): Boolean =
        u.passwordHash?.let { val (salt, h) = it.split(':'); sha256(salt + password) == h } ?: false

    fun validatePassword(password: String, confirmation: String?) {
        if (password.length < 8 || !password.any { it.isLetter() } || !password.any { it.isDigit() })
            invalid("password", "Пароль: минимум 8 символов, буквы и цифры")
        if (confirmation != null && confirmation != password) invalid("password", "Пароли не совпадают")
    }

    /** Makes a new code for the ticket, prints it to the log and, for a signed-in user, to their other devices. */
    private fun sendCode(t: Ticket): String {
        val sent = state.codeLog.getOrPut(t.identifier) { ArrayList() }
        sent.removeAll { it < now() - 3_600_000 }
        if (sent.size >= 5) {
            val wait = ((sent.first() + 3_600_000 - now()) / 1000).toInt().coerceAtLeast(1)
            val sms = t.kind == "phone"
            throw Fail(429, if (sms) "Слишком много SMS-кодов. Попробуйте позже." else "Слишком много кодов на email. Попробуйте позже.",
                code = if (sms) "auth.sms_rate_limited" else "auth.email_rate_limited", retryAfter = wait)
        }
        sent += now()
        val code = digits(6)
        t.code = code; t.codeExpires = now() + 10 * 60_000; t.sentAt = now(); t.attempts = 0
        val user = t.userId?.let { state.users[it] }
        val delivery = if (user != null && server.realtime.isOnline(user.id)) {
            server.realtime.loginCode(user, code, 600)
            "app"
        } else if (t.kind == "phone") "sms" else "email"
        server.log("one-time code for ${t.identifier}: $code (via $delivery, ticket ${t.ticket.take(8)}…)")
        return delivery
    }

    private fun ticket(t: String): Ticket =
        state.tickets[t]?.takeIf { now() - it.created < 3_600_000 }
            ?: throw Fail(422, "Сессия входа устарела. Начните снова.", code = "auth.ticket_invalid")

    fun login(c: Call, u: User, message: String? = null): AuthResponse {
        val id = state.newId("session")
        val s = Session(id, u.id, "$id|${token(40)}",
            c.header("X-Device-Name") ?: c.header("User-Agent"), c.header("X-Client-Platform"),
            if (c.header("X-Client-Platform") != null) "app" else "web", c.header("X-Client-Version"),
            c.ex.remoteAddress?.address?.hostAddress)
        state.sessions[s.id] = s
        u.lastSeen = now()
        server.log("user ${u.id} (${u.name}) signed in, session ${s.id}")
        return AuthResponse(success = true, user = state.userDto(u, u), token = s.token, message = message)
    }

    private fun revoke(uid: Long, ids: List<Long>) {
        ids.forEach { state.sessions.remove(it) }
        if (ids.isNotEmpty()) server.realtime.sessionsRevoked(uid, ids)
    }

    fun parseBirthday(s: String): PeerBirthdayDto? {
        val v = s.trim()
        if (v.isEmpty()) return null
        val n = Regex("\\d+").findAll(v).map { it.value.toInt() }.toList()
        val b = when {
            Regex("^\\d{4}-\\d{1,2}-\\d{1,2}$").matches(v) -> PeerBirthdayDto(n[2], n[1], n[0])
            Regex("^-{0,2}\\d{1,2}-\\d{1,2}$").matches(v) -> PeerBirthdayDto(n[1], n[0], null)
            n.size in 2..3 -> PeerBirthdayDto(n[0], n[1], n.getOrNull(2))
            else -> invalid("birthday", "Такой даты нет")
        }
        val days = listOf(31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
        if (b.month !in 1..12 || b.day !in 1..days[b.month - 1]) invalid("birthday", "Такой даты нет")
        if (b.year != null && b.year !in 1900..java.time.Year.now().value) invalid("birthday", "Год рождения не подходит")
        return b
    }

    fun usernameProblem(name: String, kind: String): String? = when {
        !Regex("^[A-Za-z][A-Za-z0-9_]{4,31}$").matches(name) -> "Имя: 5–32 символа, латиница, цифры и _, начинается с буквы"
        kind == "bot" && !name.lowercase().endsWith("bot") -> "Имя бота должно оканчиваться на bot"
        kind != "bot" && name.lowercase().endsWith("bot") -> "Имена на bot доступны только ботам"
        state.users.values.any { !it.deleted && it.username.equals(name, true) } ||
            state.conversations.values.any { it.username.equals(name, true) } -> "Имя уже занято"
        else -> null
    }

    private fun clientState(u: User) = ClientStateDto(
        privacy = u.privacy, folders = u.folders, archived = u.archived, pinned = u.pinned,
        quickReactions = (u.quickReactions ?: state.emojiSets.values.first().emojis.take(6).map { it.id })
            .mapNotNull { state.emojis[it] }.map { state.emojiDto(it) },
    )

    private fun personalInvite(u: User): Invite =
        state.invites.values.firstOrNull { it.ownerId == u.id && it.personal && it.revokedAt == null }
            ?: Invite(state.newId("invite"), digits(8), u.id, null, null, null, true).also { state.invites[it.id] = it }

    private fun accountRoutes() {
        // ---- sign-up and sign-in ----
        api("POST", "auth/start") { c ->
            val b = c.body<AuthStartRequest>()
            val (kind, id) = normalize(b.identifier) ?: invalid("identifier", "Введите корректный телефон или email")
            val user = findUser(kind, id)
            val t = Ticket(token(32), id, kind, user?.id)
            state.tickets[t.ticket] = t
            if (user?.passwordHash != null) {
                c.ok(AuthResponse(success = true, next = "password", ticket = t.ticket, region = t.region, canRequestCode = true))
            } else {
                val delivery = sendCode(t)
                c.ok(AuthResponse(success = true, next = "code", ticket = t.ticket, region = t.region, delivery = delivery,
                    message = "Код отправлен"))
            }
        }
        api("POST", "auth/request-code") { c ->
            val t = ticket(c.body<AuthTicketRequest>().ticket)
            val delivery = sendCode(t)
            c.ok(AuthResponse(success = true, next = "code", ticket = t.ticket, region = t.region, delivery = delivery,
                canRequestCode = t.userId != null))
        }
        api("POST", "auth/resend-code") { c ->
            val t = ticket(c.body<AuthTicketRequest>().ticket)
            val wait = ((t.sentAt + server.config.resendSeconds * 1000L - now()) / 1000).toInt()
            if (t.code != null && wait > 0) throw Fail(429, "Повторно отправить код можно через $wait с", retryAfter = wait)
            val delivery = sendCode(t)
            c.ok(AuthResponse(success = true, next = "code", ticket = t.ticket, region = t.region, delivery = delivery, message = "Код отправлен"))
        }
        api("POST", "auth/verify-code") { c ->
            val b = c.body<AuthVerifyCodeRequest>()
            val t = ticket(b.ticket)
            val code = t.code
            if (code == null || now() > t.codeExpires || t.attempts >= 5)
                throw Fail(422, "Код устарел. Запросите новый.", code = "auth.code_invalid")
            if (b.code.filter { it.isDigit() } != code) {
                t.attempts++
                val left = 5 - t.attempts
                if (left <= 0) throw Fail(422, "Неверный код. Попытки закончились, запросите новый.", code = "auth.code_invalid")
                invalid("code", "Неверный код. Осталось попыток: $left")
            }
            t.code = null
            t.verified = true
            val user = t.userId?.let { state.users[it] }?.takeIf { !it.deleted }
            if (user != null) {
                state.tickets.remove(t.ticket)
                c.ok(login(c, user))
            } else {
                c.ok(AuthResponse(success = true, next = if (t.region == "ru") "invite" else "name", ticket = t.ticket, region = t.region))
            }
        }
        api("POST", "auth/register") { c ->
            val b = c.body<AuthRegisterRequest>()
            val t = ticket(b.ticket)
            if (!t.verified || t.userId != null) throw Fail(422, "Сессия входа устарела. Начните снова.", code = "auth.ticket_invalid")
            val name = b.name.trim()
            if (name.isEmpty() || name.length > 64) invalid("name", "Укажите имя (до 64 символов)")
            validatePassword(b.password, b.passwordConfirmation)
            val inviteCode = b.inviteCode?.trim()?.takeIf { it.isNotEmpty() }
            val invite = inviteCode?.let { code -> state.invites.values.firstOrNull { it.code == code } }
            if (inviteCode != null && invite?.status != "active") invalid("invite_code", "Код приглашения недействителен")
            if (t.region == "ru" && invite == null) invalid("invite_code", "Регистрация доступна только по коду от участника")
            if (findUser(t.kind, t.identifier) != null) invalid("identifier", "Аккаунт уже существует, войдите")
            val u = User(state.newId("user"), name)
            if (t.kind == "email") u.email = t.identifier else u.phone = t.identifier
            u.passwordHash = hash(b.password)
            u.locale = c.header("Accept-Language")?.take(2)
            invite?.let { it.uses++; u.invitedWith = it.id }
            state.users[u.id] = u
            state.tickets.remove(t.ticket)
            server.log("user ${u.id} registered as ${t.identifier}")
            c.ok(login(c, u, "Добро пожаловать"))
        }
        api("POST", "auth/password") { c ->
            val b = c.body<AuthPasswordRequest>()
            val t = ticket(b.ticket)
            val u = t.userId?.let { state.users[it] } ?: throw Fail(422, "Сессия входа устарела. Начните снова.", code = "auth.ticket_invalid")
            if (t.passwordAttempts >= 5) throw Fail(429, "Слишком много попыток. Войдите по коду.", retryAfter = 60)
            if (!checkPassword(u, b.password)) { t.passwordAttempts++; invalid("password", "Неверный пароль") }
            state.tickets.remove(t.ticket)
            c.ok(login(c, u))
        }
        api("POST", "forgot-password") { c ->
            val b = c.body<ForgotPasswordRequest>()
            val email = b.email.trim().lowercase()
            findUser("email", email)?.let { u ->
                val t = token(40)
                state.resets[t] = u.id to now() + 3_600_000
                val base = if (b.client == "android") "mirafen://reset-password/$t" else "${server.origin}/password/reset/$t"
                // The reset link is only written to the server log; no email is sent, though the
                // reply says one was.
                server.log("password reset link for $email: $base?email=${java.net.URLEncoder.encode(email, "UTF-8")}")
            }
            c.done("Если аккаунт есть, мы отправили письмо.")
        }
        api("POST", "reset-password") { c ->
            val b = c.body<ResetPasswordRequest>()
            val (uid, exp) = state.resets[b.token] ?: invalid("token", "Ссылка недействительна или устарела")
            val u = state.users[uid]
            if (exp < now() || u == null || u.email != b.email.trim().lowercase()) invalid("token", "Ссылка недействительна или устарела")
            validatePassword(b.password, b.passwordConfirmation)
            u.passwordHash = hash(b.password)
            state.resets.remove(b.token)
            revoke(u.id, state.sessions.values.filter { it.userId == u.id }.map { it.id })
            c.done("Пароль изменён. Войдите.")
        }
        api("POST", "logout") { c ->
            val me = c.me()
            val all = c.q("all") == "1"
            revoke(me.id, state.sessions.values.filter { it.userId == me.id && (all || it.id == c.session?.id) }.map { it.id })
            c.done()
        }
        // The web and desktop sign-in screens' side of QR sign-in: make a token, then poll it.
        api("POST", "auth/qr/create") { c ->
            // The typed code uses the letters and digits a login code may hold (no I, L, O, 0, 1).
            val q = QrLogin(token(24), String(CharArray(8) { "ABCDEFGHJKMNPQRSTUVWXYZ23456789".random() }), c.header("X-Device-Name") ?: c.header("User-Agent"),
                c.header("X-Client-Platform") ?: "web", "web", c.ex.remoteAddress?.address?.hostAddress)
            state.qr[q.token] = q
            c.okMap(mapOf("token" to q.token, "qr" to "minchat-login:${q.token}", "code" to q.code, "expires_at" to iso(q.expires)))
        }
        api("GET", "auth/qr/status") { c ->
            val q = state.qr[c.q("token")] ?: throw Fail(404, "Не найдено")
            val approved = q.approvedBy?.let { state.users[it] }
            when {
                approved != null -> { state.qr.remove(q.token); c.ok(login(c, approved)) }
                q.declined -> c.okMap(mapOf("status" to "declined"))
                q.expires < now() -> c.okMap(mapOf("status" to "expired"))
                else -> c.okMap(mapOf("status" to "pending"))
            }
        }
        fun qrOf(c: Call): QrLogin {
            val raw = c.body<QrTokenRequest>().token.trim().removePrefix("minchat-login:")
            return state.qr.values.firstOrNull { (it.token == raw || it.code == raw.uppercase()) && it.expires > now() && !it.declined && it.approvedBy == null }
                ?: invalid("token", "Код входа не найден или устарел")
        }
        api("POST", "auth/qr/inspect") { c ->
            c.me(); val q = qrOf(c)
            c.ok(QrLoginDeviceDto(q.device, q.platform, q.client, null, q.ip, null, iso(q.expires)))
        }
        api("POST", "auth/qr/confirm") { c -> val me = c.me(); qrOf(c).approvedBy = me.id; c.done("Вход подтверждён") }
        api("POST", "auth/qr/decline") { c -> c.me(); qrOf(c).declined = true; c.done("Вход отклонён") }

        // ---- the signed-in user ----
        api("GET", "user") { c -> val me = c.me(); c.ok(state.userDto(me, me)) }
        api("POST", "user") { c ->
            val me = c.me()
            if (c.contentType.startsWith("multipart/")) {
                c.field("name")?.trim()?.let { if (it.isEmpty() || it.length > 64) invalid("name", "Укажите имя (до 64 символов)"); me.name = it }
                c.field("push_notifications_enabled")?.let { me.push = it == "1" || it == "true" }
                c.field("phone")?.trim()?.let { p ->
                    if (p.isEmpty()) me.phone = null else {
                        val (kind, id) = normalize(p)?.takeIf { it.first == "phone" } ?: invalid("phone", "Номер: от 7 до 15 цифр")
                        if (findUser(kind, id)?.let { it.id != me.id } == true) invalid("phone", "Номер уже привязан к другому аккаунту")
                        me.phone = id
                    }
                }
                c.field("about")?.let { if (it.length > 500) invalid("about", "О себе: до 500 символов"); me.about = it.trim().ifEmpty { null } }
                c.field("birthday")?.let { me.birthday = parseBirthday(it) }
                c.form.firstOrNull { it.name == "avatar" && it.fileName != null }?.let { me.avatar = Extras.store(state, me, it, null) }
            } else {
                val b = c.body<LocaleRequest>()
                me.locale = b.locale.take(8)
            }
            state.privateChatsOf(me).forEach { server.realtime.conversationUpdated(it) }
            c.ok(AuthResponse(success = true, user = state.userDto(me, me), message = "Сохранено"))
        }
        api("DELETE", "user") { c ->
            val me = c.me()
            val b = c.body<DeleteAccountRequest>()
            val ok = if (me.passwordHash != null) b.password?.let { checkPassword(me, it) } == true
            else b.confirmation?.trim()?.uppercase() in setOf("УДАЛИТЬ", "DELETE")
            if (!ok) invalid(if (me.passwordHash != null) "password" else "confirmation",
                if (me.passwordHash != null) "Неверный пароль" else "Введите УДАЛИТЬ для подтверждения")
            me.deleted = true
            me.email = null; me.phone = null; me.avatar = null; me.username = null
            revoke(me.id, state.sessions.values.filter { it.userId == me.id }.map { it.id })
            server.log("user ${me.id} deleted their account")
            c.done("Аккаунт удалён")
        }
        api("POST", "change-password") { c ->
            val me = c.me()
            val b = c.body<ChangePasswordRequest>()
            if (me.passwordHash != null && !checkPassword(me, b.currentPassword)) invalid("current_password", "Неверный текущий пароль")
            validatePassword(b.password, b.passwordConfirmation)
            me.passwordHash = hash(b.password)
            revoke(me.id, state.sessions.values.filter { it.userId == me.id && it.id != c.session?.id }.map { it.id })
            c.done("Пароль обновлён")
        }
        api("POST", "user/email/request") { c ->
            val me = c.me()
            val b = c.body<EmailChangeRequest>()
            if (me.passwordHash != null && b.currentPassword?.let { checkPassword(me, it) } != true) invalid("current_password", "Неверный пароль")
            val (kind, email) = normalize(b.email)?.takeIf { it.first == "email" } ?: invalid("email", "Введите корректный email")
            if (findUser(kind, email) != null) invalid("email", "Этот email уже занят")
            val code = digits(6)
            me.pendingEmail = email to code
            // As with sign-in codes, the email-change code goes only to the server log and is not
            // mailed to the new address.
            server.log("one-time code for $email: $code (email change of user ${me.id})")
            c.done("Код отправлен на $email")
        }
        api("POST", "user/email/confirm") { c ->
            val me = c.me()
            val (email, code) = me.pendingEmail ?: invalid("code", "Сначала запросите код")
            if (c.body<EmailChangeConfirmRequest>().code.trim() != code) invalid("code", "Неверный код")
            me.email = email; me.pendingEmail = null
            c.ok(AuthResponse(success = true, user = state.userDto(me, me), message = "Email обновлён"))
        }
        api("GET", "user/sessions") { c ->
            val me = c.me()
            c.ok(SessionsResponse(state.sessions.values.filter { it.userId == me.id }
                .sortedByDescending { if (it.id == c.session?.id) Long.MAX_VALUE else it.lastUsed }
                .map { DeviceSessionDto(it.id, it.id == c.session?.id, it.device, it.ip, it.platform, iso(it.created), iso(it.lastUsed), it.device, it.client, it.appVersion, null) }))
        }
        api("DELETE", "user/sessions/{id}") { c ->
            val me = c.me()
            val s = state.sessions[c.id()]?.takeIf { it.userId == me.id } ?: throw Fail(404, "Сеанс не найден")
            revoke(me.id, listOf(s.id))
            c.done("Сеанс завершён")
        }
        api("DELETE", "user/sessions") { c ->
            val me = c.me()
            revoke(me.id, state.sessions.values.filter { it.userId == me.id && it.id != c.session?.id }.map { it.id })
            c.done("Другие сеансы завершены")
        }
        api("GET", "user/auto-delete") { c -> c.ok(PeriodResponse(c.me().autoDelete)) }
        api("POST", "user/auto-delete") { c ->
            val me = c.me()
            val p = c.body<PeriodBody>().period
            if (p !in TTL_PERIODS) invalid("period", "Недопустимый срок")
            me.autoDelete = p
            c.ok(PeriodResponse(p))
        }
        api("GET", "user/client-state") { c -> c.ok(clientState(c.me())) }
        api("PUT", "user/client-state") { c ->
            val me = c.me()
            val obj = runCatching { server.json.parseToJsonElement(c.raw.decodeToString()).jsonObject }.getOrNull()
                ?: invalid("body", "Ожидается JSON-объект")
            val mine = state.conversations.values.filter { me.id in it.members }.map { it.id }.toSet()
            obj["pinned"]?.let { el ->
                val ids = server.json.decodeFromJsonElement(ListSerializer(Long.serializer()), el).distinct()
                if (ids.size > 10) invalid("pinned", "Можно закрепить не больше 10 чатов")
                me.pinned = ids.filter { it in mine }
            }
            obj["archived"]?.let { el -> me.archived = server.json.decodeFromJsonElement(ListSerializer(Long.serializer()), el).distinct().filter { it in mine } }
            obj["quick_reactions"]?.let { el ->
                val ids = server.json.decodeFromJsonElement(ListSerializer(Long.serializer()), el).distinct()
                if (ids.size > 8) invalid("quick_reactions", "Не больше 8 быстрых реакций")
                me.quickReactions = ids.filter { it in state.emojis }.ifEmpty { null }
            }
            obj["folders"]?.let { el ->
                val folders = server.json.decodeFromJsonElement(ClientStateDto.serializer(), JsonObject(mapOf("folders" to el))).folders
                if (folders.size > 20) invalid("folders", "Не больше 20 папок")
                if (folders.any { it.title.text.isBlank() }) invalid("folders", "У папки должно быть название")
                me.folders = folders.map { f -> f.copy(peers = f.peers.filter { it in mine }, pinned = f.pinned.filter { it in mine }) }
            }
            obj["privacy"]?.let { el ->
                val p = server.json.decodeFromJsonElement(ClientStateDto.serializer(), JsonObject(mapOf("privacy" to el))).privacy
                p.keys.firstOrNull { it !in PRIVACY_KEYS }?.let { invalid("privacy", "Неизвестная настройка $it") }
                me.privacy = me.privacy + p.mapValues { (_, rules) ->
                    rules.map { r -> r.copy(users = r.users.filter { it.userId in state.users }.map { it.copy(name = state.users[it.userId]?.name) }) }
                }
            }
            c.ok(clientState(me))
        }
        api("GET", "blocks") { c -> val me = c.me(); c.ok(me.blocked.mapNotNull { state.users[it] }.map { state.userDto(it, me) }) }
        api("POST", "blocks") { c ->
            val me = c.me()
            val other = state.user(c.body<BlockUserRequest>().userId)
            if (other.id == me.id) invalid("user_id", "Нельзя заблокировать себя")
            me.blocked += other.id
            state.privateBetween(me.id, other.id)?.let { server.realtime.conversationUpdated(it) }
            c.done("Пользователь заблокирован")
        }
        api("DELETE", "blocks/{userId}") { c ->
            val me = c.me()
            if (!me.blocked.remove(c.id("userId"))) throw Fail(404, "Пользователь не в списке заблокированных")
            state.privateBetween(me.id, c.id("userId"))?.let { server.realtime.conversationUpdated(it) }
            c.done("Пользователь разблокирован")
        }
        api("POST", "push/fcm-token") { c -> c.me().pushTokens += c.body<PushTokenRequest>().token; c.done() }
        api("DELETE", "push/fcm-token") { c -> c.me().pushTokens -= c.body<PushTokenRequest>().token; c.done() }
        api("GET", "users/search") { c ->
            val me = c.me()
            val q = c.q("query")?.trim()?.lowercase().orEmpty().removePrefix("@")
            if (q.isEmpty()) return@api c.ok(emptyList<UserDto>())
            val byPhone = normalize(q)?.takeIf { it.first == "phone" }?.second
            c.ok(state.users.values.filter { u ->
                !u.deleted && u.id != me.id && (u.name.lowercase().contains(q) || u.username?.lowercase()?.startsWith(q) == true ||
                    u.email == q || (byPhone != null && u.phone == byPhone && state.allows(u, me, "inputPrivacyKeyAddedByPhone")))
            }.take(20).map { state.userDto(it, me) })
        }
        api("GET", "username-available") { c ->
            c.me()
            val name = c.q("username").orEmpty().trim().removePrefix("@")
            val problem = usernameProblem(name, c.q("kind") ?: "user")
            c.ok(UsernameAvailableDto(name, problem == null, problem))
        }

        // ---- invites and contact links ----
        api("GET", "invites") { c ->
            val me = c.me()
            c.ok(InvitesResponse(true, state.invites.values.filter { it.ownerId == me.id && !it.personal }.reversed().map { state.inviteDto(it, me) }, InviteLimits(10)))
        }
        api("POST", "invites") { c ->
            val me = c.me()
            val b = c.body<CreateInviteRequest>()
            if (state.invites.values.count { it.ownerId == me.id && !it.personal && it.status == "active" } >= 10)
                invalid("invite", "Не больше 10 активных приглашений")
            if (b.maxUses != null && b.maxUses !in 1..1000) invalid("max_uses", "Число использований: от 1 до 1000")
            if (b.expiresInDays != null && b.expiresInDays !in 1..365) invalid("expires_in_days", "Срок: от 1 до 365 дней")
            val i = Invite(state.newId("invite"), digits(8), me.id, b.maxUses, b.expiresInDays?.let { now() + it * 86_400_000L }, b.note?.take(100), false)
            state.invites[i.id] = i
            c.ok(InviteCreatedResponse(state.inviteDto(i, me), "Приглашение создано"))
        }
        api("DELETE", "invites/{invite}") { c ->
            val me = c.me()
            val i = state.invites[c.id("invite")]?.takeIf { it.ownerId == me.id } ?: throw Fail(404, "Приглашение не найдено")
            i.revokedAt = i.revokedAt ?: now()
            c.done("Приглашение отозвано")
        }
        api("GET", "invites/personal") { c ->
            val me = c.me(); val i = personalInvite(me)
            c.ok(PersonalInviteResponse(true, state.inviteDto(i, me), "${server.origin}/invite/${i.code}"))
        }
        api("POST", "invites/personal/rotate") { c ->
            val me = c.me()
            personalInvite(me).revokedAt = now()
            val i = personalInvite(me)
            c.ok(PersonalInviteResponse(true, state.inviteDto(i, me), "${server.origin}/invite/${i.code}"))
        }
        fun contact(me: User) = ContactLinkDto(me.contactToken, "${server.origin}/u/${me.contactToken}", me.username?.let { "${server.origin}/u/$it" })
        api("GET", "user/contact-link") { c -> c.ok(contact(c.me())) }
        api("POST", "user/contact-link/rotate") { c -> val me = c.me(); me.contactToken = token(12); c.ok(contact(me)) }
        api("POST", "contact-links/{token}/open") { c ->
            val me = c.me()
            val t = c.params["token"].orEmpty()
            val other = state.users.values.firstOrNull { !it.deleted && (it.contactToken == t || it.username.equals(t, true)) }
                ?: throw Fail(404, "Ссылка недействительна")
            val conv = Conversations.openPrivate(state, me, other)
            c.ok(ConversationCreatedResponse(true, state.conversationDto(conv, me)))
        }

        // ---- realtime and app config ----
        api("GET", "broadcasting/client-config") { c ->
            c.ok(BroadcastConfig(true, server.config.appKey, server.config.host, server.config.wsPort, "https"))
        }
        on("POST", "broadcasting/auth") { c ->
            val me = c.me()
            val socket = c.field("socket_id") ?: invalid("socket_id", "Нет socket_id")
            val channel = c.field("channel_name") ?: invalid("channel_name", "Нет channel_name")
            Reply(200, server.realtime.authorize(state, me, socket, channel, c.session?.id).toByteArray())
        }
        api("GET", "client-updates") { c ->
            val cfg = server.config
            val code = c.qLong("version_code")?.toInt()
            val current = c.q("current").orEmpty()
            val older = if (code != null) code < cfg.latestVersionCode else compareVersions(current, cfg.latestVersion) < 0
            val update = when {
                code != null && code < cfg.minVersionCode -> "force"
                older -> "soft"
                else -> "none"
            }
            c.ok(ClientUpdateCheckDto(c.q("platform"), c.q("channel"),
                ClientUpdateLatestDto(cfg.latestVersion, cfg.latestVersionCode, "${server.origin}/download/android", null, null, null, "mirafen-${cfg.latestVersion}.apk"),
                ClientUpdateMinDto(null, cfg.minVersionCode), update, cfg.storeUrl))
        }
        // The Google web path: Google's own sign-in can't be had here, so the stand-in's page asks
        // for the account's email in its place; the callback starts a web session (its cookie) that
        // the app exchanges once for a token.
        on("GET", "auth/google") { _ ->
            html("<form action=\"/auth/google/callback\"><input name=\"email\" type=\"email\"><button>Google</button></form>")
        }
        // Unlike Google's sign-in, which returns a token from Google that proves the account, this
        // callback receives no Google token. It only looks up the typed email among existing
        // accounts and starts a web session for the match.
        on("GET", "auth/google/callback") { c ->
            val u = c.q("email")?.let { normalize(it) }?.takeIf { it.first == "email" }?.let { findUser("email", it.second) }
                ?: return@on html("Аккаунт не найден", 404)
            val web = token(32)
            webSessions[web] = u.id
            html("Готово", headers = mapOf("Set-Cookie" to "$WEB_COOKIE=$web; Path=/; Secure; HttpOnly"))
        }
        on("POST", "auth/oauth-exchange") { c ->
            val web = c.header("Cookie").orEmpty().split(';').map { it.trim() }
                .firstOrNull { it.startsWith("$WEB_COOKIE=") }?.substringAfter('=')
            val u = web?.let { webSessions.remove(it) }?.let { state.users[it] }?.takeIf { !it.deleted }
                ?: throw Fail(419, "Ссылка входа устарела. Попробуйте снова.")
            c.ok(login(c, u))
        }
    }

    private val webSessions = HashMap<String, Long>()
    private fun html(body: String, status: Int = 200, headers: Map<String, String> = emptyMap()) =
        Reply(status, "<!doctype html><html><body>$body</body></html>".toByteArray(), "text/html; charset=utf-8", headers)

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }; val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) { val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }; if (d != 0) return d }
        return 0
    }
}

fun State.privateChatsOf(u: User) = conversations.values.filter { it.type == "private" && u.id in it.members }
