/*
 * Stand-in for the app's server: files (uploads kept in memory, served under /storage/media/),
 * link previews of the server's own links, emoji sets and recent emoji, bots (with a small bot
 * API so a bot can read updates, post messages with inline buttons and answer button presses),
 * and video downloads (the stand-in has no internet, so only its own files can be fetched).
 */
package standin.server

import com.mirafen.data.remote.dto.BotDto
import com.mirafen.data.remote.dto.BotTokenResponse
import com.mirafen.data.remote.dto.BotsResponse
import com.mirafen.data.remote.dto.CreateBotRequest
import com.mirafen.data.remote.dto.CreateBotResponse
import com.mirafen.data.remote.dto.CreateEmojiSetRequest
import com.mirafen.data.remote.dto.LinkPreviewDto
import com.mirafen.data.remote.dto.MessageDto
import com.mirafen.data.remote.dto.RenameEmojiSetRequest
import com.mirafen.data.remote.dto.ReplyMarkupDto
import com.mirafen.data.remote.dto.VideoDownloadDto
import com.mirafen.data.remote.dto.VideoDownloadRequest
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.net.URI
import java.net.URLEncoder

object Extras {
    fun store(st: State, owner: User, p: Part, convId: Long?): String {
        if (p.bytes.size > 200 * 1024 * 1024) invalid(p.name, "Файл больше 200 МБ")
        val f = StoredFile(st.newId("file"), p.fileName ?: "file", p.type?.substringBefore(';') ?: "application/octet-stream", p.bytes, owner.id, convId)
        st.files[f.id] = f
        return "${st.server.origin}/storage/media/${f.id}/${URLEncoder.encode(f.name, "UTF-8").replace("+", "%20")}"
    }

    private fun fileOf(st: State, c: Call): Reply {
        val me = c.me()
        val f = st.files[c.id()] ?: throw Fail(404, "Файл не найден")
        val conv = f.convId?.let { st.conversations[it] }
        if (f.convId != null && (conv == null || !st.canRead(conv, me))) forbid("Нет доступа к файлу")
        return Reply(200, f.bytes, f.mime, mapOf("Content-Disposition" to "inline; filename=\"${f.name.replace("\"", "")}\""))
    }

    /** Previews of links to this server (chats, invites, people, emoji sets, its video files); others would need the internet. */
    fun previews(st: State, m: Message): List<LinkPreviewDto>? {
        val urls = Regex("https?://[^\\s<>\"]+").findAll(m.content.orEmpty()).map { it.value }.distinct().toList()
        return urls.mapNotNull { url ->
            val uri = runCatching { URI(url) }.getOrNull() ?: return@mapNotNull null
            if (!uri.host.equals(st.server.config.host, true)) return@mapNotNull null
            val seg = uri.path.orEmpty().trim('/').split('/')
            val p = { title: String?, desc: String?, image: String? ->
                LinkPreviewDto(url, title, desc, image, st.server.config.host, "minchat", accessible = true)
            }
            when (seg.firstOrNull()) {
                "c" -> st.conversations.values.firstOrNull { it.id.toString() == seg.getOrNull(1) || (it.visibility == "public" && it.username.equals(seg.getOrNull(1), true)) }
                    ?.takeIf { it.visibility == "public" || m.userId in it.members }?.let { p(it.name, it.description ?: "Участников: ${it.members.size}", it.avatar) }
                "join" -> st.conversations.values.firstOrNull { cv -> cv.links.any { it.code == seg.getOrNull(1) && it.usable } }
                    ?.let { p(it.name, "Приглашение: участников ${it.members.size}", it.avatar) }
                "u" -> st.users.values.firstOrNull { !it.deleted && (it.contactToken == seg.getOrNull(1) || it.username.equals(seg.getOrNull(1), true)) }
                    ?.let { p(it.name, it.username?.let { n -> "@$n" }, it.avatar) }
                "e" -> st.emojiSets.values.firstOrNull { it.slug == seg.getOrNull(1) && it.active }?.let { p(it.title, "Эмодзи: ${it.emojis.size}", it.emojis.firstOrNull()?.imageUrl) }
                "invite" -> p("Приглашение в MiraFen", "Код для регистрации", null)
                // A video or audio file of this server (/storage/media/{id}/{name}), seen by the sender: the server can download it.
                "storage" -> seg.getOrNull(2)?.toLongOrNull()?.let { st.files[it] }
                    ?.takeIf { f -> (f.mime.startsWith("video/") || f.mime.startsWith("audio/")) && (f.convId == null || m.userId in st.conv(f.convId!!).members) }
                    ?.let { LinkPreviewDto(url, it.name, null, null, st.server.config.host, "minchat", videoDownloadable = true, accessible = true) }
                else -> null
            }
        }.ifEmpty { null }
    }

    // ---- bots ----

    @Serializable
    class BotPost(
        @SerialName("conversation_id") val conversationId: Long,
        val content: String,
        @SerialName("reply_markup") val replyMarkup: ReplyMarkupDto? = null,
        @SerialName("reply_to_message_id") val replyTo: Long? = null,
    )

    @Serializable
    class BotAnswer(@SerialName("callback_id") val callbackId: Long, val text: String? = null, @SerialName("show_alert") val showAlert: Boolean = false)

    private fun bot(st: State, c: Call): User = st.users.values.firstOrNull { it.botToken != null && it.botToken == c.bearer && !it.deleted }
        ?: throw Fail(401, "Unauthenticated.")

    fun toBots(st: State, c: Conversation, m: Message) {
        c.members.keys.mapNotNull { st.users[it] }.filter { it.botOwnerId != null && it.id != m.userId && !it.deleted }.forEach { b ->
            val dto = st.server.json.encodeToString(MessageDto.serializer(), st.messageDto(m, b))
            b.botUpdates += st.newId("update") to """{"message":$dto}"""
        }
    }

    /** Hands the press to the bot and waits a little for its answer (the lock is released while waiting). */
    fun pressCallback(st: State, me: User, m: Message, data: String): Pair<String?, Boolean>? {
        val b = m.userId?.let { st.users[it] }?.takeIf { it.botOwnerId != null && !it.deleted } ?: return null
        val id = st.newId("callback")
        b.botUpdates += st.newId("update") to jsonOf(mapOf("callback_query" to mapOf("id" to id, "data" to data,
            "message_id" to m.id, "conversation_id" to m.convId, "from" to mapOf("id" to me.id, "name" to me.name))))
        val until = now() + 3000
        val lock = st as java.lang.Object
        while (id !in st.callbackAnswers && now() < until) lock.wait(until - now())
        return st.callbackAnswers.remove(id)
    }

    private fun botDto(u: User) = BotDto(u.id, u.name, u.username.orEmpty(), u.avatar, iso(u.botCreated))

    private fun download(d: VideoDownload) = VideoDownloadDto(d.id, d.url, d.provider, d.status, d.fileUrl, d.title, null, d.error)

    fun advanceDownload(st: State, d: VideoDownload) {
        if (d.status == "pending") { d.status = "downloading"; st.server.realtime.download(d); return }
        val uri = runCatching { URI(d.url) }.getOrNull()
        val own = uri?.host.equals(st.server.config.host, true) && uri?.path?.startsWith("/storage/media/") == true
        val f = if (own) uri?.path?.split('/')?.getOrNull(3)?.toLongOrNull()?.let { st.files[it] } else null
        if (f != null && (f.mime.startsWith("video/") || f.mime.startsWith("audio/"))) {
            d.status = "completed"; d.title = f.name
            d.fileUrl = store(st, st.user(d.userId), Part("video", f.name, f.mime, f.bytes), null)
        } else {
            d.status = "failed"
            d.error = if (f != null) "По ссылке не видео" else "Сервер не может скачать видео с ${uri?.host ?: d.url}: нет выхода в интернет"
        }
        st.server.realtime.download(d)
    }

    fun routes(r: Routes) {
        val st = r.state
        r.on("GET", "storage/media/{id}/{name}") { c -> fileOf(st, c) }
        r.api("GET", "files/{id}") { c -> fileOf(st, c) }
        r.api("GET", "files/{id}/{name}") { c -> fileOf(st, c) }

        // ---- emoji ----
        fun ownSet(c: Call): EmojiSet {
            val me = c.me()
            return st.emojiSets[c.id()]?.takeIf { it.authorId == me.id && it.active } ?: throw Fail(404, "Набор не найден")
        }
        r.api("GET", "emoji-sets") { c ->
            val me = c.me()
            c.ok(st.emojiSets.values.filter { it.active }
                .sortedBy { if (it.authorId == me.id) 0 else if (it.id in me.installedSets) 1 else if (it.system) 2 else 3 }
                .map { st.setDto(it, me) })
        }
        r.api("GET", "emoji-sets/{idOrSlug}") { c ->
            val me = c.me(); val key = c.params["idOrSlug"].orEmpty()
            val s = st.emojiSets.values.firstOrNull { (it.id.toString() == key || it.slug.equals(key, true)) && it.active } ?: throw Fail(404, "Набор не найден")
            c.ok(st.setDto(s, me))
        }
        r.api("POST", "emoji-sets") { c ->
            val me = c.me(); val b = c.body<CreateEmojiSetRequest>()
            if (st.emojiSets.values.count { it.authorId == me.id && it.active } >= 10) invalid("title", "Можно создать не больше 10 наборов")
            val title = b.title.trim()
            if (title.isEmpty() || title.length > 64) invalid("title", "Название: от 1 до 64 символов")
            val slug = b.slug?.trim()?.lowercase()?.takeIf { it.isNotEmpty() } ?: "set${st.emojiSets.size + 1}_${token(6).lowercase()}"
            if (!Regex("^[a-z0-9_]{3,32}$").matches(slug)) invalid("slug", "Ссылка: 3–32 символа, латиница, цифры и _")
            if (st.emojiSets.values.any { it.slug == slug }) invalid("slug", "Такая ссылка уже занята")
            val s = EmojiSet(st.newId("set"), title, slug, me.id)
            st.emojiSets[s.id] = s
            c.ok(st.setDto(s, me), 201)
        }
        r.api("PATCH", "emoji-sets/{id}") { c ->
            val s = ownSet(c); val title = c.body<RenameEmojiSetRequest>().title.trim()
            if (title.isEmpty() || title.length > 64) invalid("title", "Название: от 1 до 64 символов")
            s.title = title
            c.ok(st.setDto(s, c.me()))
        }
        r.api("DELETE", "emoji-sets/{id}") { c -> ownSet(c).active = false; c.done("Набор удалён") }
        r.api("POST", "emoji-sets/{id}/install") { c ->
            val me = c.me(); val s = st.emojiSets[c.id()]?.takeIf { it.active } ?: throw Fail(404, "Набор не найден")
            if (s.system || s.authorId == me.id) invalid("id", "Этот набор уже у вас")
            me.installedSets += s.id
            c.done("Набор добавлен")
        }
        r.api("DELETE", "emoji-sets/{id}/install") { c ->
            val me = c.me(); if (!me.installedSets.remove(c.id())) throw Fail(404, "Набор не установлен")
            c.done("Набор убран")
        }
        r.api("POST", "emoji-sets/{id}/report") { c ->
            val me = c.me(); val s = st.emojiSets[c.id()]?.takeIf { it.active } ?: throw Fail(404, "Набор не найден")
            if (s.system || s.authorId == me.id) invalid("id", "На этот набор нельзя пожаловаться")
            val o = runCatching { st.server.json.parseToJsonElement(c.raw.decodeToString()).jsonObject }.getOrDefault(JsonObject(emptyMap()))
            val text = listOf("reason", "note", "comment").mapNotNull { o[it]?.jsonPrimitive?.contentOrNull }.joinToString(": ")
            s.reports.removeAll { it.first == me.id }; s.reports += me.id to text
            // Three people reporting a set takes it out of use until someone looks at it.
            if (s.reports.size >= 3) s.active = false
            st.server.log("emoji set ${s.id} reported by user ${me.id}: $text")
            c.done("Жалоба отправлена")
        }
        r.api("POST", "emoji-sets/{id}/emojis") { c ->
            val me = c.me(); val s = ownSet(c)
            val code = c.field("shortcode")?.trim()?.trim(':')?.lowercase() ?: invalid("shortcode", "Укажите короткое имя")
            val img = c.form.firstOrNull { it.name == "image" && it.fileName != null } ?: invalid("image", "Нужна картинка")
            if (!Regex("^[a-z0-9_]{2,32}$").matches(code)) invalid("shortcode", "Имя: 2–32 символа, латиница, цифры и _")
            if (s.emojis.any { it.shortcode == code }) invalid("shortcode", "Такое имя уже есть в наборе")
            if (s.emojis.size >= 50) invalid("image", "В наборе не больше 50 эмодзи")
            if (img.type?.startsWith("image/") != true) invalid("image", "Нужна картинка")
            if (img.bytes.size > 512 * 1024) invalid("image", "Картинка больше 512 КБ")
            val e = Emoji(st.newId("emoji"), s.id, code, null, store(st, me, img, null))
            s.emojis += e; st.emojis[e.id] = e
            c.ok(st.emojiDto(e), 201)
        }
        r.api("DELETE", "emoji-sets/{id}/emojis/{emojiId}") { c ->
            val s = ownSet(c)
            if (!s.emojis.removeIf { it.id == c.id("emojiId") }) throw Fail(404, "Эмодзи не найден")
            c.done("Эмодзи удалён")
        }
        r.api("GET", "emojis/recent") { c ->
            val me = c.me()
            c.ok(me.recentEmoji.mapNotNull { st.emojis[it] }.filter { st.emojiSets[it.setId]?.active == true }.take(30).map { st.emojiDto(it) })
        }

        // ---- bots ----
        fun ownBot(c: Call): User {
            val me = c.me()
            return st.users[c.id()]?.takeIf { it.botOwnerId == me.id && !it.deleted } ?: throw Fail(404, "Бот не найден")
        }
        r.api("GET", "bots") { c ->
            val me = c.me()
            c.ok(BotsResponse(st.users.values.filter { it.botOwnerId == me.id && !it.deleted }.map { botDto(it) }))
        }
        r.api("POST", "bots") { c ->
            val me = c.me(); val b = c.body<CreateBotRequest>()
            if (st.users.values.count { it.botOwnerId == me.id && !it.deleted } >= 20) invalid("name", "Не больше 20 ботов")
            val name = b.name.trim()
            if (name.isEmpty() || name.length > 64) invalid("name", "Имя: от 1 до 64 символов")
            val username = b.username.trim().removePrefix("@")
            r.usernameProblem(username, "bot")?.let { invalid("username", it) }
            val bot = User(st.newId("user"), name).apply { botOwnerId = me.id; this.username = username }
            bot.botToken = "${bot.id}:${token(35)}"
            st.users[bot.id] = bot
            c.ok(CreateBotResponse(botDto(bot), bot.botToken), 201)
        }
        r.api("POST", "bots/{id}/token") { c -> val b = ownBot(c); b.botToken = "${b.id}:${token(35)}"; c.ok(BotTokenResponse(b.botToken)) }
        r.api("DELETE", "bots/{id}") { c -> val b = ownBot(c); b.deleted = true; b.botToken = null; c.done("Бот удалён") }
        // The bot's side, with its token as the bearer.
        r.api("GET", "bot/updates") { c ->
            val b = bot(st, c); val offset = c.qLong("offset") ?: 0
            b.botUpdates.removeAll { it.first < offset }
            Reply(200, b.botUpdates.joinToString(",", "[", "]") { (id, u) -> u.dropLast(1) + ""","update_id":$id}""" }.toByteArray())
        }
        r.api("POST", "bot/messages") { c ->
            val b = bot(st, c); val p = c.body<BotPost>()
            val conv = st.conv(p.conversationId)
            if (b.id !in conv.members || !conv.canSend(b.id)) forbid("Бот не может писать в эту беседу")
            if (p.content.isBlank() || p.content.length > 4096) invalid("content", "Сообщение: от 1 до 4096 символов")
            val m = Messages.post(st, conv, b) { it.content = p.content; it.markup = p.replyMarkup; it.replyTo = p.replyTo?.takeIf { id -> st.messages[id]?.convId == conv.id } }
            c.ok(st.messageDto(m, b), 201)
        }
        r.api("POST", "bot/callback-answer") { c ->
            bot(st, c); val a = c.body<BotAnswer>()
            st.callbackAnswers[a.callbackId] = a.text to a.showAlert
            (st as java.lang.Object).notifyAll()
            c.done()
        }

        // ---- video downloads ----
        r.api("POST", "video-downloads") { c ->
            val me = c.me(); val b = c.body<VideoDownloadRequest>()
            val uri = runCatching { URI(b.url.trim()) }.getOrNull()?.takeIf { it.scheme == "http" || it.scheme == "https" } ?: invalid("url", "Неверная ссылка")
            val host = uri.host.orEmpty().removePrefix("www.")
            val provider = b.provider ?: listOf("youtube", "youtu.be", "vimeo", "tiktok", "instagram", "x.com", "twitter")
                .firstOrNull { host.contains(it) }?.substringBefore('.') ?: host
            val d = VideoDownload(st.newId("download"), me.id, b.url.trim(), provider)
            st.downloads[d.id] = d
            c.ok(download(d), 201)
        }
        r.api("GET", "video-downloads/{id}") { c ->
            val me = c.me()
            c.ok(download(st.downloads[c.id()]?.takeIf { it.userId == me.id } ?: throw Fail(404, "Загрузка не найдена")))
        }
    }
}
