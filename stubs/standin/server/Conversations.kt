/*
 * Stand-in for the app's server: conversations (private, group, channel, saved), their pages of
 * messages, members, roles, bans, invite links, joining and leaving, read state, mute, drafts,
 * pins, scheduled messages, search and discovery. Each answer is computed from State for the
 * caller, and each change is pushed to the other members over realtime.
 */
package standin.server

import com.mirafen.data.remote.dto.AddMemberRequest
import com.mirafen.data.remote.dto.ActivityRequest
import com.mirafen.data.remote.dto.ChangeRoleRequest
import com.mirafen.data.remote.dto.ChannelStatsDto
import com.mirafen.data.remote.dto.ConversationBanDto
import com.mirafen.data.remote.dto.ConversationBansDto
import com.mirafen.data.remote.dto.ConversationCreatedResponse
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.ConversationInfoDto
import com.mirafen.data.remote.dto.ConversationMediaItemDto
import com.mirafen.data.remote.dto.ConversationMediaPageDto
import com.mirafen.data.remote.dto.ConversationPageDto
import com.mirafen.data.remote.dto.CreateConversationInviteRequest
import com.mirafen.data.remote.dto.CreateConversationRequest
import com.mirafen.data.remote.dto.CreateGroupRequest
import com.mirafen.data.remote.dto.CreatePrivateRequest
import com.mirafen.data.remote.dto.CreateScheduledRequest
import com.mirafen.data.remote.dto.DraftDto
import com.mirafen.data.remote.dto.DraftResponse
import com.mirafen.data.remote.dto.EnabledBody
import com.mirafen.data.remote.dto.HistoryTtlResponse
import com.mirafen.data.remote.dto.InviteLinkDto
import com.mirafen.data.remote.dto.InviteLinksDto
import com.mirafen.data.remote.dto.InvitePreviewConv
import com.mirafen.data.remote.dto.InvitePreviewDto
import com.mirafen.data.remote.dto.MediaUserDto
import com.mirafen.data.remote.dto.MemberDto
import com.mirafen.data.remote.dto.MessageStatsDto
import com.mirafen.data.remote.dto.MuteConversationRequest
import com.mirafen.data.remote.dto.MuteConversationResponse
import com.mirafen.data.remote.dto.NoForwardsResponse
import com.mirafen.data.remote.dto.PeriodBody
import com.mirafen.data.remote.dto.PinRequest
import com.mirafen.data.remote.dto.PinsResponse
import com.mirafen.data.remote.dto.ReadMentionsRequest
import com.mirafen.data.remote.dto.SaveDraftRequest
import com.mirafen.data.remote.dto.ScheduledListResponse
import com.mirafen.data.remote.dto.ScheduledMessageDto
import com.mirafen.data.remote.dto.ScheduledResponse
import com.mirafen.data.remote.dto.SearchMessagesResponse
import com.mirafen.data.remote.dto.TransferOwnerRequest
import com.mirafen.data.remote.dto.UpdateScheduledRequest
import com.mirafen.data.remote.dto.UsernameAvailableDto
import kotlinx.serialization.encodeToString

object Conversations {
    private val URL = Regex("https?://[^\\s<>\"]+")

    fun openPrivate(st: State, me: User, other: User): Conversation {
        if (other.id == me.id) return saved(st, me)
        st.privateBetween(me.id, other.id)?.let { it.members[me.id]?.hidden = false; return it }
        val c = Conversation(st.newId("conv"), "private", null)
        c.members[me.id] = Member(me.id, "member")
        // The peer sees the chat once something is written in it.
        c.members[other.id] = Member(other.id, "member").apply { hidden = true }
        c.historyTtl = me.autoDelete
        st.conversations[c.id] = c
        st.server.realtime.conversationCreated(c, listOf(me.id))
        return c
    }

    fun saved(st: State, me: User): Conversation = st.savedOf(me.id) ?: Conversation(st.newId("conv"), "saved", null).also {
        it.members[me.id] = Member(me.id, "owner")
        st.conversations[it.id] = it
    }

    fun create(st: State, me: User, type: String, name: String, description: String?): Conversation {
        val n = name.trim()
        if (n.isEmpty() || n.length > 128) invalid("name", "Название: от 1 до 128 символов")
        if ((description?.length ?: 0) > 1000) invalid("description", "Описание: до 1000 символов")
        val c = Conversation(st.newId("conv"), type, n)
        c.description = description?.trim()?.ifEmpty { null }
        c.historyTtl = me.autoDelete
        c.members[me.id] = Member(me.id, "owner")
        st.conversations[c.id] = c
        return c
    }

    fun join(st: State, c: Conversation, u: User) {
        if (u.id in c.bans) forbid("Вы заблокированы в этой беседе")
        if (u.id in c.members) { c.members[u.id]!!.hidden = false; return }
        c.members[u.id] = Member(u.id, "member")
        if (c.type == "group") Messages.system(st, c, u, "member_joined", "${u.name} присоединяется к группе", mapOf("user_id" to u.id, "name" to u.name))
        st.server.realtime.conversationCreated(c, listOf(u.id))
    }

    /** Takes a member out; the conversation passes to the next in rank if its owner leaves, and ends when empty. */
    fun remove(st: State, c: Conversation, uid: Long) {
        val wasOwner = c.role(uid) == "owner"
        c.members.remove(uid)
        st.server.realtime.conversationDeleted(c.id, listOf(uid))
        if (c.members.isEmpty()) { st.conversations.remove(c.id); return }
        if (wasOwner) c.members.values.minWith(compareBy({ ROLE_RANK[it.role] ?: 9 }, { it.joined })).role = "owner"
        st.server.realtime.conversationUpdated(c)
    }

    private fun page(st: State, c: Conversation, me: User, before: Long?, after: Long?, around: Long?, limit: Int?): ConversationPageDto {
        val all = st.visible(c, me.id)
        val lim = (limit ?: 50).coerceIn(1, 100)
        val (list, more) = when {
            around != null -> {
                val at = all.indexOfFirst { it.id >= around }.let { if (it < 0) all.size else it }
                val from = (at - lim / 2).coerceAtLeast(0)
                all.subList(from, (from + lim).coerceAtMost(all.size)) to (from > 0)
            }
            after != null -> all.filter { it.id > after }.let { it.take(lim) to (it.size > lim) }
            before != null -> all.filter { it.id < before }.let { it.takeLast(lim) to (it.size > lim) }
            else -> all.takeLast(lim) to (all.size > lim)
        }
        return ConversationPageDto(st.detailDto(c, me), list.map { st.messageDto(it, me) }, more)
    }

    private fun admin(c: Conversation, me: User) { if (!c.isAdmin(me.id)) forbid("Недостаточно прав") }
    private fun readable(st: State, c: Conversation, me: User) { if (!st.canRead(c, me)) forbid("Канал недоступен") }

    fun linkDto(st: State, l: InviteLink) = InviteLinkDto(l.id, l.code, "${st.server.origin}/join/${l.code}", l.maxUses, l.uses,
        iso(l.expiresAt), iso(l.revokedAt), l.usable, st.users[l.creatorId]?.name)

    private fun scheduledDto(s: Scheduled) = ScheduledMessageDto(s.id, s.convId, s.content, s.replyTo, iso(s.sendAt), s.status, s.error, s.messageId)

    private fun mine(st: State, c: Call): Scheduled {
        val me = c.me()
        return st.scheduled[c.id()]?.takeIf { it.userId == me.id } ?: throw Fail(404, "Отложенное сообщение не найдено")
    }

    private fun sendAt(s: String): Long {
        val t = parseTime(s) ?: invalid("send_at", "Неверное время отправки")
        if (t < now() + 55_000) invalid("send_at", "Время отправки — не раньше чем через минуту")
        if (t > now() + 366 * 86_400_000L) invalid("send_at", "Не больше чем на год вперёд")
        return t
    }

    private fun matches(st: State, m: Message, c: Call): Boolean {
        val q = c.q("q")?.lowercase()
        if (q != null && !(m.content.orEmpty().lowercase().contains(q) || m.poll?.question?.lowercase()?.contains(q) == true ||
                m.attachments.any { it.name?.lowercase()?.contains(q) == true })) return false
        c.qLong("before_id")?.let { if (m.id >= it) return false }
        c.qLong("from_user_id")?.let { if (m.userId != it) return false }
        val type = c.q("type")
        if (type != null && type != "all" && when (type) {
                "link" -> !URL.containsMatchIn(m.content.orEmpty())
                "voice" -> m.attachments.none { it.isVoice }
                "media" -> m.attachments.none { it.type == "image" || it.type == "video" }
                else -> m.type != type && m.attachments.none { it.type == type }
            }) return false
        val day = { s: String -> runCatching { java.time.LocalDate.parse(s.take(10)).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() }.getOrNull() }
        c.q("from")?.let(day)?.let { if (m.created < it) return false }
        c.q("to")?.let(day)?.let { if (m.created >= it + 86_400_000) return false }
        return st.isVisible(m, st.conv(m.convId), c.me().id)
    }

    fun routes(r: Routes) {
        val st = r.state
        val rt = st.server.realtime
        r.api("GET", "conversations") { c ->
            val me = c.me()
            c.ok(st.conversations.values.filter { me.id in it.members && it.members[me.id]?.hidden != true }
                // Oldest activity first: the app shows the list from its end.
                .sortedBy { cv -> st.visible(cv, me.id).lastOrNull()?.created ?: cv.created }
                .map { st.conversationDto(it, me) })
        }
        r.api("GET", "conversations/{id}") { c ->
            val me = c.me(); val conv = st.conv(c.id()); readable(st, conv, me)
            c.ok(page(st, conv, me, c.qLong("before_id"), c.qLong("after_id"), c.qLong("around_id"), c.q("limit")?.toIntOrNull()))
        }
        r.api("GET", "conversations/{id}/preview") { c ->
            val me = c.me(); val conv = st.conv(c.id()); readable(st, conv, me); c.ok(st.conversationDto(conv, me))
        }
        r.api("POST", "conversations/private") { c ->
            val me = c.me(); val other = st.user(c.body<CreatePrivateRequest>().userId)
            c.ok(ConversationCreatedResponse(true, st.conversationDto(openPrivate(st, me, other), me)))
        }
        r.api("POST", "conversations/saved") { c -> val me = c.me(); c.ok(ConversationCreatedResponse(true, st.conversationDto(saved(st, me), me))) }
        r.api("POST", "conversations/group") { c ->
            val me = c.me(); val b = c.body<CreateGroupRequest>()
            val conv = create(st, me, "group", b.name, b.description)
            val skipped = ArrayList<Long>()
            b.userIds.distinct().filter { it != me.id }.forEach { id ->
                val u = st.users[id]?.takeIf { !it.deleted }
                if (u == null || me.id in u.blocked || !st.allows(u, me, "inputPrivacyKeyChatInvite")) skipped += id
                else conv.members[id] = Member(id, "member")
            }
            Messages.system(st, conv, me, "group_created", "${me.name} создаёт группу «${conv.name}»", mapOf("name" to conv.name))
            rt.conversationCreated(conv, conv.members.keys)
            c.ok(ConversationCreatedResponse(true, st.conversationDto(conv, me),
                if (skipped.isEmpty()) null else "Не добавлены из-за настроек приватности: ${skipped.size}"))
        }
        r.api("POST", "conversations") { c ->
            val me = c.me(); val b = c.body<CreateConversationRequest>()
            if (b.type != "channel" && b.type != "group") invalid("type", "Тип: channel или group")
            val public = b.visibility == "public"
            val uname = b.username?.trim()?.removePrefix("@")?.takeIf { it.isNotEmpty() }
            if (public) r.usernameProblem(uname ?: invalid("username", "Публичному каналу нужно имя"), "channel")?.let { invalid("username", it) }
            val conv = create(st, me, b.type, b.name, b.description)
            conv.visibility = if (public) "public" else "private"
            conv.username = if (public) uname else null
            rt.conversationCreated(conv, listOf(me.id))
            c.ok(ConversationCreatedResponse(true, st.conversationDto(conv, me)))
        }
        r.api("GET", "conversations/username-available") { c ->
            c.me()
            val name = c.q("username").orEmpty().trim().removePrefix("@")
            val problem = r.usernameProblem(name, "channel")
            c.ok(UsernameAvailableDto(name, problem == null, problem))
        }
        r.api("GET", "conversations/search") { c ->
            val me = c.me(); val q = c.q("query")?.trim()?.lowercase()?.removePrefix("@").orEmpty()
            c.ok(st.conversations.values.filter {
                it.visibility == "public" && it.type != "private" && q.isNotEmpty() &&
                    (it.name.orEmpty().lowercase().contains(q) || it.username?.lowercase()?.startsWith(q) == true)
            }.sortedByDescending { it.members.size }.take(30).map { st.conversationDto(it, me) })
        }
        r.api("GET", "conversations/random-channels") { c ->
            val me = c.me()
            c.ok(st.conversations.values.filter { it.type == "channel" && it.visibility == "public" && me.id !in it.members }
                .shuffled(random).take(10).map { st.conversationDto(it, me) })
        }
        r.api("GET", "conversations/resolve/{username}") { c ->
            val me = c.me(); val name = c.params["username"].orEmpty().removePrefix("@")
            val conv = st.conversations.values.firstOrNull { it.username.equals(name, true) && it.visibility == "public" }
                ?: name.toLongOrNull()?.let { st.conversations[it] }?.takeIf { st.canRead(it, me) }
                ?: throw Fail(404, "Канал не найден")
            c.ok(st.conversationDto(conv, me))
        }
        r.api("POST", "conversations/{id}") { c ->
            val me = c.me(); val conv = st.conv(c.id()); admin(conv, me)
            if (conv.type != "group" && conv.type != "channel") forbid("Эту беседу нельзя изменить")
            c.field("name")?.trim()?.let { if (it.isEmpty() || it.length > 128) invalid("name", "Название: от 1 до 128 символов"); conv.name = it }
            c.field("description")?.let { conv.description = it.trim().ifEmpty { null } }
            c.field("members_can_pin")?.let { conv.membersCanPin = it == "1" || it == "true" }
            c.field("visibility")?.let { if (it != "public" && it != "private") invalid("visibility", "public или private"); conv.visibility = it }
            c.field("username")?.trim()?.removePrefix("@")?.let { u ->
                if (u.isEmpty()) conv.username = null
                else if (!u.equals(conv.username, true)) { r.usernameProblem(u, "channel")?.let { invalid("username", it) }; conv.username = u }
            }
            if (conv.visibility == "public" && conv.username == null) invalid("username", "Публичному каналу нужно имя")
            if (c.field("avatar_clear") == "1") conv.avatar = null
            c.form.firstOrNull { it.name == "avatar" && it.fileName != null }?.let { conv.avatar = Extras.store(st, me, it, null) }
            rt.conversationUpdated(conv)
            c.okMap(mapOf("success" to true, "message" to "Сохранено",
                "conversation" to st.server.json.parseToJsonElement(st.server.json.encodeToString(st.conversationDto(conv, me)))))
        }
        r.api("DELETE", "conversations/{id}") { c ->
            val me = c.me(); val conv = st.conv(c.id())
            if (conv.role(me.id) != "owner" || conv.type == "private" || conv.type == "saved") forbid("Удалить может только владелец")
            if (c.q("confirm") != "DELETE") invalid("confirm", "Подтвердите удаление: confirm=DELETE")
            st.conversations.remove(conv.id)
            rt.conversationDeleted(conv.id, conv.members.keys)
            c.done("Удалено")
        }
        r.api("DELETE", "conversations/{id}/leave") { c ->
            val me = c.me(); val conv = st.conv(c.id()); val m = st.member(conv, me)
            when (conv.type) {
                "private" -> if (c.q("delete_for_all") == "1") {
                    st.conversations.remove(conv.id); rt.conversationDeleted(conv.id, conv.members.keys)
                } else {
                    m.clearedBefore = conv.messages.lastOrNull()?.id ?: 0; m.hidden = true; rt.conversationDeleted(conv.id, listOf(me.id))
                }
                "saved" -> { m.clearedBefore = conv.messages.lastOrNull()?.id ?: 0; rt.conversationDeleted(conv.id, listOf(me.id)) }
                else -> {
                    if (conv.type == "group") Messages.system(st, conv, me, "member_left", "${me.name} покидает группу", mapOf("user_id" to me.id, "name" to me.name))
                    remove(st, conv, me.id)
                }
            }
            c.done()
        }
        r.api("POST", "conversations/{id}/join") { c ->
            val me = c.me(); val conv = st.conv(c.id())
            if (conv.type == "private" || conv.type == "saved" || (conv.visibility != "public" && me.id !in conv.members)) forbid("Канал недоступен")
            join(st, conv, me)
            c.ok(ConversationCreatedResponse(true, st.conversationDto(conv, me)))
        }
        r.api("GET", "invite-links/{code}") { c ->
            val me = c.me()
            val (conv, l) = st.conversations.values.firstNotNullOfOrNull { cv -> cv.links.firstOrNull { it.code == c.params["code"] && it.usable }?.let { cv to it } }
                ?: throw Fail(404, "Ссылка недействительна")
            c.ok(InvitePreviewDto(l.code, "${st.server.origin}/join/${l.code}",
                InvitePreviewConv(conv.id, conv.type, conv.name, conv.avatar, conv.description, conv.members.size), me.id in conv.members, iso(l.expiresAt)))
        }
        r.api("POST", "conversations/join/{code}") { c ->
            val me = c.me()
            val (conv, l) = st.conversations.values.firstNotNullOfOrNull { cv -> cv.links.firstOrNull { it.code == c.params["code"] }?.let { cv to it } }
                ?: throw Fail(404, "Ссылка недействительна")
            if (me.id !in conv.members) {
                if (!l.usable) throw Fail(410, "Срок действия ссылки истёк")
                join(st, conv, me); l.uses++
            }
            c.ok(ConversationCreatedResponse(true, st.conversationDto(conv, me)))
        }
        r.api("POST", "conversations/{id}/read") { c ->
            val me = c.me(); val conv = st.conv(c.id()); val m = st.member(conv, me)
            m.lastRead = maxOf(m.lastRead, st.visible(conv, me.id).lastOrNull()?.id ?: 0)
            m.lastReadAt = now()
            rt.read(conv, m); rt.mentions(me, conv)
            c.done()
        }
        r.api("GET", "conversations/{id}/mentions/unread") { c ->
            val me = c.me(); val conv = st.conv(c.id()); st.member(conv, me)
            val ids = st.unreadMentions(conv, me.id).map { it.id }
            c.okMap(mapOf("message_ids" to ids, "count" to ids.size))
        }
        r.api("POST", "conversations/{id}/mentions/read") { c ->
            val me = c.me(); val conv = st.conv(c.id()); val m = st.member(conv, me)
            m.readMentions += c.body<ReadMentionsRequest>().messageIds ?: st.unreadMentions(conv, me.id).map { it.id }
            rt.mentions(me, conv)
            c.okMap(mapOf("success" to true, "unread_mentions_count" to st.unreadMentions(conv, me.id).size))
        }
        r.api("GET", "conversations/{id}/mention-targets") { c ->
            val me = c.me(); val conv = st.conv(c.id()); st.member(conv, me)
            c.okMap(mapOf("users" to conv.members.keys.filter { it != me.id }.mapNotNull { st.users[it] }
                .map { mapOf("id" to it.id, "name" to it.name, "username" to it.username) }))
        }
        r.api("POST", "conversations/{id}/mute") { c ->
            val me = c.me(); val conv = st.conv(c.id()); val m = st.member(conv, me)
            val b = c.body<MuteConversationRequest>()
            val hour = 3_600_000L
            m.mutedUntil = when (b.duration) {
                "1h" -> iso(now() + hour); "8h" -> iso(now() + 8 * hour); "1d" -> iso(now() + 24 * hour)
                "forever" -> iso(now() + 100 * 365 * 24 * hour)
                // An end already past unmutes.
                null, "", "0", "off", "unmute" -> b.until?.let { u -> (parseTime(u) ?: invalid("until", "Неверная дата")).let { if (it <= now()) null else iso(it) } }
                else -> parseTime(b.duration)?.let { iso(it) } ?: invalid("duration", "Неизвестный срок ${b.duration}")
            }
            rt.muted(me, conv, m.mutedUntil)
            c.ok(MuteConversationResponse(conv.id, m.mutedUntil))
        }
        r.api("POST", "conversations/{id}/noforwards") { c ->
            val me = c.me(); val conv = st.conv(c.id()); val m = st.member(conv, me)
            val on = c.body<EnabledBody>().enabled
            val scope = if (conv.type == "private") { m.noforwards = on; "me" } else { admin(conv, me); conv.noforwards = on; "conversation" }
            rt.conversationUpdated(conv)
            c.ok(NoForwardsResponse(conv.id, on, scope))
        }
        r.api("POST", "conversations/{id}/ttl") { c ->
            val me = c.me(); val conv = st.conv(c.id()); st.member(conv, me)
            if (conv.type != "private" && conv.type != "saved") admin(conv, me)
            val p = c.body<PeriodBody>().period
            if (p !in TTL_PERIODS) invalid("period", "Недопустимый срок")
            conv.historyTtl = p
            Messages.system(st, conv, me, "ttl_changed", if (p == 0) "${me.name} отключает автоудаление" else "${me.name} включает автоудаление сообщений", mapOf("period" to p))
            rt.conversationUpdated(conv)
            c.ok(HistoryTtlResponse(conv.id, p))
        }
        r.api("POST", "conversations/{id}/owner") { c ->
            val me = c.me(); val conv = st.conv(c.id())
            if (conv.role(me.id) != "owner") forbid("Передать владение может только владелец")
            val target = conv.members[c.body<TransferOwnerRequest>().userId]?.takeIf { it.userId != me.id } ?: invalid("user_id", "Это не участник беседы")
            target.role = "owner"; conv.members[me.id]!!.role = "admin"
            Messages.system(st, conv, me, "owner_changed", "Новый владелец: ${st.users[target.userId]?.name}", mapOf("user_id" to target.userId))
            rt.conversationUpdated(conv)
            c.done("Владелец изменён")
        }
        r.api("POST", "conversations/{id}/activity") { c ->
            val me = c.me(); val conv = st.conv(c.id()); st.member(conv, me)
            val action = c.body<ActivityRequest>().action.trim()
            if (action.isEmpty() || action.length > 32) invalid("action", "Неизвестное действие")
            st.server.log("user ${me.id} in conversation ${conv.id}: $action")
            rt.activity(conv, me, action)
            c.done()
        }
        r.api("GET", "conversations/{id}/info") { c ->
            val me = c.me(); val conv = st.conv(c.id()); readable(st, conv, me)
            val q = c.q("q")?.lowercase()
            val sees = conv.type != "channel" || conv.isMod(me.id)
            val all = conv.members.values.filter { sees || it.role == "owner" || it.role == "admin" }
                .sortedWith(compareBy({ ROLE_RANK[it.role] ?: 9 }, { it.userId }))
                .filter { m -> q == null || st.users[m.userId]?.let { it.name.lowercase().contains(q) || it.username?.lowercase()?.startsWith(q) == true } == true }
            val after = c.qLong("after")
            val rest = if (after == null) all else {
                val rank = ROLE_RANK[c.q("after_role")] ?: ROLE_RANK[conv.role(after)] ?: 9
                all.filter { (ROLE_RANK[it.role] ?: 9) > rank || ((ROLE_RANK[it.role] ?: 9) == rank && it.userId > after) }
            }
            val pageOf = rest.take(50)
            val dto = st.conversationDto(conv, me)
            val peer = st.peer(conv, me.id)?.let { st.userDto(it, me) }
            val msgs = st.visible(conv, me.id)
            c.ok(ConversationInfoDto(
                id = conv.id, name = dto.name, description = conv.description, type = conv.type, avatar = dto.avatar,
                isOwner = conv.role(me.id) == "owner", userRole = conv.role(me.id), membersCanPin = conv.membersCanPin,
                canPin = conv.canPin(me.id), pinnedMessages = st.pinnedDtos(conv, me.id),
                owner = conv.ownerId?.let { st.users[it] }?.let { st.userDto(it, me) },
                members = pageOf.mapNotNull { m -> st.users[m.userId]?.let { MemberDto(it.id, st.userDto(it, me).name, it.username, m.role) } },
                membersCount = conv.members.size, membersHasMore = rest.size > pageOf.size,
                canManageSubscribers = conv.type == "channel" && conv.isAdmin(me.id),
                username = conv.username, visibility = conv.visibility, shareUrl = dto.shareUrl,
                messageStats = MessageStatsDto(msgs.size, msgs.count { it.attachments.isEmpty() },
                    msgs.count { m -> m.attachments.any { it.type == "image" || it.type == "video" } }, msgs.count { m -> m.attachments.any { it.type == "file" } }),
                createdAt = iso(conv.created), peerUserId = peer?.id, peerPhone = peer?.phone, peerAbout = peer?.about, peerBirthday = peer?.birthday,
                historyTtl = conv.historyTtl, noforwards = dto.noforwards, myNoforwards = dto.myNoforwards, peerNoforwards = dto.peerNoforwards,
                blocked = dto.blocked, canChangePolicy = conv.type == "private" || conv.isAdmin(me.id),
                canSetTtl = conv.type == "private" || conv.type == "saved" || conv.isAdmin(me.id),
            ))
        }
        r.api("GET", "conversations/{id}/media") { c ->
            val me = c.me(); val conv = st.conv(c.id()); readable(st, conv, me)
            val type = c.q("type") ?: "media"
            val items = st.visible(conv, me.id).reversed().flatMap { m ->
                val who = m.userId?.let { st.users[it] }?.let { MediaUserDto(it.id, it.name, st.userDto(it, me).avatar) }
                if (type == "link") URL.findAll(m.content.orEmpty()).map { u ->
                    val p = m.previews?.firstOrNull { it.url == u.value }
                    ConversationMediaItemDto(null, "link", u.value, messageId = m.id, createdAt = iso(m.created), title = p?.title, description = p?.description, user = who)
                }.toList()
                else m.attachments.filter { a ->
                    when (type) { "voice" -> a.isVoice; "file" -> a.type == "file" || (a.type == "audio" && !a.isVoice); else -> a.type == "image" || a.type == "video" }
                }.map { a -> ConversationMediaItemDto(a.id, a.type, a.url, a.name, a.size, a.mimeType, a.isVoice, a.duration, a.poster, m.id, iso(m.created), null, null, who) }
            }
            val offset = (c.q("offset")?.toIntOrNull() ?: 0).coerceAtLeast(0)
            val limit = (c.q("limit")?.toIntOrNull() ?: 60).coerceIn(1, 200)
            val slice = items.drop(offset).take(limit)
            val more = items.size > offset + slice.size
            c.ok(ConversationMediaPageDto(slice, more, if (more) offset + slice.size else null))
        }
        r.api("GET", "conversations/{id}/messages/search") { c ->
            val me = c.me(); val conv = st.conv(c.id()); readable(st, conv, me)
            c.ok(SearchMessagesResponse(conv.messages.reversed().filter { matches(st, it, c) }.take(50).map { st.messageDto(it, me) }))
        }
        r.api("POST", "conversations/{id}/pins") { c ->
            val me = c.me(); val conv = st.conv(c.id())
            if (!conv.canPin(me.id)) forbid("Закреплять сообщения здесь нельзя")
            val b = c.body<PinRequest>()
            val m = st.message(b.messageId, me).takeIf { it.convId == conv.id } ?: throw Fail(404, "Сообщение не найдено")
            conv.pins.removeAll { it.first == m.id }
            conv.pins += m.id to now()
            if (b.notify) Messages.system(st, conv, me, "message_pinned", "${me.name} закрепляет сообщение", mapOf("message_id" to m.id))
            rt.pins(conv)
            c.ok(PinsResponse(st.pinnedDtos(conv, me.id)))
        }
        r.api("DELETE", "conversations/{id}/pins/{messageId}") { c ->
            val me = c.me(); val conv = st.conv(c.id())
            if (!conv.canPin(me.id)) forbid("Откреплять сообщения здесь нельзя")
            if (!conv.pins.removeAll { it.first == c.id("messageId") }) throw Fail(404, "Сообщение не закреплено")
            rt.pins(conv)
            c.ok(PinsResponse(st.pinnedDtos(conv, me.id)))
        }
        r.api("POST", "conversations/{id}/members") { c ->
            val me = c.me(); val conv = st.conv(c.id()); st.member(conv, me)
            if (conv.type == "private" || conv.type == "saved") forbid("В эту беседу нельзя добавлять участников")
            if (conv.type == "channel") admin(conv, me)
            val u = st.user(c.body<AddMemberRequest>().userId)
            if (u.id in conv.members) invalid("user_id", "Уже в беседе")
            if (me.id in u.blocked || !st.allows(u, me, "inputPrivacyKeyChatInvite")) forbid("${u.name} ограничивает приглашения в группы")
            if (u.id in conv.bans) { if (!conv.isMod(me.id)) forbid("Пользователь заблокирован в этой беседе"); conv.bans.remove(u.id) }
            conv.members[u.id] = Member(u.id, "member")
            Messages.system(st, conv, me, "member_added", "${me.name} добавляет ${u.name}", mapOf("user_id" to u.id, "name" to u.name))
            rt.conversationCreated(conv, listOf(u.id))
            c.done("Добавлен")
        }
        r.api("DELETE", "conversations/{id}/members/{userId}") { c ->
            val me = c.me(); val conv = st.conv(c.id()); st.member(conv, me)
            val uid = c.id("userId")
            val target = conv.members[uid] ?: throw Fail(404, "Это не участник беседы")
            if (uid != me.id && (!conv.isMod(me.id) || (ROLE_RANK[conv.role(me.id)] ?: 9) >= (ROLE_RANK[target.role] ?: 9))) forbid("Недостаточно прав")
            if (conv.type == "channel" && uid != me.id) conv.bans[uid] = st.newId("ban") to now()
            if (conv.type == "group") Messages.system(st, conv, me, "member_removed", "${me.name} удаляет ${st.users[uid]?.name}", mapOf("user_id" to uid))
            remove(st, conv, uid)
            c.done(if (conv.type == "channel") "Заблокирован в канале" else "Удалён из группы")
        }
        r.api("PATCH", "conversations/{id}/members/{userId}/role") { c ->
            val me = c.me(); val conv = st.conv(c.id()); admin(conv, me)
            val target = conv.members[c.id("userId")] ?: throw Fail(404, "Это не участник беседы")
            val role = c.body<ChangeRoleRequest>().role
            if (role !in setOf("admin", "moderator", "member")) invalid("role", "Роль: admin, moderator или member")
            if (target.role == "owner" || (conv.role(me.id) != "owner" && (target.role == "admin" || role == "admin"))) forbid("Недостаточно прав")
            target.role = role
            rt.conversationUpdated(conv)
            c.done("Роль обновлена")
        }
        r.api("GET", "conversations/{id}/bans") { c ->
            val me = c.me(); val conv = st.conv(c.id()); if (!conv.isMod(me.id)) forbid("Недостаточно прав")
            val after = c.qLong("after") ?: 0
            val limit = (c.q("limit")?.toIntOrNull() ?: 50).coerceIn(1, 200)
            val all = conv.bans.entries.sortedBy { it.value.first }.filter { it.value.first > after }
            c.ok(ConversationBansDto(all.take(limit).map { (uid, ban) ->
                val u = st.users[uid]
                ConversationBanDto(ban.first, ban.first, uid, u?.name, u?.let { st.userDto(it, me).avatar }, iso(ban.second))
            }, all.size > limit))
        }
        r.api("DELETE", "conversations/{id}/bans/{userId}") { c ->
            val me = c.me(); val conv = st.conv(c.id()); if (!conv.isMod(me.id)) forbid("Недостаточно прав")
            conv.bans.remove(c.id("userId")) ?: throw Fail(404, "Пользователь не заблокирован")
            c.done("Разблокирован")
        }
        r.api("GET", "conversations/{id}/invite-links") { c ->
            val me = c.me(); val conv = st.conv(c.id()); admin(conv, me)
            c.ok(InviteLinksDto(conv.links.reversed().map { linkDto(st, it) }))
        }
        r.api("POST", "conversations/{id}/invite-links") { c ->
            val me = c.me(); val conv = st.conv(c.id()); admin(conv, me)
            if (conv.type != "group" && conv.type != "channel") forbid("Ссылки бывают только у групп и каналов")
            val b = c.body<CreateConversationInviteRequest>()
            if (b.maxUses != null && b.maxUses !in 0..100_000) invalid("max_uses", "Лимит: от 0 до 100000")
            val exp = b.expiresAt?.let { parseTime(it) ?: invalid("expires_at", "Неверная дата") }
            if (exp != null && exp <= now()) invalid("expires_at", "Дата уже прошла")
            val l = InviteLink(st.newId("link"), token(10), me.id, b.maxUses ?: 0, exp)
            conv.links += l
            c.ok(linkDto(st, l))
        }
        r.api("DELETE", "conversations/{id}/invite-links/{linkId}") { c ->
            val me = c.me(); val conv = st.conv(c.id()); admin(conv, me)
            val l = conv.links.firstOrNull { it.id == c.id("linkId") } ?: throw Fail(404, "Ссылка не найдена")
            l.revokedAt = l.revokedAt ?: now()
            c.done("Ссылка отозвана")
        }
        r.api("POST", "conversations/{id}/invite-links/{linkId}/regenerate") { c ->
            val me = c.me(); val conv = st.conv(c.id()); admin(conv, me)
            val l = conv.links.firstOrNull { it.id == c.id("linkId") } ?: throw Fail(404, "Ссылка не найдена")
            l.revokedAt = l.revokedAt ?: now()
            val fresh = InviteLink(st.newId("link"), token(10), me.id, l.maxUses, l.expiresAt?.takeIf { it > now() })
            conv.links += fresh
            c.ok(linkDto(st, fresh))
        }
        r.api("PUT", "conversations/{id}/draft") { c ->
            val me = c.me(); val conv = st.conv(c.id()); val m = st.member(conv, me)
            val b = c.body<SaveDraftRequest>()
            if (b.content.length > 4096) invalid("content", "Черновик: до 4096 символов")
            m.draft = if (b.content.isBlank() && b.replyToMessageId == null) null else DraftDto(b.content, b.replyToMessageId, iso(now()))
            rt.draft(me, conv)
            c.ok(DraftResponse(conv.id, m.draft))
        }
        r.api("GET", "conversations/{id}/stats") { c ->
            val me = c.me(); val conv = st.conv(c.id()); admin(conv, me)
            val week = now() - 7 * 86_400_000L
            val posts = st.visible(conv, null).filter { it.created >= week }
            c.ok(ChannelStatsDto(conv.members.size, conv.members.values.count { it.joined >= week },
                conv.members.values.count { it.joined >= now() - 30 * 86_400_000L },
                posts.sumOf { p -> conv.members.values.count { it.userId != p.userId && it.lastRead >= p.id } }))
        }
        r.api("GET", "conversations/{id}/scheduled") { c ->
            val me = c.me(); val conv = st.conv(c.id()); st.member(conv, me)
            c.ok(ScheduledListResponse(st.scheduled.values.filter { it.convId == conv.id && it.userId == me.id && it.status == "pending" }
                .sortedBy { it.sendAt }.map { scheduledDto(it) }))
        }
        r.api("POST", "conversations/{id}/scheduled") { c ->
            val me = c.me(); val conv = st.conv(c.id())
            if (!conv.canSend(me.id)) forbid("Нельзя писать в эту беседу")
            val b = c.body<CreateScheduledRequest>()
            if (b.content.isBlank() || b.content.length > 4096) invalid("content", "Текст: от 1 до 4096 символов")
            if (st.pendingScheduled(conv, me.id) >= 100) invalid("send_at", "Не больше 100 отложенных сообщений")
            val s = Scheduled(st.newId("scheduled"), me.id, conv.id, b.content, sendAt(b.sendAt), b.replyToMessageId)
            st.scheduled[s.id] = s
            rt.scheduledChanged(me.id, conv.id, st.pendingScheduled(conv, me.id))
            c.ok(ScheduledResponse(true, scheduledDto(s)))
        }
        r.api("PATCH", "scheduled-messages/{id}") { c ->
            val s = mine(st, c); if (s.status != "pending") invalid("status", "Сообщение уже отправлено")
            val b = c.body<UpdateScheduledRequest>()
            if (b.content.isBlank() || b.content.length > 4096) invalid("content", "Текст: от 1 до 4096 символов")
            s.content = b.content; s.sendAt = sendAt(b.sendAt)
            rt.scheduledChanged(s.userId, s.convId, st.pendingScheduled(st.conv(s.convId), s.userId))
            c.ok(ScheduledResponse(true, scheduledDto(s)))
        }
        r.api("DELETE", "scheduled-messages/{id}") { c ->
            val s = mine(st, c); st.scheduled.remove(s.id)
            rt.scheduledChanged(s.userId, s.convId, st.pendingScheduled(st.conv(s.convId), s.userId))
            c.done("Отменено")
        }
        r.api("POST", "scheduled-messages/{id}/send-now") { c ->
            val s = mine(st, c); if (s.status != "pending") invalid("status", "Сообщение уже отправлено")
            s.sendAt = now(); st.tick()
            c.ok(ScheduledResponse(s.status == "sent", scheduledDto(s)))
        }
    }
}
