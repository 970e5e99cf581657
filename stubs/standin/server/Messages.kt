/*
 * Stand-in for the app's server: messages. Sending (multipart text, files, voice, stickers,
 * replies, forwards, mentions; JSON polls and to-do lists), edits, deletes, reactions, readers,
 * poll votes, to-do ticks, reminders, saving to Saved, search and inline-button presses. Every
 * change is pushed to the conversation's subscribers over realtime.
 */
package standin.server

import com.mirafen.data.remote.dto.AttachmentDto
import com.mirafen.data.remote.dto.CallbackAnswerDto
import com.mirafen.data.remote.dto.CallbackPressRequest
import com.mirafen.data.remote.dto.CallbackPressResponseDto
import com.mirafen.data.remote.dto.EditMessageRequest
import com.mirafen.data.remote.dto.ForwardedFromDto
import com.mirafen.data.remote.dto.GlobalSearchAttachment
import com.mirafen.data.remote.dto.GlobalSearchConv
import com.mirafen.data.remote.dto.GlobalSearchResponse
import com.mirafen.data.remote.dto.GlobalSearchRow
import com.mirafen.data.remote.dto.GlobalSearchUser
import com.mirafen.data.remote.dto.MessageReminderDto
import com.mirafen.data.remote.dto.PollCardDto
import com.mirafen.data.remote.dto.ReactionGroupDto
import com.mirafen.data.remote.dto.ReactionGroupsResponse
import com.mirafen.data.remote.dto.ReactionRequest
import com.mirafen.data.remote.dto.ReactionsResponse
import com.mirafen.data.remote.dto.ReadersResponse
import com.mirafen.data.remote.dto.RemindersResponse
import com.mirafen.data.remote.dto.SendInteractiveRequest
import com.mirafen.data.remote.dto.SetReminderRequest
import com.mirafen.data.remote.dto.SystemEventDto
import com.mirafen.data.remote.dto.TodoCardDto
import com.mirafen.data.remote.dto.TodoItemDto
import com.mirafen.data.remote.dto.ToggleTodoRequest
import com.mirafen.data.remote.dto.VotePollRequest
import kotlinx.serialization.json.JsonPrimitive

object Messages {
    /** Adds a message to a conversation and tells everyone who listens. */
    fun post(st: State, c: Conversation, u: User?, fill: (Message) -> Unit): Message {
        val m = Message(st.newId("msg"), c.id, u?.id, null, "text")
        fill(m)
        if (c.historyTtl > 0) m.expiresAt = m.created + c.historyTtl * 1000L
        c.messages += m
        st.messages[m.id] = m
        val appeared = c.members.values.filter { it.hidden && it.userId != u?.id }.map { it.userId }
        c.members.values.forEach { it.hidden = false }
        // The author (or the one whose act a system message tells of) has read up to it.
        (u ?: (m.system?.params?.get("actor_id") as? JsonPrimitive)?.content?.toLongOrNull()?.let { st.users[it] })
            ?.let { c.members[it.id] }?.let { own -> own.lastRead = m.id; own.lastReadAt = now() }
        val rt = st.server.realtime
        if (appeared.isNotEmpty()) rt.conversationCreated(c, appeared)
        rt.messageSent(c, m)
        Extras.toBots(st, c, m)
        m.mentions.mapNotNull { st.users[it] }.forEach { rt.mentions(it, c) }
        Extras.previews(st, m)?.let { m.previews = it; rt.linkPreviews(c, m) }
        return m
    }

    fun system(st: State, c: Conversation, actor: User, code: String, text: String, params: Map<String, Any?>) = post(st, c, null) {
        it.type = "system"
        it.content = text
        it.system = SystemEventDto(code, (params + ("actor_id" to actor.id)).mapValues { (_, v) ->
            when (v) { is Number -> JsonPrimitive(v); is Boolean -> JsonPrimitive(v); else -> JsonPrimitive(v?.toString()) }
        })
    }

    private fun sendable(st: State, c: Conversation, me: User) {
        if (me.id !in c.members) forbid("Вы не участник этой беседы")
        if (!c.canSend(me.id)) forbid("Только администраторы могут писать в этот канал")
        st.peer(c, me.id)?.let { p ->
            if (p.deleted) forbid("Аккаунт удалён")
            if (p.id in me.blocked) forbid("Вы заблокировали этого пользователя")
            if (me.id in p.blocked) forbid("Пользователь ограничил отправку сообщений")
        }
    }

    private fun forwardOf(st: State, src: Message, me: User): ForwardedFromDto {
        val sc = st.conv(src.convId)
        if (st.noforwards(sc)) forbid("Пересылка запрещена")
        val author = src.userId?.let { st.users[it] }
        val showUser = author != null && !src.hideSender && st.allows(author, me, "inputPrivacyKeyForwards")
        return src.forwarded ?: ForwardedFromDto(
            conversationId = sc.id.takeIf { sc.type == "channel" || sc.type == "group" }, conversationName = st.title(sc, me.id),
            messageId = src.id, user = if (showUser) st.userDto(author!!, me) else null, createdAt = iso(src.created),
            hiddenSender = !showUser, isChannel = sc.type == "channel",
        )
    }

    private fun copyFrom(m: Message, src: Message) {
        m.content = src.content; m.type = src.type; m.attachments = src.attachments
        m.poll = src.poll?.copy(closed = false); m.todo = src.todo
    }

    private fun kind(mime: String, name: String): String = when {
        mime.startsWith("image/") -> "image"
        mime.startsWith("video/") -> "video"
        mime.startsWith("audio/") || name.endsWith(".m4a") || name.endsWith(".ogg") -> "audio"
        else -> "file"
    }

    private fun sendMultipart(st: State, c: Call, conv: Conversation, me: User): Message {
        val content = c.field("content")?.takeIf { it.isNotBlank() }
        if ((content?.length ?: 0) > 4096) invalid("content", "Сообщение: до 4096 символов")
        val reply = c.field("reply_to_message_id")?.toLongOrNull()?.let { id ->
            st.messages[id]?.takeIf { it.convId == conv.id && st.isVisible(it, conv, me.id) }?.id ?: invalid("reply_to_message_id", "Сообщение для ответа не найдено")
        }
        val emoji = c.field("emoji_id")?.toLongOrNull()?.let { st.emojis[it] ?: invalid("emoji_id", "Эмодзи не найден") }
        val forward = c.field("forward_from_message_id")?.toLongOrNull()?.let { st.message(it, me) }
        val files = c.form.filter { it.name == "attachments[]" && it.fileName != null }
        if (files.size > 10) invalid("attachments", "Не больше 10 файлов в сообщении")
        if (content == null && emoji == null && forward == null && files.isEmpty()) invalid("content", "Пустое сообщение")
        val voice = c.field("is_voice") == "1"
        st.peer(conv, me.id)?.let { p ->
            if (voice && !st.allows(p, me, "inputPrivacyKeyVoiceMessages")) forbid("${p.name} ограничивает голосовые сообщения")
        }
        val waveform = c.field("waveform_data")?.trim('[', ']')?.split(',')?.mapNotNull { it.trim().toFloatOrNull() }
        val attachments = files.mapIndexed { i, p ->
            val mime = p.type?.substringBefore(';') ?: "application/octet-stream"
            val asFile = c.field("as_file[$i]") == "1"
            val type = if (asFile) "file" else kind(mime, p.fileName!!)
            val url = Extras.store(st, me, p, conv.id)
            val dims = if (type == "image") runCatching { javax.imageio.ImageIO.read(p.bytes.inputStream()) }.getOrNull() else null
            AttachmentDto(id = url.substringAfterLast("/media/").substringBefore('/'), type = type, url = url, name = p.fileName,
                size = p.bytes.size.toLong(), mimeType = mime, isVoice = voice && type == "audio", waveform = if (voice && type == "audio") waveform else null,
                width = dims?.width, height = dims?.height, original = asFile, round = c.field("is_round[$i]") == "1")
        }
        val mentions = c.form.filter { it.name.startsWith("mentions[") }.mapNotNull { it.text.toLongOrNull() }
            .filter { it in conv.members && it != me.id }.distinct()
        return post(st, conv, me) { m ->
            if (forward != null) { copyFrom(m, forward); m.forwarded = forwardOf(st, forward, me) }
            if (content != null) m.content = content
            if (attachments.isNotEmpty()) { m.attachments = attachments; m.type = attachments.first().type }
            if (emoji != null) {
                if (emoji.unicode != null) m.content = (content ?: "") + emoji.unicode
                else {
                    val set = st.emojiSets[emoji.setId]
                    m.type = "sticker"
                    m.attachments = listOf(AttachmentDto("emoji-${emoji.id}", "image", emoji.imageUrl!!, emoji.shortcode,
                        setId = emoji.setId, setActive = set?.active ?: true, setSystem = set?.system ?: false, setAuthorId = set?.authorId))
                }
                me.recentEmoji.remove(emoji.id); me.recentEmoji.add(0, emoji.id)
            }
            m.replyTo = reply
            m.clientId = c.field("client_id")
            m.groupId = c.field("group_id")?.take(64)
            m.mentions = mentions
            m.silent = c.field("silent") == "1"
            m.hideSender = c.field("hide_sender") == "1" && conv.type == "channel"
        }
    }

    private fun sendInteractive(st: State, c: Call, conv: Conversation, me: User): Message {
        val b = c.body<SendInteractiveRequest>()
        val reply = b.replyToMessageId?.let { id -> st.messages[id]?.takeIf { it.convId == conv.id }?.id ?: invalid("reply_to_message_id", "Сообщение для ответа не найдено") }
        return when {
            b.poll != null -> {
                val p = b.poll!!
                val options = p.options.map { it.trim() }
                if (p.question.isBlank() || p.question.length > 255) invalid("poll.question", "Вопрос: от 1 до 255 символов")
                if (options.size !in 2..10 || options.any { it.isEmpty() || it.length > 100 } || options.toSet().size != options.size)
                    invalid("poll.options", "От 2 до 10 разных вариантов")
                if (p.quiz && (p.correct.isEmpty() || p.correct.any { it !in options.indices } || (!p.multiple && p.correct.size != 1)))
                    invalid("poll.correct", "Отметьте правильный ответ")
                post(st, conv, me) { m ->
                    m.type = "poll"; m.content = p.question.trim(); m.replyTo = reply; m.clientId = b.clientId
                    m.poll = PollCardDto(p.question.trim(), options, p.multiple, p.quiz, false, if (p.quiz) p.correct.distinct() else emptyList(), anonymous = p.anonymous)
                }
            }
            b.todo != null -> {
                val t = b.todo!!
                if (t.title.isBlank() || t.title.length > 255) invalid("todo.title", "Название: от 1 до 255 символов")
                if (t.items.size !in 1..30 || t.items.any { it.text.isBlank() } || t.items.map { it.id }.toSet().size != t.items.size)
                    invalid("todo.items", "От 1 до 30 пунктов")
                post(st, conv, me) { m ->
                    m.type = "todo"; m.content = t.title.trim(); m.replyTo = reply; m.clientId = b.clientId
                    m.todo = TodoCardDto(t.title.trim(), t.items.map { TodoItemDto(it.id, it.text.trim()) }, t.othersCanComplete, t.othersCanAppend)
                }
            }
            else -> invalid("poll", "Нужен poll или todo")
        }
    }

    fun saveToSaved(st: State, me: User, src: Message): Message {
        val saved = Conversations.saved(st, me)
        val fwd = forwardOf(st, src, me)
        return post(st, saved, me) { copyFrom(it, src); it.forwarded = fwd }
    }

    private fun reminderDto(st: State, r: Reminder): MessageReminderDto {
        val m = st.messages[r.messageId]
        val c = m?.let { st.conversations[it.convId] }
        return MessageReminderDto(r.id, r.messageId, m?.convId ?: 0, c?.let { st.title(it, r.userId) },
            m?.userId?.let { st.users[it]?.name }, m?.let { st.previewText(it) }, iso(r.at), r.status)
    }

    fun routes(r: Routes) {
        val st = r.state
        val rt = st.server.realtime
        r.api("POST", "conversations/{id}/messages") { c ->
            val me = c.me(); val conv = st.conv(c.id())
            sendable(st, conv, me)
            val json = c.contentType.startsWith("application/json")
            val clientId = if (json) runCatching { c.body<SendInteractiveRequest>().clientId }.getOrNull() else c.field("client_id")
            // A retry from the outbox gets the message it already made.
            val again = clientId?.takeIf { it.isNotBlank() }?.let { id -> conv.messages.firstOrNull { it.clientId == id && it.userId == me.id && !it.deleted } }
            val m = again ?: if (json) sendInteractive(st, c, conv, me) else sendMultipart(st, c, conv, me)
            // What was typed is sent now, so the draft is gone on every device.
            conv.members[me.id]?.takeIf { it.draft != null && again == null }?.let { it.draft = null; rt.draft(me, conv) }
            c.ok(st.messageDto(m, me), if (again == null) 201 else 200)
        }
        r.api("PATCH", "messages/{id}") { c ->
            val me = c.me(); val m = st.message(c.id(), me)
            if (m.userId != me.id) forbid("Можно изменить только своё сообщение")
            if (m.type in setOf("poll", "todo", "system", "sticker") || m.forwarded != null) forbid("Это сообщение нельзя изменить")
            val content = c.body<EditMessageRequest>().content
            if (content.length > 4096) invalid("content", "Сообщение: до 4096 символов")
            if (content.isBlank() && m.attachments.isEmpty()) invalid("content", "Пустое сообщение")
            m.content = content.ifBlank { null }; m.editedAt = now()
            m.previews = Extras.previews(st, m)
            rt.messageUpdated(st.conv(m.convId), m)
            c.ok(st.messageDto(m, me))
        }
        r.api("DELETE", "messages/{id}") { c ->
            val me = c.me(); val m = st.message(c.id(), me); val conv = st.conv(m.convId)
            if (c.q("delete_for_all") == "1") {
                val can = m.userId == me.id && (conv.type != "channel" || conv.isAdmin(me.id)) || conv.type == "private" || conv.isMod(me.id)
                if (!can) forbid("Нельзя удалить это сообщение у всех")
                m.deleted = true
                if (conv.pins.removeAll { it.first == m.id }) rt.pins(conv)
                rt.messageDeleted(conv, m)
            } else {
                m.hiddenFor += me.id
                rt.toUsers(listOf(me.id), "MessageDeleted") { jsonOf(mapOf("id" to m.id, "conversation_id" to conv.id)) }
            }
            c.done()
        }
        r.api("GET", "messages/{id}/readers") { c ->
            val me = c.me(); val m = st.message(c.id(), me); val conv = st.conv(m.convId)
            if (m.userId != me.id) forbid("Доступно только автору сообщения")
            val others = conv.members.values.filter { it.userId != me.id }
            val (read, pending) = others.partition { it.lastRead >= m.id }
            val dto = { l: List<Member> -> l.mapNotNull { st.users[it.userId] }.map { st.userDto(it, me) } }
            c.ok(ReadersResponse(dto(read), dto(pending), read.size, pending.size))
        }
        r.api("GET", "messages/{id}/reactions") { c ->
            val me = c.me(); val m = st.message(c.id(), me)
            c.ok(ReactionGroupsResponse(m.reactions.entries.groupBy { it.value }.mapNotNull { (eid, who) ->
                val e = st.emojis[eid] ?: return@mapNotNull null
                ReactionGroupDto(e.id, e.setId, st.emojiSets[e.setId]?.active ?: true, e.unicode, e.shortcode, e.imageUrl,
                    who.mapNotNull { st.users[it.key] }.map { st.userDto(it, me) }, who.any { it.key == me.id })
            }))
        }
        r.api("PUT", "messages/{id}/reaction") { c ->
            val me = c.me(); val m = st.message(c.id(), me); val conv = st.conv(m.convId)
            if (me.id !in conv.members) forbid("Вы не участник этой беседы")
            if (m.type == "system") forbid("На это сообщение нельзя реагировать")
            val e = st.emojis[c.body<ReactionRequest>().emojiId]?.takeIf { st.emojiSets[it.setId]?.active == true } ?: invalid("emoji_id", "Эмодзи не найден")
            m.reactions.remove(me.id); m.reactions[me.id] = e.id
            me.recentEmoji.remove(e.id); me.recentEmoji.add(0, e.id)
            rt.reactions(conv, m, me.id, e.id)
            c.ok(ReactionsResponse(st.reactionDtos(m, me.id)))
        }
        r.api("DELETE", "messages/{id}/reaction") { c ->
            val me = c.me(); val m = st.message(c.id(), me)
            m.reactions.remove(me.id)?.let { rt.reactions(st.conv(m.convId), m, me.id, null) }
            c.ok(ReactionsResponse(st.reactionDtos(m, me.id)))
        }
        r.api("POST", "messages/{id}/poll") { c ->
            val me = c.me(); val m = st.message(c.id(), me); val p = m.poll ?: throw Fail(404, "Это не опрос")
            if (me.id !in st.conv(m.convId).members) forbid("Вы не участник этой беседы")
            val b = c.body<VotePollRequest>()
            if (b.closed == true) {
                if (m.userId != me.id) forbid("Закрыть опрос может только автор")
                m.poll = p.copy(closed = true)
            } else {
                if (p.closed) invalid("options", "Опрос закрыт")
                val opts = b.options.orEmpty().distinct()
                if (opts.any { it !in p.options.indices }) invalid("options", "Нет такого варианта")
                if (!p.multiple && opts.size > 1) invalid("options", "Можно выбрать только один вариант")
                if (p.quiz && me.id in m.votes) invalid("options", "Ответ уже дан")
                if (opts.isEmpty()) m.votes.remove(me.id) else m.votes[me.id] = opts
            }
            rt.messageUpdated(st.conv(m.convId), m)
            c.ok(st.messageDto(m, me))
        }
        r.api("POST", "messages/{id}/todo") { c ->
            val me = c.me(); val m = st.message(c.id(), me); val t = m.todo ?: throw Fail(404, "Это не список дел")
            if (me.id !in st.conv(m.convId).members) forbid("Вы не участник этой беседы")
            val b = c.body<ToggleTodoRequest>()
            val author = m.userId == me.id
            if ((b.completed.isNotEmpty() || b.incompleted.isNotEmpty()) && !author && !t.othersCanComplete) forbid("Отмечать пункты может только автор")
            val ids = t.items.map { it.id }.toSet()
            if ((b.completed + b.incompleted).any { it !in ids }) invalid("completed", "Нет такого пункта")
            b.completed.forEach { m.done[it] = me.id }
            b.incompleted.forEach { m.done.remove(it) }
            b.append?.filter { it.isNotBlank() }?.takeIf { it.isNotEmpty() }?.let { add ->
                if (!author && !t.othersCanAppend) forbid("Дописывать пункты может только автор")
                if (t.items.size + add.size > 30) invalid("append", "Не больше 30 пунктов")
                var next = (ids.maxOrNull() ?: 0) + 1
                m.todo = t.copy(items = t.items + add.map { TodoItemDto(next++, it.trim()) })
            }
            rt.messageUpdated(st.conv(m.convId), m)
            c.ok(st.messageDto(m, me))
        }
        r.api("POST", "messages/{id}/reminder") { c ->
            val me = c.me(); val m = st.message(c.id(), me)
            val at = parseTime(c.body<SetReminderRequest>().remindAt) ?: invalid("remind_at", "Неверное время")
            if (at <= now()) invalid("remind_at", "Время напоминания уже прошло")
            val rem = Reminder(st.newId("reminder"), me.id, m.id, at)
            st.reminders[rem.id] = rem
            c.okMap(mapOf("success" to true, "reminder" to st.server.json.encodeToJsonElement(MessageReminderDto.serializer(), reminderDto(st, rem))))
        }
        r.api("GET", "reminders") { c ->
            val me = c.me()
            c.ok(RemindersResponse(st.reminders.values.filter { it.userId == me.id && it.status == "pending" }.sortedBy { it.at }.map { reminderDto(st, it) }))
        }
        r.api("DELETE", "reminders/{id}") { c ->
            val me = c.me()
            st.reminders[c.id()]?.takeIf { it.userId == me.id }?.let { st.reminders.remove(it.id) } ?: throw Fail(404, "Напоминание не найдено")
            c.done("Напоминание удалено")
        }
        r.api("POST", "messages/{id}/save") { c ->
            val me = c.me(); val m = saveToSaved(st, me, st.message(c.id(), me))
            c.okMap(mapOf("success" to true, "message_id" to m.id, "conversation_id" to m.convId))
        }
        r.api("POST", "messages/{id}/callback") { c ->
            val me = c.me(); val m = st.message(c.id(), me)
            val data = c.body<CallbackPressRequest>().data
            if (m.markup?.inlineKeyboard?.flatten()?.any { it.callbackData == data } != true) invalid("data", "Кнопка не найдена")
            val answer = Extras.pressCallback(st, me, m, data)
            c.ok(CallbackPressResponseDto(answer?.let { CallbackAnswerDto(it.first, it.second) }))
        }
        r.api("GET", "messages/search") { c ->
            val me = c.me()
            val only = c.qLong("conversation_id")
            val rows = st.conversations.values.filter { me.id in it.members && (only == null || it.id == only) }
                .flatMap { cv -> cv.messages.filter { it.type != "system" } }.sortedByDescending { it.id }
                .filter { m -> matchesGlobal(st, m, c, me) }
            val page = rows.take(30)
            c.ok(GlobalSearchResponse(page.map { m ->
                val cv = st.conv(m.convId)
                val a = m.attachments.firstOrNull()
                GlobalSearchRow(m.id, m.convId, m.content, m.type, iso(m.created),
                    m.userId?.let { st.users[it] }?.let { GlobalSearchUser(it.id, it.name) }, GlobalSearchConv(cv.id, cv.type, st.title(cv, me.id)),
                    a?.let { GlobalSearchAttachment(it.type, it.name, it.isVoice, it.url) })
            }, if (rows.size > page.size) page.last().id else null))
        }
    }

    private fun matchesGlobal(st: State, m: Message, c: Call, me: User): Boolean {
        if (!st.isVisible(m, st.conv(m.convId), me.id)) return false
        c.qLong("before_id")?.let { if (m.id >= it) return false }
        val q = c.q("q")?.lowercase()
        if (q != null && !(m.content.orEmpty().lowercase().contains(q) || m.attachments.any { it.name?.lowercase()?.contains(q) == true })) return false
        return when (c.q("type")) {
            null, "all", "text" -> q != null || c.q("type") == "all"
            "media" -> m.attachments.any { it.type == "image" || it.type == "video" }
            "file" -> m.attachments.any { it.type == "file" }
            "voice" -> m.attachments.any { it.isVoice }
            "link" -> Regex("https?://").containsMatchIn(m.content.orEmpty())
            else -> m.type == c.q("type")
        }
    }
}
