/*
 * Stand-in for the app's server: calls. It keeps who is in which call, rings the other members
 * over realtime (CallStarted, CallAnswered, CallEnded), ends calls that ring out or go quiet, and
 * hands out signed room tokens. There is no media server here (the app's LiveKit is a stand-in
 * too), so the URL names one on the stand-in's host.
 */
package standin.server

import com.mirafen.data.remote.dto.CallConfig
import com.mirafen.data.remote.dto.CallEndResponse
import com.mirafen.data.remote.dto.CallPingResponse
import com.mirafen.data.remote.dto.CallStartResponse
import com.mirafen.data.remote.dto.CallStatsRequest
import com.mirafen.data.remote.dto.CallTokenResponse
import com.mirafen.data.remote.dto.EndCallRequest
import com.mirafen.data.remote.dto.PingCallRequest
import com.mirafen.data.remote.dto.StartCallRequest
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object Calls {
    private const val RING_TTL = 45

    private fun room(call: CallSession) = "conv-${call.convId}-${call.callId.take(8)}"

    /** A LiveKit-style access token (HS256 JWT) for this user and room. */
    private fun roomToken(st: State, call: CallSession, u: User): String {
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val head = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val body = b64.encodeToString(jsonOf(mapOf("iss" to "standin", "sub" to "user-${u.id}", "name" to u.name,
            "exp" to now() / 1000 + st.server.config.tokenTtl, "video" to mapOf("room" to room(call), "roomJoin" to true))).toByteArray())
        // A LiveKit token names an API key in iss and is signed with that key's secret, whereas
        // here iss is fixed and the HMAC key is the realtime secret.
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(st.server.realtime.secret.toByteArray(), "HmacSHA256")) }
        return "$head.$body.${b64.encodeToString(mac.doFinal("$head.$body".toByteArray()))}"
    }

    private fun tokenFor(st: State, call: CallSession, u: User) =
        CallTokenResponse("wss://${st.server.config.host}/rtc", roomToken(st, call, u), room(call), "user-${u.id}", call.mode)

    fun end(st: State, c: Conversation, by: Long?, reason: String) {
        val call = c.call ?: return
        c.call = null
        st.server.realtime.toUsers(c.members.keys, "CallEnded") {
            jsonOf(mapOf("conversation_id" to c.id, "call_id" to call.callId, "by_user_id" to by, "reason" to reason))
        }
        if (c.type == "private") {
            val caller = st.users[call.startedBy] ?: return
            val secs = call.answered?.let { (now() - it) / 1000 }
            Messages.system(st, c, caller, if (secs != null) "call_ended" else "call_missed",
                if (secs != null) "Звонок, ${secs / 60}:${"%02d".format(secs % 60)}" else "Пропущенный звонок",
                mapOf("mode" to call.mode, "duration" to (secs ?: 0), "reason" to reason))
        }
    }

    /** Calls that rang too long unanswered, or whose participants stopped pinging, end here. */
    fun expire(st: State, c: Conversation, t: Long) {
        val call = c.call ?: return
        call.participants.entries.removeIf { t - it.value > 30_000 }
        when {
            c.type == "private" && call.answered == null && t - call.started > RING_TTL * 1000L -> end(st, c, null, "timeout")
            call.participants.isEmpty() -> end(st, c, null, "empty")
        }
    }

    private fun reachable(st: State, uid: Long) = st.users[uid]?.let { st.server.realtime.isOnline(uid) || it.pushTokens.isNotEmpty() } == true

    fun routes(r: Routes) {
        val st = r.state
        r.api("GET", "calls/config") { c -> c.me(); c.ok(CallConfig(true, RING_TTL, st.server.config.tokenTtl)) }
        r.api("POST", "conversations/{id}/call/start") { c ->
            val me = c.me(); val conv = st.conv(c.id()); st.member(conv, me)
            if (conv.type != "private" && conv.type != "group") forbid("Звонки доступны в личных чатах и группах")
            val mode = c.body<StartCallRequest>().mode
            if (mode != "audio" && mode != "video") invalid("mode", "Режим: audio или video")
            val peer = st.peer(conv, me.id)
            if (peer != null) {
                if (me.id in peer.blocked || peer.id in me.blocked || peer.deleted) forbid("Звонок невозможен")
                if (!st.allows(peer, me, "inputPrivacyKeyPhoneCall")) forbid("${peer.name} ограничивает звонки")
                if (st.conversations.values.any { it.id != conv.id && it.call?.participants?.containsKey(peer.id) == true })
                    throw Fail(409, "Абонент занят")
            }
            val call = conv.call ?: CallSession(java.util.UUID.randomUUID().toString(), conv.id, mode, me.id).also { call ->
                conv.call = call
                st.server.realtime.toUsers(conv.members.keys - me.id, "CallStarted") { uid ->
                    jsonOf(mapOf("call_id" to call.callId, "conversation_id" to conv.id, "conversation_type" to conv.type,
                        "conversation_name" to st.title(conv, uid), "conversation_avatar" to st.users[uid]?.let { st.avatar(conv, it) },
                        "room" to room(call), "mode" to mode, "ring_ttl" to RING_TTL,
                        "caller" to mapOf("id" to me.id, "name" to me.name, "avatar" to me.avatar)))
                }
            }
            call.participants[me.id] = now()
            val t = tokenFor(st, call, me)
            c.ok(CallStartResponse(call.callId, t.url, t.token, t.room, t.identity, call.mode,
                conv.members.keys.any { it != me.id && reachable(st, it) }))
        }
        val token = { c: Call ->
            val me = c.me(); val conv = st.conv(c.id()); st.member(conv, me)
            val call = conv.call ?: throw Fail(404, "Звонок уже завершён")
            if (me.id !in call.participants && conv.type == "private" && call.answered == null && me.id != call.startedBy) {
                call.answered = now()
                st.server.realtime.toUsers(conv.members.keys, "CallAnswered") { jsonOf(mapOf("call_id" to call.callId, "conversation_id" to conv.id)) }
            }
            call.participants[me.id] = now()
            c.ok(tokenFor(st, call, me))
        }
        r.api("GET", "conversations/{id}/call/token", token)
        r.api("GET", "conversations/{id}/call/token/refresh", token)
        r.api("POST", "conversations/{id}/call/ping") { c ->
            val me = c.me(); val conv = st.conv(c.id())
            val call = conv.call?.takeIf { call -> c.body<PingCallRequest>().callId.let { it == null || it == call.callId } }
            if (call == null || me.id !in call.participants) return@api c.ok(CallPingResponse(false, false))
            call.participants[me.id] = now()
            c.ok(CallPingResponse(true, true))
        }
        r.api("POST", "conversations/{id}/call/end") { c ->
            val me = c.me(); val conv = st.conv(c.id()); st.member(conv, me)
            val b = c.body<EndCallRequest>()
            val call = conv.call?.takeIf { b.callId == null || it.callId == b.callId }
                ?: return@api c.ok(CallEndResponse(true, false, b.callId, null))
            call.participants.remove(me.id)
            if (conv.type == "private" || call.participants.isEmpty()) end(st, conv, me.id, b.reason ?: "hangup")
            c.ok(CallEndResponse(true, conv.call != null, call.callId, call.mode))
        }
        r.api("POST", "conversations/{id}/call/stats") { c ->
            val me = c.me(); st.member(st.conv(c.id()), me)
            val b = c.body<CallStatsRequest>()
            st.callStats += "user ${me.id} call ${b.callId}: ${b.duration}s, ${b.reconnects} reconnects, ice=${b.ice}, loss=${b.loss}, rtt=${b.rtt}"
            c.done()
        }
    }
}
