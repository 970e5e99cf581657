/*
 * Keeps one Pusher websocket connection to the chat server, signs private channel joins through an
 * HTTP call, and turns incoming channel events into typed events on RealtimeBus. connect() loads
 * the broadcasting config from MinChatApi, creates the Pusher instance and reports its connection
 * states to the bus. subscribe() binds event names on a private channel and records the channel in
 * a map keyed by name. Every delivered event passes through SubscribeCallback into handleEvent,
 * which parses the JSON payload once and publishes one bus event per known event name.
 * disconnect() drops the Pusher instance and every recorded channel, so channels must be
 * subscribed again after connect() or reconnect().
 */
package realtime

import app.auth.AuthUrls
import app.auth.MinChatApi
import app.emoji.sync.AuthTokenStore
import com.mirafen.data.remote.dto.AttachmentDto
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.DraftDto
import com.mirafen.data.remote.dto.LinkPreviewDto
import com.mirafen.data.remote.dto.MessageCardDto
import com.mirafen.data.remote.dto.MessageDto
import com.mirafen.data.remote.dto.PinnedMessageDto
import com.mirafen.data.remote.dto.ReactionDto
import com.mirafen.data.remote.dto.ReplyMarkupDto
import com.pusher.client.AuthorizationFailureException
import com.pusher.client.ChannelAuthorizer
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.Channel
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionStateChange
import com.pusher.client.connection.ConnectionState as PusherConnectionState
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import logging.Log2 as Log
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Holds at most one live Pusher instance at a time. Callers are expected to call connect() before
 * subscribe(), because subscribe() returns early while pusher is null.
 */
class RealtimeClient(
    private val api: MinChatApi,
    private val tokenStore: AuthTokenStore,
    private val okHttpClient: OkHttpClient,
    private val json: Json,
    private val bus: RealtimeBus,
){
    /**
     * Non-null from the moment connect() builds an instance until disconnect() clears it.
     * Listeners compare against it by identity so that callbacks from an instance already replaced
     * are ignored.
     */
    var pusher: Pusher? = null
    /**
     * Channels keyed by channel name, added when a subscription is requested rather than when it
     * succeeds. Entries are removed on authentication failure and cleared on disconnect.
     */
    private val subscriptions = mutableMapOf<String, Channel>()

    /**
     * Pusher calls this for each private channel it joins and sends the returned string to the
     * socket server as the channel's auth. Throwing AuthorizationFailureException makes Pusher
     * report an authentication failure, which reaches SubscribeCallback.onAuthenticationFailure.
     */
    private val authorizer = object : ChannelAuthorizer{
        override fun authorize(
            channelName: String?,
            socketId: String?
        ): String? {
            // The server signs the socket for the channel when the bearer token may join it; its
            // JSON answer ({"auth": ...}) goes to Pusher as it is.
            val body = FormBody.Builder()
                .add("socket_id", socketId.orEmpty())
                .add("channel_name", channelName.orEmpty())
                .build()
            // The path starts with a slash, so resolve() replaces any path already on the base
            // URL. The Authorization header is added only when the stored token is non-null and
            // non-blank. Without it the server is expected to refuse, which then fails through the
            // non-success check below.
            val request = Request.Builder()
                .url(AuthUrls.baseUrl.resolve("/broadcasting/auth")!!)
                .post(body)
                .apply { tokenStore.getToken()?.takeIf { it.isNotBlank() }?.let { header("Authorization", "Bearer $it") } }
                .build()
            // execute() is a blocking call on whatever thread Pusher uses for authorization, and
            // use{} closes the response on every path, including the throw.
            try {
                okHttpClient.newCall(request).execute().use { response ->
                    val text = response.body?.string()
                    // A 2xx response with an empty or whitespace-only body counts as a failure,
                    // because Pusher cannot join the channel with a blank auth string.
                    if (!response.isSuccessful || text.isNullOrBlank()) {
                        throw AuthorizationFailureException("broadcasting/auth $channelName: HTTP ${response.code}")
                    }
                    return text
                }
            } catch (e: IOException) {
                // Network errors such as timeouts or refused connections are wrapped, so Pusher
                // sees the same exception type as for an HTTP rejection.
                throw AuthorizationFailureException(e)
            }
        }

    }




    /**
     * Returns true once a connection attempt has started, not once it is connected; connection
     * progress arrives later through bus states. A second call while an instance exists returns
     * true at once, even if that instance is disconnected. Call reconnect() to get a fresh
     * instance.
     */
    suspend fun connect(): Boolean {
        if (pusher != null) return true

        Log.i("[realtime] connect() called")

        // CancellationException is rethrown so the caller's coroutine cancellation still
        // propagates. Any other failure is logged and treated like a missing config, so connect()
        // returns false instead of throwing.
        val cfg = try {
            api.getBroadcastingClientConfig()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Log.e("[realtime] broadcastConfig() failed", t)
            null
        }
        // A config that is disabled, or that lacks a key or host, leaves pusher null and the bus
        // state unchanged. It returns false, so later subscribe() calls do nothing.
        if (cfg == null || !cfg.enabled || cfg.key.isNullOrBlank() || cfg.host.isNullOrBlank()) {
            Log.i("[realtime] broadcasting disabled (cfg=$cfg)")
            return false
        }

        // TLS is on only when the scheme is exactly "https". For example, a null scheme gives
        // https, TLS and port 443, while "http" with no port gives port 80.
        val scheme = cfg.scheme ?: "https"
        val tlsEnabled = scheme == "https"
        val port = cfg.port ?: if (tlsEnabled) 443 else 80

        Log.i(
            "[realtime] connecting host=${cfg.host} port=$port tls=$tlsEnabled",
        )

        // The same port is used for both the ws and wss settings, so only the TLS flag decides
        // which one is used.
        val options =
            PusherOptions()
            .apply {
                setChannelAuthorizer(this@RealtimeClient.authorizer)
                setHost(cfg.host)
                setWsPort(port)
                setWssPort(port)
                setUseTLS(tlsEnabled)
                // A ping is sent after 20 s without traffic, and the connection is treated as lost
                // if no pong comes within 8 s. Reconnection is retried without limit, with waits
                // growing to at most 30 s.
                setActivityTimeout(20_000L)
                setPongTimeout(8_000L)
                setMaxReconnectionAttempts(Int.MAX_VALUE)
                setMaxReconnectGapInSeconds(30)

            }

        // Set before the Pusher instance exists, so bus observers see CONNECTING even though the
        // first state callback has not arrived yet.
        bus.setState(ConnectionState.CONNECTING)

        val p = Pusher(cfg.key, options)
        // Stored before p.connect() so that the identity checks in the listener already match when
        // the first callback fires.
        pusher = p

        p.connect(
            object : ConnectionEventListener{
                override fun onConnectionStateChange( change: ConnectionStateChange?) {
                    // After disconnect() or reconnect(), pusher is null or a newer instance. Late
                    // callbacks from this old instance are dropped so they cannot overwrite the
                    // current state.
                    if (pusher !== p) return
                    // Map the pusher type to our model
                    val mappedState =
                        when (change?.currentState) {
                            PusherConnectionState.CONNECTED -> ConnectionState.CONNECTED
                            PusherConnectionState.CONNECTING -> ConnectionState.CONNECTING
                            PusherConnectionState.RECONNECTING -> ConnectionState.CONNECTING
                            PusherConnectionState.DISCONNECTING -> ConnectionState.DISCONNECTED
                            else -> ConnectionState.DISCONNECTED
                        }
                    bus.setState(mappedState)
                }

                override fun onError( message: String?,  code: String?,  e: Exception?) {
                    // Errors are reported as DISCONNECTED, although Pusher's own reconnection may
                    // later send CONNECTING or CONNECTED for the same instance.
                    if (pusher !== p) return
                    Log.w(
                        "[realtime] pusher onError code=$code message=$message exception=$e",
                    )
                    bus.setState(ConnectionState.DISCONNECTED)
                }
            },
            PusherConnectionState.ALL,
            )
        // Registered for every Pusher state, so the bus hears each transition, not just connect
        // and disconnect.
        return true
    }

    /**
     * Disconnect from Pusher.
     */
    fun disconnect() {
        // Pusher.disconnect() is called only when the connection is not already disconnecting or
        // disconnected. Any exception is swallowed, so the cleanup that follows runs in every
        // case.
        try {
            val pusherRef = pusher
            if (pusherRef != null && pusherRef.connection.state != PusherConnectionState.DISCONNECTING && pusherRef.connection.state != PusherConnectionState.DISCONNECTED) {
                pusherRef.disconnect()
            }
        } catch (_: Throwable) {
            // Ignore disconnect failures
        }
        // Clearing the reference first makes the listener's identity check reject any further
        // callbacks from the old instance. Clearing the map means no channel is treated as
        // subscribed after the next connect().
        pusher = null
        subscriptions.clear()
        bus.setState(ConnectionState.DISCONNECTED)
    }

    /**
     * Reconnect to Pusher.
     */
    suspend fun reconnect() {
        // The old instance is torn down before the config is fetched again. If connect() then
        // returns false, the client stays disconnected, and that result is not returned to the
        // caller.
        Log.i(
            "[realtime] reconnect() requested (state=${pusher?.connection?.state})",
        )
        disconnect()
        connect()
    }

    /**
     * Check if connected to Pusher.
     */
    val isConnected: Boolean
        get() = pusher?.connection?.state == PusherConnectionState.CONNECTED

    /**
     * Subscribe to a private channel.
     */
    fun subscribe(
        channelName: String,
        events: List<String>,
        isPresence: Boolean = false,
    ) {
        // Subscribing before connect() is only logged and ignored; no request is queued for later.
        val p = pusher
        if (p == null) {
            Log.w(
                "[realtime] subscribe($channelName) skipped: pusher not initialized",
            )
            return
        }

        // If already subscribed, reuse
        if (subscriptions.containsKey(channelName)) {
            // A repeat call for a channel that is already recorded is a no-op, unless isPresence
            // is true. In that case the channel is left and subscribed again below. For example,
            // calling subscribe("private-conversation.7", events) twice binds the events only
            // once.
            if (!isPresence) return
            // Otherwise leave and rejoin the channel.
            try {
                // Unsubscribe errors are ignored so the channel can still be subscribed again
                // below.
                p.unsubscribe(channelName)
            } catch (_: Throwable) {
            }
            subscriptions.remove(channelName)
        }

        // The callback keeps the channel name so that an authentication failure can remove exactly
        // this entry.
        val callback = SubscribeCallback(channelName)


        val channel: Channel? =
            try {
                // Only the listed event names are bound on the channel; events with other names
                // are not delivered to the callback.
                p.subscribePrivate(channelName, callback, *events.toTypedArray())
            } catch (t: Throwable) {
                Log.e(
                    "[realtime] subscribe failed: $channelName",
                    t,
                )
                null
            }

        // When subscribePrivate throws, nothing is recorded, so a later subscribe() with the same
        // name tries again.
        if (channel != null) {
            subscriptions[channelName] = channel
            Log.d(
                "[realtime] subscribe requested: $channelName events=$events",
            )
        }
    }

    /** The signed-in user's own channel: new chats, calls, mutes, drafts and session events. */
    fun subscribePrivateUser(userId: Long?) {
        // A null id means no channel is requested at all.
        if (userId == null) {
            Log.w("[realtime] user channel skipped: no current user")
            return
        }
        // The channel name is built from the id, so user 42 gives "private-user.42".
        subscribe("private-user.$userId", USER_EVENTS)
    }

    /**
     * Inner class, so it can reach handleEvent, pusher and subscriptions of the owning client.
     */
    private inner class SubscribeCallback(
        private val channelName: String,
    ) : PrivateChannelEventListener {
        override fun onEvent(event: PusherEvent) {
            // Events with an empty name are dropped here; a null name is dropped later in
            // handleEvent.
            if (event.eventName == "") return
            handleEvent(event)
        }

        override fun onSubscriptionSucceeded(channelName: String?) {
            Log.d("[realtime] subscribe() success: $channelName")

        }

        /**
         * The channel is dropped from subscriptions, so a later subscribe() to it retries.
         */
        override fun onAuthenticationFailure(message: String?, e: Exception?) {
            // Unsubscribing also detaches this listener from the Pusher instance, so the channel
            // can be joined fresh.
            Log.w("[realtime] authentication failed for $channelName: $message")
            try {
                pusher?.unsubscribe(channelName)
            } catch (_: Throwable) {
            }
            subscriptions.remove(channelName)
        }
    }


    /**
     * A null event name or null data drops the event silently. runCatching is inline, so each
     * "return" inside its blocks exits handleEvent without publishing anything. Every exception
     * thrown while building a bus event is logged with the event name and not rethrown.
     */
    private fun handleEvent(event: PusherEvent) {
        val eventName = event.eventName ?: return
        val data = event.data ?: return

        Log.d(
            "[realtime] event: $eventName on ${event.channelName}",
        )

        // The payload is parsed once and shared by all branches. A payload that is not valid JSON,
        // or is a JSON array or primitive, gives null here.
        val root: JsonObject? = runCatching { json.parseToJsonElement(data).jsonObject }.getOrNull()

        when (eventName) {
            "MessageSent" -> {
                // The full message is decoded from the raw string, not from root. root only serves
                // as a check that the payload is a JSON object.
                if (root == null) return
                runCatching {
                    val dto: MessageDto =
                        json.decodeFromString<MessageDto>(data)
                    bus.publish(
                        MessageSent(message = dto)
                    )
                }.onFailure { t ->
                    Log.w("[realtime] failed to parse MessageSent", t)
                }
            }

            "MessageUpdated" -> {
                // Optional fields are decoded in their own runCatching, so a malformed
                // link_previews, attachments, card or reply_markup becomes null without dropping
                // the whole update.
                runCatching {
                    val obj = root ?: return
                    bus.publish(
                        MessageUpdated(
                            conversationId = root.getLong("conversation_id"),
                            messageId = root.getLong("id"),
                            content = obj["content"]?.jsonPrimitive?.contentOrNull,
                            editedAt = obj["edited_at"]?.jsonPrimitive?.contentOrNull,
                            linkPreviews = obj["link_previews"]?.let {
                                // A list that does not match LinkPreviewDto makes this field null,
                                // while the other fields are still published.
                                runCatching { json.decodeFromJsonElement(ListSerializer(LinkPreviewDto.serializer()), it) }.getOrNull()
                            },
                            attachments = obj["attachments"]?.let {
                                runCatching { json.decodeFromJsonElement(ListSerializer(AttachmentDto.serializer()), it) }.getOrNull()
                            },
                            type = obj["type"]?.jsonPrimitive?.contentOrNull,
                            card = obj["card"]?.let {
                                runCatching { json.decodeFromJsonElement(MessageCardDto.serializer(), it) }.getOrNull()
                            },
                            replyMarkup = obj["reply_markup"]?.let {
                                // An explicit JSON null here fails decoding, because the
                                // serializer is not nullable, and gives null.
                                runCatching { json.decodeFromJsonElement(ReplyMarkupDto.serializer(), it) }.getOrNull()
                            },
                            replyMarkupPresent = obj.containsKey("reply_markup"),
                        ),
                    )
                }.onFailure { t ->
                    Log.w("[realtime] failed to parse MessageUpdated", t)
                }
            }

            "MessageDeleted" -> {
                // getLong falls back to 0, so a payload without conversation_id or id is still
                // published with ids of 0.
                runCatching {
                    val obj = root ?: return
                    bus.publish(
                        MessageDeletedEvent(
                            conversationId = root.getLong("conversation_id"),
                            messageId = root.getLong("id"),
                        ),
                    )
                }.onFailure { t ->
                    Log.w("[realtime] failed to parse MessageDeleted", t)
                }
            }

            "ConversationCreated" -> {
                // A payload that does not match ConversationDto is logged and nothing is
                // published.
                if (root == null) return
                runCatching {
                    val dto: ConversationDto =
                        json.decodeFromString<ConversationDto>(data)
                    bus.publish(
                        ConversationCreated(conversation = dto)
                    )
                }.onFailure { t ->
                    Log.w(
                        "[realtime] failed to parse ConversationCreated",
                        t,
                    )
                }
            }

            "ConversationUpdated" -> {
                // This event carries the conversation id in "id", not in "conversation_id".
                runCatching {
                    val obj = root ?: return
                    bus.publish(
                        ConversationUpdated(
                            conversationId = root.getLong("id"),
                            name = obj["name"]?.jsonPrimitive?.contentOrNull,
                            avatar = obj["avatar"]?.jsonPrimitive?.contentOrNull,
                            description = obj["description"]?.jsonPrimitive?.contentOrNull,
                            type = obj["type"]?.jsonPrimitive?.contentOrNull,
                            userRole = obj["user_role"]?.jsonPrimitive?.contentOrNull,
                            isOwner = obj["is_owner"]?.jsonPrimitive?.contentOrNull?.toBooleanStrictOrNull(),
                            canSendMessages = obj["can_send_messages"]?.jsonPrimitive?.contentOrNull?.toBooleanStrictOrNull(),
                            membersCanPin = obj["members_can_pin"]?.jsonPrimitive?.contentOrNull?.toBooleanStrictOrNull(),
                            canPin = obj["can_pin"]?.jsonPrimitive?.contentOrNull?.toBooleanStrictOrNull(),
                        ),
                    )
                }.onFailure { t ->
                    Log.w(
                        "[realtime] failed to parse ConversationUpdated",
                        t,
                    )
                }
            }

            "ConversationDeleted" -> {
                runCatching {
                    val obj = root ?: return
                    // Published as ConversationRemoved, keyed by the payload's "id".
                    bus.publish(ConversationRemoved(id = root.getLong("id")))
                }.onFailure { t ->
                    Log.w(
                        "[realtime] failed to parse ConversationDeleted",
                        t,
                    )
                }
            }

            "ConversationMuted" -> {
                runCatching {
                    val obj = root ?: return
                    // muted_until is passed on as text without parsing; a missing value or JSON
                    // null gives null.
                    bus.publish(
                        ConversationMuted(
                            conversationId = root.getLong("conversation_id"),
                            mutedUntil = obj["muted_until"]?.jsonPrimitive?.contentOrNull,
                        ),
                    )
                }.onFailure { t ->
                    Log.w(
                        "[realtime] failed to parse ConversationMuted",
                        t,
                    )
                }
            }

            "DraftUpdated" -> {
                runCatching {
                    val obj = root ?: return
                    // A missing draft, a JSON null or any non-object value gives no draft object.
                    // Decoding is then skipped and the event is published with draft null.
                    val draftObj = obj["draft"] as? kotlinx.serialization.json.JsonObject
                    val draft =
                        draftObj?.let {
                            // A draft object that does not match DraftDto also becomes null
                            // instead of dropping the event.
                            runCatching { json.decodeFromJsonElement(DraftDto.serializer(), it) }.getOrNull()
                        }
                    bus.publish(
                        DraftUpdated(
                            conversationId = root.getLong("conversation_id"),
                            draft = draft,
                        ),
                    )
                }.onFailure { t ->
                    Log.w(
                        "[realtime] failed to parse DraftUpdated",
                        t,
                    )
                }
            }

            "ScheduledMessagesUpdated" -> {
                runCatching {
                    val obj = root ?: return
                    bus.publish(
                        ScheduledMessagesUpdated(
                            conversationId = root.getLong("conversation_id"),
                            pendingCount = root.getLongOrNull("pending_count")?.toInt() ?: 0,
                        ),
                    )
                }.onFailure { t ->
                    Log.w(
                        "[realtime] failed to parse ScheduledMessagesUpdated",
                        t,
                    )
                }
            }

            "UserActivity" -> {
                runCatching {
                    val obj = root ?: return
                    bus.publish(
                        UserActivity(
                            conversationId = root.getLong("conversation_id"),
                            userId = root.getLong("user_id"),
                            action = obj["action"]?.jsonPrimitive?.contentOrNull ?: "",
                            name = obj["name"]?.jsonPrimitive?.contentOrNull ?: "",
                        ),
                    )
                }.onFailure { t ->
                    Log.w(
                        "[realtime] failed to parse UserActivity",
                        t,
                    )
                }
            }

            "LinkPreviewsReady" -> {
                runCatching {
                    val obj = root ?: return
                    // The conversation id comes from the channel name, not the payload. For
                    // example, "private-conversation.17" gives 17. Any other channel name leaves a
                    // string that toLongOrNull rejects, which gives 0.
                    val conversationId =
                        event.channelName
                            ?.removePrefix("private-conversation.")
                            ?.toLongOrNull()
                            ?: 0L
                    bus.publish(
                        LinkPreviewsReady(
                            conversationId = conversationId,
                            messageId = root.getLong("message_id"),
                            linkPreviews =
                                obj["link_previews"]?.let {
                                    // This decode is not wrapped in its own runCatching, so a
                                    // malformed link_previews list fails the whole event, which is
                                    // then only logged.
                                    json.decodeFromJsonElement(ListSerializer(LinkPreviewDto.serializer()), it)
                                        ?: emptyList()
                                } ?: emptyList(),
                        ),
                    )
                }.onFailure { t ->
                    Log.w(
                        "[realtime] failed to parse LinkPreviewsReady",
                        t,
                    )
                }
            }

            "VideoDownloadUpdated" -> {
                runCatching {
                    val obj = root ?: return
                    bus.publish(
                        VideoDownloadUpdated(
                            id = root.getLong("id"),
                            url = obj["url"]?.jsonPrimitive?.contentOrNull,
                            status = obj["status"]?.jsonPrimitive?.contentOrNull,
                            fileUrl = obj["file_url"]?.jsonPrimitive?.contentOrNull,
                            title = obj["title"]?.jsonPrimitive?.contentOrNull,
                            duration = obj["duration"]?.jsonPrimitive?.contentOrNull?.toIntOrNull(),
                            errorMessage = obj["error_message"]?.jsonPrimitive?.contentOrNull,
                        ),
                    )
                }.onFailure { t ->
                    Log.w(
                        "[realtime] failed to parse VideoDownloadUpdated",
                        t,
                    )
                }
            }

            "LoginCodeRequested" -> {
                runCatching {
                    val obj = root ?: return

                    // contentOrNull turns a JSON null code into null, and orEmpty() then makes it
                    // "".
                    val code = obj["code"]?.jsonPrimitive?.contentOrNull.orEmpty()

                    // An empty or blank code publishes nothing and logs nothing.
                    if (code.isBlank()) return
                    // When expires_in is missing or not an integer, 600 is used.
                    val expiresIn = obj["expires_in"]?.jsonPrimitive?.contentOrNull?.toIntOrNull() ?: 600
                    bus.publish(LoginCodeRequested(code = code, expiresIn = expiresIn))
                }.onFailure { t ->
                    Log.w(
                        "[realtime] failed to parse LoginCodeRequested",
                        t,
                    )
                }
            }

            "SessionsRevoked" -> {
                runCatching {
                    val obj = root ?: return
                    // A session_ids value that is missing or not an array gives an empty list.
                    // Inside an array, entries that are not numeric are skipped. For example,
                    // ["3","x",5] gives [3, 5], while a nested object or array element throws and
                    // drops the event.
                    val ids = (obj["session_ids"] as? kotlinx.serialization.json.JsonArray)
                        ?.mapNotNull { it.jsonPrimitive.contentOrNull?.toLongOrNull() }
                        ?: emptyList()
                    bus.publish(SessionsRevokedEvent(sessionIds = ids))
                }.onFailure { t ->
                    Log.w("[realtime] failed to parse SessionsRevoked", t)
                }
            }
            "MentionsUpdated" -> {
                runCatching {
                    val obj = root ?: return
                    // The mention count is published as UnreadCountChanged. A missing count
                    // becomes 0.
                    bus.publish(
                        UnreadCountChanged(
                            conversationId = root.getLong("conversation_id"),
                            unreadCount = root.getLongOrNull("unread_mentions_count")?.toInt() ?: 0,
                        ),
                    )
                }.onFailure { t ->
                    Log.w("[realtime] failed to parse MentionsUpdated", t)
                }
            }

            "ConversationPinsUpdated" -> {
                runCatching {
                    val obj = root ?: return
                    val conversationId = root.getLong("conversation_id")
                    // A missing or malformed pinned_messages list gives an empty list, so the
                    // event still publishes.
                    val pinned =
                        obj["pinned_messages"]?.let {
                            runCatching { json.decodeFromJsonElement(kotlinx.serialization.builtins.ListSerializer(PinnedMessageDto.serializer()), it) }
                                .getOrNull()
                        } ?: emptyList()
                    bus.publish(
                        ConversationPinsUpdated(
                            conversationId = conversationId,
                            pinnedMessages = pinned,
                        ),
                    )
                }.onFailure { t ->
                    Log.w(
                        "[realtime] failed to parse ConversationPinsUpdated",
                        t,
                    )
                }
            }

            "ParticipantRead" -> {
                runCatching {
                    val obj = root ?: return
                    bus.publish(
                        ParticipantRead(
                            conversationId = root.getLong("conversation_id"),
                            userId = root.getLong("user_id"),
                            lastReadAt = obj["last_read_at"]?.jsonPrimitive?.contentOrNull,
                        ),
                    )
                }.onFailure { t ->
                    Log.w(
                        "[realtime] failed to parse ParticipantRead",
                        t,
                    )
                }
            }

            "MessageReactionUpdated" -> {
                runCatching {
                    val obj = root ?: return
                    bus.publish(
                        MessageReactionUpdated(
                            conversationId = root.getLong("conversation_id"),
                            messageId = root.getLong("message_id"),
                            reactions =
                                obj["reactions"]?.let {
                                    // Unreadable reactions become an empty list, while actor_id
                                    // and emoji_id stay null when they are absent.
                                    runCatching { json.decodeFromJsonElement(ListSerializer(ReactionDto.serializer()), it) }.getOrNull()
                                } ?: emptyList(),
                            actorId = root.getLongOrNull("actor_id"),
                            emojiId = root.getLongOrNull("emoji_id"),
                        ),
                    )
                }.onFailure { t ->
                    Log.w(
                        "[realtime] failed to parse MessageReactionUpdated",
                        t,
                    )
                }
            }

            "CallStarted" -> {
                runCatching {
                    val obj = root ?: return
                    // The caller must be a JSON object when present. A caller sent as null or as a
                    // primitive throws here, and the event is logged instead of published.
                    val callerObj = obj["caller"]?.jsonObject
                    bus.publish(
                        CallStarted(
                            callId = obj["call_id"]?.jsonPrimitive?.contentOrNull,
                            conversationId = root.getLong("conversation_id"),
                            conversationType = obj["conversation_type"]?.jsonPrimitive?.contentOrNull,
                            conversationName = obj["conversation_name"]?.jsonPrimitive?.contentOrNull,
                            conversationAvatar = obj["conversation_avatar"]?.jsonPrimitive?.contentOrNull,
                            room = obj["room"]?.jsonPrimitive?.contentOrNull,
                            mode = obj["mode"]?.jsonPrimitive?.contentOrNull,
                            ringTtl = obj["ring_ttl"]?.jsonPrimitive?.contentOrNull?.toIntOrNull(),
                            callerId = callerObj?.get("id")?.jsonPrimitive?.contentOrNull?.toLongOrNull(),
                            callerName = callerObj?.get("name")?.jsonPrimitive?.contentOrNull,
                            callerAvatar = callerObj?.get("avatar")?.jsonPrimitive?.contentOrNull,
                        ),
                    )
                }.onFailure { t ->
                    Log.w(
                        "[realtime] failed to parse CallStarted",
                        t,
                    )
                }
            }

            "CallEnded" -> {
                runCatching {
                    val obj = root ?: return
                    bus.publish(
                        CallEnded(
                            conversationId = root.getLong("conversation_id"),
                            callId = obj["call_id"]?.jsonPrimitive?.contentOrNull,
                            byUserId = obj["by_user_id"]?.jsonPrimitive?.contentOrNull?.toLongOrNull(),
                            reason = obj["reason"]?.jsonPrimitive?.contentOrNull,
                        ),
                    )
                }.onFailure { t ->
                    Log.w(
                        "[realtime] failed to parse CallEnded",
                        t,
                    )
                }
            }

            "CallAnswered" -> {
                runCatching {
                    val obj = root ?: return
                    bus.publish(
                        CallAnswered(
                            callId = obj["call_id"]?.jsonPrimitive?.contentOrNull,
                            conversationId = root.getLong("conversation_id"),
                        ),
                    )
                }.onFailure { t ->
                    Log.w(
                        "[realtime] failed to parse CallAnswered",
                        t,
                    )
                }
            }

            "client-typing" -> {
                runCatching {
                    val obj = root ?: return
                    // When the user value is present it must be a JSON object, and the same
                    // throw-and-log rule as for caller applies.
                    val userObj = obj["user"]?.jsonObject
                    // The channel name takes priority. On "private-conversation.17" the id is 17
                    // whatever the payload says. On any other channel the payload's
                    // conversation_id is used, and 0 when that is missing too.
                    val conversationId =
                        event.channelName
                            ?.removePrefix("private-conversation.")
                            ?.toLongOrNull()
                            ?: root.getLongOrNull("conversation_id")
                            ?: 0L
                    bus.publish(
                        Typing(
                            conversationId = conversationId,
                            userId = userObj?.get("id")?.jsonPrimitive?.contentOrNull?.toLongOrNull(),
                            userName = userObj?.get("name")?.jsonPrimitive?.contentOrNull,
                        ),
                    )
                }.onFailure { t ->
                    Log.w("[realtime] failed to parse client-typing", t)
                }
            }

            else -> {
                // Unknown event - ignore
            }
        }
    }

    /**
     * The two event lists and the JSON number helpers are shared by all instances.
     */
    companion object {
        /** Conversation-channel events we subscribe to. */
        val CONVERSATION_EVENTS =
            listOf(
                "MessageSent",
                "MessageUpdated",
                "MessageDeleted",
                "ParticipantRead",
                "LinkPreviewsReady",
                "client-typing",
                "UserActivity",
                "MessageReactionUpdated",
                "ConversationPinsUpdated",
            )

        /** User-channel events we subscribe to. */
        val USER_EVENTS =
            listOf(
                "MessageSent",
                "MessageUpdated",
                "MessageDeleted",
                "ConversationCreated",
                "ConversationDeleted",
                "ConversationMuted",
                "ConversationUpdated",
                "MessageReactionUpdated",
                "ConversationPinsUpdated",
                "CallStarted",
                "CallEnded",
                "CallAnswered",
                "VideoDownloadUpdated",
                "DraftUpdated",
                "ScheduledMessagesUpdated",
                "ParticipantRead",
                "UserActivity",
                "LoginCodeRequested",
                "MentionsUpdated",
                "SessionsRevoked",
            )

        /**
         * A missing, null or unparseable value becomes 0, so callers cannot tell 0 apart from
         * missing. For example, {"id": null} gives 0.
         */
        private fun JsonObject.getLong(key: String): Long = getLongOrNull(key) ?: 0L

        /**
         * Extract a numeric value from either a JSON number or a JSON string,
         * e.g. `12` or `"12"`.
         */
        private fun JsonObject.getLongOrNull(key: String): Long? {
            // A missing key and an explicit JSON null both give null.
            val el = this[key] ?: return null
            if (el == JsonNull) return null

            // Prefer parsing strings (numeric-only) from their textual form.
            return runCatching {
                val prim = el.jsonPrimitive
                val c = prim.contentOrNull
                // "12" and 12 both give 12 through their text form. Text like "12.0", or a number
                // beyond the Long range, fails both parses, and the outer runCatching turns that
                // into null.
                c?.toLongOrNull() ?: prim.long
            }.getOrNull()
        }
    }
}
