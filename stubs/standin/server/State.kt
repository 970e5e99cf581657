/*
 * Stand-in for the app's server: its in-memory state (users, sessions, sign-in tickets,
 * conversations, members, messages, invites, emoji, bots, calls, files, ...) and how each piece is
 * shown to a given viewer as the app's own DTOs. Nothing here is a canned answer: every DTO is
 * built from this state and the viewer's rights and privacy settings.
 */
package standin.server

import com.mirafen.data.remote.dto.ActiveCallDto
import com.mirafen.data.remote.dto.AttachmentDto
import com.mirafen.data.remote.dto.ChatFolderDto
import com.mirafen.data.remote.dto.ConversationDetailDto
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.DraftDto
import com.mirafen.data.remote.dto.EmojiCardDto
import com.mirafen.data.remote.dto.EmojiSetDto
import com.mirafen.data.remote.dto.ForwardedFromDto
import com.mirafen.data.remote.dto.InviteDto
import com.mirafen.data.remote.dto.LastMessageDto
import com.mirafen.data.remote.dto.LinkPreviewDto
import com.mirafen.data.remote.dto.MessageCardDto
import com.mirafen.data.remote.dto.MessageDto
import com.mirafen.data.remote.dto.PeerBirthdayDto
import com.mirafen.data.remote.dto.PinnedMessageDto
import com.mirafen.data.remote.dto.PollCardDto
import com.mirafen.data.remote.dto.PrivacyRuleDto
import com.mirafen.data.remote.dto.ReactionDto
import com.mirafen.data.remote.dto.ReplyMarkupDto
import com.mirafen.data.remote.dto.ReplyToDto
import com.mirafen.data.remote.dto.SystemEventDto
import com.mirafen.data.remote.dto.TodoCardDto
import com.mirafen.data.remote.dto.UserDto
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant

val random = SecureRandom()
fun now(): Long = System.currentTimeMillis()
fun iso(ms: Long?): String? = ms?.let { Instant.ofEpochMilli(it).toString() }
fun parseTime(s: String?): Long? = s?.trim()?.takeIf { it.isNotEmpty() }?.let { v ->
    runCatching { Instant.parse(v).toEpochMilli() }
        .recoverCatching { java.time.OffsetDateTime.parse(v).toInstant().toEpochMilli() }
        .recoverCatching { java.time.LocalDateTime.parse(v.replace(' ', 'T')).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() }
        .getOrNull()
}
fun token(n: Int): String {
    val abc = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
    return String(CharArray(n) { abc[random.nextInt(abc.length)] })
}
fun digits(n: Int): String = String(CharArray(n) { '0' + random.nextInt(10) })
fun sha256(s: String): String = MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

const val ALL = "privacyValueAllowAll"
const val CONTACTS = "privacyValueAllowContacts"
const val NOBODY = "privacyValueDisallowAll"
val PRIVACY_KEYS = listOf(
    "inputPrivacyKeyStatusTimestamp", "inputPrivacyKeyProfilePhoto", "inputPrivacyKeyPhoneCall",
    "inputPrivacyKeyChatInvite", "inputPrivacyKeyForwards", "inputPrivacyKeyPhoneNumber", "inputPrivacyKeyAbout",
    "inputPrivacyKeyBirthday", "inputPrivacyKeyAddedByPhone", "inputPrivacyKeyVoiceMessages",
)
val TTL_PERIODS = setOf(0, 60, 300, 3600, 86400, 604800, 2592000, 31536000)
val ROLE_RANK = mapOf("owner" to 0, "admin" to 1, "moderator" to 2, "member" to 3)

class User(val id: Long, var name: String) {
    var email: String? = null
    var phone: String? = null
    var passwordHash: String? = null
    var about: String? = null
    var birthday: PeerBirthdayDto? = null
    var avatar: String? = null
    var locale: String? = null
    var push = true
    var username: String? = null
    var lastSeen = now()
    var botOwnerId: Long? = null
    var botToken: String? = null
    val botUpdates = ArrayList<Pair<Long, String>>()
    var botCreated = now()
    var deleted = false
    /** A blocked account: every signed-in call answers 403 with the code "banned". */
    var banned = false
    var contactToken = token(12)
    var autoDelete = 0
    var invitedWith: Long? = null
    var pinned: List<Long> = emptyList()
    var archived: List<Long> = emptyList()
    var folders: List<ChatFolderDto> = emptyList()
    var quickReactions: List<Long>? = null
    var privacy: Map<String, List<PrivacyRuleDto>> = emptyMap()
    val blocked = LinkedHashSet<Long>()
    val installedSets = LinkedHashSet<Long>()
    val recentEmoji = ArrayList<Long>()
    val pushTokens = LinkedHashSet<String>()
    var pendingEmail: Pair<String, String>? = null
}

class Session(
    val id: Long, val userId: Long, val token: String, val device: String?, val platform: String?,
    val client: String?, val appVersion: String?, val ip: String?,
) {
    val created = now()
    var lastUsed = now()
}

/** One sign-in or sign-up in progress: what was typed, the code sent and how it went. */
class Ticket(val ticket: String, val identifier: String, val kind: String, var userId: Long?) {
    val created = now()
    var code: String? = null
    var codeExpires = 0L
    var sentAt = 0L
    var attempts = 0
    var passwordAttempts = 0
    var verified = false
    val region: String get() = if (kind == "phone" && identifier.startsWith("+7")) "ru" else "other"
}

class Member(val userId: Long, var role: String) {
    val joined = now()
    var lastRead = 0L
    var lastReadAt: Long? = null
    var mutedUntil: String? = null
    var draft: DraftDto? = null
    var clearedBefore = 0L
    var hidden = false
    val readMentions = HashSet<Long>()
    var noforwards = false
}

class InviteLink(val id: Long, var code: String, val creatorId: Long, val maxUses: Int, val expiresAt: Long?) {
    var uses = 0
    var revokedAt: Long? = null
    val usable get() = revokedAt == null && (expiresAt == null || expiresAt > now()) && (maxUses <= 0 || uses < maxUses)
}

class CallSession(val callId: String, val convId: Long, val mode: String, val startedBy: Long) {
    val started = now()
    var answered: Long? = null
    val participants = LinkedHashMap<Long, Long>() // user id -> last ping
}

class Conversation(val id: Long, var type: String, var name: String?) {
    val created = now()
    var description: String? = null
    var avatar: String? = null
    var username: String? = null
    var visibility: String = "private"
    var membersCanPin = false
    var noforwards = false
    var historyTtl = 0
    var call: CallSession? = null
    val members = LinkedHashMap<Long, Member>()
    val bans = LinkedHashMap<Long, Pair<Long, Long>>() // user id -> (ban id, time)
    val links = ArrayList<InviteLink>()
    val pins = ArrayList<Pair<Long, Long>>() // message id -> time
    val messages = ArrayList<Message>()

    fun role(uid: Long) = members[uid]?.role
    fun isAdmin(uid: Long) = role(uid) == "owner" || role(uid) == "admin"
    fun isMod(uid: Long) = isAdmin(uid) || role(uid) == "moderator"
    val ownerId: Long? get() = members.values.firstOrNull { it.role == "owner" }?.userId
    fun canSend(uid: Long) = uid in members && (type != "channel" || isAdmin(uid))
    fun canPin(uid: Long) = uid in members && when (type) {
        "group" -> membersCanPin || isMod(uid)
        "channel" -> isAdmin(uid)
        else -> true
    }
}

class Message(val id: Long, val convId: Long, val userId: Long?, var content: String?, var type: String) {
    val created = now()
    var attachments: List<AttachmentDto> = emptyList()
    var replyTo: Long? = null
    var editedAt: Long? = null
    var deleted = false
    val hiddenFor = HashSet<Long>()
    val reactions = LinkedHashMap<Long, Long>() // user id -> emoji id
    var forwarded: ForwardedFromDto? = null
    var poll: PollCardDto? = null
    val votes = LinkedHashMap<Long, List<Int>>() // user id -> options
    var todo: TodoCardDto? = null
    val done = LinkedHashMap<Int, Long>() // todo item id -> user id
    var clientId: String? = null
    var groupId: String? = null
    var mentions: List<Long> = emptyList()
    var silent = false
    var hideSender = false
    var system: SystemEventDto? = null
    var markup: ReplyMarkupDto? = null
    var expiresAt: Long? = null
    var previews: List<LinkPreviewDto>? = null
}

class Invite(val id: Long, val code: String, val ownerId: Long?, val maxUses: Int?, val expiresAt: Long?, val note: String?, val personal: Boolean) {
    var uses = 0
    var revokedAt: Long? = null
    val status: String get() = when {
        revokedAt != null -> "revoked"
        expiresAt != null && expiresAt <= now() -> "expired"
        maxUses != null && maxUses > 0 && uses >= maxUses -> "exhausted"
        else -> "active"
    }
}

class Emoji(val id: Long, val setId: Long, val shortcode: String, val unicode: String?, val imageUrl: String?)
class EmojiSet(val id: Long, var title: String, var slug: String, val authorId: Long?) {
    val emojis = ArrayList<Emoji>()
    var active = true
    val reports = ArrayList<Pair<Long, String>>()
    val system get() = authorId == null
}

class StoredFile(val id: Long, val name: String, val mime: String, val bytes: ByteArray, val ownerId: Long, var convId: Long?)
class Reminder(val id: Long, val userId: Long, val messageId: Long, val at: Long) { var status = "pending" }
class Scheduled(val id: Long, val userId: Long, val convId: Long, var content: String, var sendAt: Long, val replyTo: Long?) {
    var status = "pending"
    var error: String? = null
    var messageId: Long? = null
}
class VideoDownload(val id: Long, val userId: Long, val url: String, val provider: String?) {
    // The states the app's download chip reads: pending, downloading, then completed or failed.
    var status = "pending"
    var fileUrl: String? = null
    var title: String? = null
    var error: String? = null
}
class QrLogin(val token: String, val code: String, val device: String?, val platform: String?, val client: String?, val ip: String?) {
    val expires = now() + 5 * 60_000
    var approvedBy: Long? = null
    var declined = false
}

class State(val server: StandInServer) {
    private var nextId = HashMap<String, Long>()
    fun newId(kind: String): Long = ((nextId[kind] ?: 0L) + 1).also { nextId[kind] = it }

    val users = LinkedHashMap<Long, User>()
    val sessions = LinkedHashMap<Long, Session>()
    val tickets = HashMap<String, Ticket>()
    val codeLog = HashMap<String, ArrayList<Long>>() // identifier -> times codes were sent
    val conversations = LinkedHashMap<Long, Conversation>()
    val messages = HashMap<Long, Message>()
    val invites = LinkedHashMap<Long, Invite>()
    val emojiSets = LinkedHashMap<Long, EmojiSet>()
    val emojis = HashMap<Long, Emoji>()
    val files = HashMap<Long, StoredFile>()
    val reminders = LinkedHashMap<Long, Reminder>()
    val scheduled = LinkedHashMap<Long, Scheduled>()
    val downloads = LinkedHashMap<Long, VideoDownload>()
    val resets = HashMap<String, Pair<Long, Long>>() // reset token -> (user id, expiry)
    val qr = LinkedHashMap<String, QrLogin>()
    val callStats = ArrayList<String>()
    val callbackAnswers = HashMap<Long, Pair<String?, Boolean>>()

    init {
        // The standard reactions every client starts with: a system set of Unicode emoji.
        val set = EmojiSet(newId("set"), "Стандартные", "standard", null)
        listOf("👍" to "thumbs_up", "❤️" to "heart", "😂" to "joy", "😮" to "open_mouth", "😢" to "cry",
            "🙏" to "pray", "🔥" to "fire", "🎉" to "tada", "👎" to "thumbs_down", "👏" to "clap",
            "🤔" to "thinking", "😍" to "heart_eyes").forEach { (u, code) ->
            val e = Emoji(newId("emoji"), set.id, code, u, null)
            set.emojis += e
            emojis[e.id] = e
        }
        emojiSets[set.id] = set
        // Sign-up by a +7 number needs an invite; the first one comes from the server's log.
        val seed = Invite(newId("invite"), digits(8), null, null, null, "первый вход", false)
        invites[seed.id] = seed
    }

    fun logSeedInvite() = invites.values.filter { it.ownerId == null }.forEach {
        server.log("registration invite code (for +7 numbers): ${it.code}")
    }

    fun sessionByToken(t: String): Session? = sessions.values.firstOrNull { it.token == t }?.also {
        it.lastUsed = now()
        users[it.userId]?.lastSeen = now()
    }

    fun user(id: Long): User = users[id]?.takeIf { !it.deleted } ?: throw Fail(404, "Пользователь не найден")
    fun conv(id: Long): Conversation = conversations[id] ?: throw Fail(404, "Беседа не найдена")
    fun member(c: Conversation, u: User): Member = c.members[u.id] ?: throw Fail(403, "Вы не участник этой беседы")
    fun message(id: Long, viewer: User): Message {
        val m = messages[id] ?: throw Fail(404, "Сообщение не найдено")
        val c = conv(m.convId)
        if (!canRead(c, viewer) || !isVisible(m, c, viewer.id)) throw Fail(404, "Сообщение не найдено")
        return m
    }

    fun canRead(c: Conversation, u: User) = u.id in c.members || (c.visibility == "public" && c.type != "private" && u.id !in c.bans)
    fun isVisible(m: Message, c: Conversation, viewer: Long?) = !m.deleted && viewer !in m.hiddenFor &&
        m.id > (viewer?.let { c.members[it]?.clearedBefore } ?: 0L) && (m.expiresAt == null || m.expiresAt!! > now())
    fun visible(c: Conversation, viewer: Long?): List<Message> = c.messages.filter { isVisible(it, c, viewer) }

    fun peer(c: Conversation, me: Long): User? =
        if (c.type == "private") c.members.keys.firstOrNull { it != me }?.let { users[it] } else null
    fun privateBetween(a: Long, b: Long): Conversation? = conversations.values.firstOrNull {
        it.type == "private" && it.members.keys == setOf(a, b)
    }
    fun savedOf(u: Long): Conversation? = conversations.values.firstOrNull { it.type == "saved" && u in it.members }

    /** A "contact" of [owner]: someone [owner] has written to in a private chat. */
    fun isContact(owner: User, other: User): Boolean =
        privateBetween(owner.id, other.id)?.messages?.any { it.userId == owner.id && !it.deleted } == true

    fun allows(owner: User, viewer: User?, key: String): Boolean {
        if (viewer == null) return false
        if (viewer.id == owner.id) return true
        val rules = owner.privacy[key] ?: return true
        if (rules.any { it.kind == "privacyValueDisallowUsers" && it.users.any { u -> u.userId == viewer.id } }) return false
        if (rules.any { it.kind == "privacyValueAllowUsers" && it.users.any { u -> u.userId == viewer.id } }) return true
        return when (rules.firstOrNull { it.kind in setOf(ALL, CONTACTS, NOBODY) }?.kind ?: ALL) {
            NOBODY -> false
            CONTACTS -> isContact(owner, viewer)
            else -> true
        }
    }

    fun online(u: User) = server.realtime.isOnline(u.id) || now() - u.lastSeen < 60_000

    fun userDto(u: User, viewer: User?): UserDto {
        val self = viewer?.id == u.id
        val seen = if (online(u)) now() else u.lastSeen
        val showSeen = allows(u, viewer, "inputPrivacyKeyStatusTimestamp")
        val ago = now() - seen
        return UserDto(
            id = u.id,
            name = if (u.deleted) "Удалённый аккаунт" else u.name,
            email = if (self) u.email else null,
            avatar = u.avatar?.takeIf { allows(u, viewer, "inputPrivacyKeyProfilePhoto") },
            phone = u.phone?.takeIf { allows(u, viewer, "inputPrivacyKeyPhoneNumber") },
            about = u.about?.takeIf { allows(u, viewer, "inputPrivacyKeyAbout") },
            birthday = u.birthday?.takeIf { allows(u, viewer, "inputPrivacyKeyBirthday") },
            locale = if (self) u.locale else null,
            pushNotificationsEnabled = if (self) u.push else null,
            lastSeenAt = if (showSeen && !u.deleted) iso(seen) else null,
            lastSeenBucket = if (showSeen || u.deleted) null else when {
                ago < 3 * 86_400_000L -> "recently"
                ago < 7 * 86_400_000L -> "week"
                ago < 30 * 86_400_000L -> "month"
                else -> "long_ago"
            },
            viaGoogle = if (self) false else null,
        )
    }

    fun title(c: Conversation, viewer: Long): String? = when (c.type) {
        "private" -> peer(c, viewer)?.let { if (it.deleted) "Удалённый аккаунт" else it.name }
        "saved" -> "Избранное"
        else -> c.name
    }
    fun avatar(c: Conversation, viewer: User): String? =
        if (c.type == "private") peer(c, viewer.id)?.let { userDto(it, viewer).avatar } else c.avatar
    fun shareUrl(c: Conversation) = if (c.type == "channel" || c.type == "group")
        "${server.origin}/c/${c.username?.takeIf { c.visibility == "public" } ?: c.id}" else null

    /** "[фото] caption": the kind tags the app's previews read. */
    fun previewText(m: Message): String {
        val kinds = m.attachments.map {
            when (it.type) { "image" -> "фото"; "video" -> "видео"; "audio" -> if (it.isVoice) "голосовое" else "аудио"; else -> "файл" }
        }.distinct().take(3).joinToString(" ") { "[$it]" }
        val text = m.poll?.question ?: m.todo?.title ?: m.content.orEmpty()
        return listOf(kinds, text).filter { it.isNotBlank() }.joinToString(" ")
    }

    fun unread(c: Conversation, viewer: Long): List<Message> {
        val me = c.members[viewer] ?: return emptyList()
        return visible(c, viewer).filter { it.id > me.lastRead && it.userId != viewer }
    }
    fun unreadMentions(c: Conversation, viewer: Long): List<Message> {
        val me = c.members[viewer] ?: return emptyList()
        return unread(c, viewer).filter { viewer in it.mentions && it.id !in me.readMentions }
    }
    fun pendingScheduled(c: Conversation, viewer: Long) = scheduled.values.count { it.convId == c.id && it.userId == viewer && it.status == "pending" }
    fun blockedEither(c: Conversation, viewer: User): Boolean =
        peer(c, viewer.id)?.let { it.id in viewer.blocked || viewer.id in it.blocked } == true
    fun peerNoforwards(c: Conversation, viewer: Long) = c.members.values.any { it.userId != viewer && it.noforwards }
    fun noforwards(c: Conversation) = c.noforwards || c.members.values.any { it.noforwards }

    fun conversationDto(c: Conversation, viewer: User): ConversationDto {
        val me = c.members[viewer.id]
        val last = visible(c, viewer.id).lastOrNull()
        val peer = peer(c, viewer.id)
        val peerDto = peer?.let { userDto(it, viewer) }
        return ConversationDto(
            id = c.id, name = title(c, viewer.id), type = c.type, avatar = avatar(c, viewer), description = c.description,
            lastMessage = last?.let {
                LastMessageDto(it.id, previewText(it), iso(it.created), senderName(it, c), it.type, it.system)
            },
            unreadCount = unread(c, viewer.id).size,
            membersCount = c.members.size,
            isJoined = me != null,
            mutedUntil = me?.mutedUntil,
            username = c.username,
            visibility = c.visibility,
            shareUrl = shareUrl(c),
            peerUserId = peer?.id,
            peerLastSeenAt = peerDto?.lastSeenAt,
            peerLastSeenBucket = peerDto?.lastSeenBucket,
            historyTtl = c.historyTtl,
            noforwards = noforwards(c),
            myNoforwards = me?.noforwards ?: false,
            peerNoforwards = peerNoforwards(c, viewer.id),
            blocked = blockedEither(c, viewer),
            draft = me?.draft,
            scheduledCount = pendingScheduled(c, viewer.id),
            unreadMentionsCount = unreadMentions(c, viewer.id).size,
        )
    }

    fun pinnedDtos(c: Conversation, viewer: Long): List<PinnedMessageDto> = c.pins.reversed().mapNotNull { (id, at) ->
        messages[id]?.takeIf { isVisible(it, c, viewer) }?.let { PinnedMessageDto(it.id, previewText(it), it.type, iso(at)) }
    }

    fun detailDto(c: Conversation, viewer: User): ConversationDetailDto {
        val dto = conversationDto(c, viewer)
        return ConversationDetailDto(
            id = c.id, name = dto.name, type = c.type, avatar = dto.avatar,
            userRole = c.role(viewer.id), isOwner = c.role(viewer.id) == "owner",
            canSendMessages = c.canSend(viewer.id) && !dto.blocked,
            membersCanPin = c.membersCanPin, canPin = c.canPin(viewer.id),
            pinnedMessages = pinnedDtos(c, viewer.id),
            peerUserId = dto.peerUserId, peerLastSeenAt = dto.peerLastSeenAt, peerLastSeenBucket = dto.peerLastSeenBucket,
            membersReadAt = if (c.type == "channel") null else c.members.values.filter { it.userId != viewer.id && it.lastReadAt != null }
                .associate { it.userId.toString() to iso(it.lastReadAt)!! },
            unreadCount = dto.unreadCount, historyTtl = c.historyTtl, noforwards = dto.noforwards,
            myNoforwards = dto.myNoforwards, peerNoforwards = dto.peerNoforwards, blocked = dto.blocked,
            canChangePolicy = c.type == "private" || c.isAdmin(viewer.id),
            activeCall = c.call?.takeIf { c.type != "private" }?.let { ActiveCallDto(it.callId, it.mode) },
            unreadMentionsCount = dto.unreadMentionsCount,
        )
    }

    fun senderName(m: Message, c: Conversation): String? =
        if (m.hideSender || (c.type == "channel" && m.userId != null)) c.name else m.userId?.let { users[it]?.name }

    fun reactionDtos(m: Message, viewer: Long?): List<ReactionDto> =
        m.reactions.entries.groupBy { it.value }.mapNotNull { (emojiId, who) ->
            val e = emojis[emojiId] ?: return@mapNotNull null
            val set = emojiSets[e.setId]
            ReactionDto(
                emojiId = e.id, setId = e.setId, setTitle = set?.title, setActive = set?.active ?: true,
                shortcode = e.shortcode, kind = if (e.unicode != null) "unicode" else "custom",
                unicode = e.unicode, imageUrl = e.imageUrl, count = who.size,
                me = viewer?.let { v -> who.any { it.key == v } },
            )
        }

    /** Per voter, a number only that voter can match in an anonymous poll. */
    fun voteToken(m: Message, uid: Long): Long = sha256("${server.realtime.secret}:${m.id}:$uid").take(12).toLong(16)

    fun cardDto(m: Message, viewer: Long?): MessageCardDto? {
        val poll = m.poll?.let { p ->
            val anonymous = p.anonymous ?: true
            val seesAnswers = p.closed || (viewer != null && viewer in m.votes)
            val byOption = p.options.indices.associate { i ->
                i.toString() to m.votes.filter { i in it.value }.keys.map { if (anonymous) voteToken(m, it) else it }
            }
            p.copy(
                votes = byOption,
                correct = if (p.quiz && !seesAnswers) emptyList() else p.correct,
                meToken = viewer?.let { if (anonymous) voteToken(m, it) else it },
                voters = if (anonymous) null else p.options.indices.associate { i ->
                    i.toString() to buildJsonArray {
                        m.votes.filter { i in it.value }.keys.forEach { uid ->
                            add(buildJsonObject { put("id", uid); put("name", users[uid]?.name ?: "") })
                        }
                    }
                },
            )
        }
        val todo = m.todo?.let { t ->
            t.copy(completed = m.done.entries.associate { (item, uid) -> item.toString() to listOf(uid) })
        }
        return if (poll == null && todo == null) null else MessageCardDto(poll, todo)
    }

    fun messageDto(m: Message, viewer: User?): MessageDto {
        val c = conv(m.convId)
        val vid = viewer?.id
        val own = vid != null && vid == m.userId
        val readers = c.members.values.filter { it.userId != m.userId && it.lastRead >= m.id }
        val reply = m.replyTo?.let { messages[it] }?.let { r ->
            val gone = !isVisible(r, c, vid)
            ReplyToDto(r.id, if (gone) null else r.content, r.type, if (gone) emptyList() else r.attachments,
                r.userId?.let { users[it] }?.let { userDto(it, viewer) }, gone)
        }
        return MessageDto(
            id = m.id, content = m.content, type = m.type, attachments = m.attachments, linkPreviews = m.previews,
            replyTo = reply,
            user = if (m.hideSender && !own) null else m.userId?.let { users[it] }?.let { userDto(it, viewer) },
            createdAt = iso(m.created), editedAt = iso(m.editedAt),
            canDelete = vid != null && (own || c.type == "private" || c.type == "saved" || c.isMod(vid)),
            isOwn = own,
            readReceipt = if (own) (if (readers.isNotEmpty()) "read" else "sent") else null,
            conversationId = m.convId, clientId = if (own) m.clientId else null,
            reactions = reactionDtos(m, vid), forwardedFrom = m.forwarded,
            viewsCount = if (c.type == "channel") readers.size + 1 else null,
            permalink = "${server.origin}/c/${c.username?.takeIf { c.visibility == "public" } ?: c.id}/${m.id}",
            groupId = m.groupId, card = cardDto(m, vid), replyMarkup = m.markup, expiresAt = iso(m.expiresAt),
            system = m.system, mentions = m.mentions, silent = m.silent,
        )
    }

    fun emojiDto(e: Emoji) = EmojiCardDto(e.id, e.setId, e.shortcode, if (e.unicode != null) "unicode" else "custom", e.unicode, e.imageUrl)
    fun setDto(s: EmojiSet, viewer: User) = EmojiSetDto(
        id = s.id, title = s.title, slug = s.slug, isSystem = s.system, emojis = s.emojis.map { emojiDto(it) },
        installed = s.system || s.id in viewer.installedSets || s.authorId == viewer.id,
        emojiCount = s.emojis.size, isActive = s.active,
        author = s.authorId?.let { users[it] }?.let { userDto(it, viewer) },
    )
    fun inviteDto(i: Invite, viewer: User) = InviteDto(
        id = i.id, code = i.code, note = i.note, maxUses = i.maxUses, usesCount = i.uses, status = i.status,
        isActive = i.status == "active", isUsable = i.status == "active", revokedAt = iso(i.revokedAt),
        invitedUsers = users.values.filter { it.invitedWith == i.id }.map { userDto(it, viewer) },
    )

    /** Runs each second: scheduled messages, disappearing messages, calls that rang out, reminders. */
    fun tick() = synchronized(this) {
        val t = now()
        scheduled.values.filter { it.status == "pending" && it.sendAt <= t }.forEach { s ->
            val c = conversations[s.convId]
            val u = users[s.userId]
            if (c == null || u == null || !c.canSend(u.id)) {
                s.status = "failed"; s.error = "Нельзя отправить сообщение в эту беседу"
            } else {
                val m = Messages.post(this, c, u) { it.content = s.content; it.replyTo = s.replyTo }
                s.status = "sent"; s.messageId = m.id
            }
            server.realtime.scheduledChanged(s.userId, s.convId, pendingScheduled(conv(s.convId), s.userId))
        }
        messages.values.filter { !it.deleted && it.expiresAt != null && it.expiresAt!! <= t }.forEach {
            it.deleted = true
            server.realtime.messageDeleted(conv(it.convId), it)
        }
        conversations.values.forEach { c -> Calls.expire(this, c, t) }
        reminders.values.filter { it.status == "pending" && it.at <= t }.forEach {
            it.status = "done"
            server.log("reminder ${it.id} for user ${it.userId}: message ${it.messageId} is due")
        }
        downloads.values.filter { it.status == "pending" || it.status == "downloading" }.forEach { Extras.advanceDownload(this, it) }
    }
}
