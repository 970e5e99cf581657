/*
 * Handles one emitted value according to kind, casting target and value to the types that kind
 * expects; an unknown kind does nothing. Kind 3 turns realtime events into system notifications.
 * For messages it filters out system messages, own messages, recent echoes, muted and throttled
 * chats, and the chat that is open in the foreground. Kind 4 stores a sync snapshot. Kind 12
 * republishes mutes and derives the set that is still in force. The remaining kinds only touch
 * values held by the target.
 */
package app.ui

import android.os.Build
import android.view.View
import androidx.navigation.NavController
import app.auth.AuthStatus as AuthResult
import app.call.CallStatus
import app.chat.ChatSyncManager
import app.chat.DraftRepository
import app.chat.ui4.ChatSearchViewModel
import app.conversation.NotificationHub
import app.conversation.NotifyGate
import app.emoji.sync.MuteStore
import app.lifecycle.AppVisibility
import app.locale.StringResolver
import app.media.LocalEncryptionMigrator
import app.sync.SnapshotHolder
import app.sync.SyncSnapshot
import java.time.Instant
import java.time.OffsetDateTime
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import realtime.CallEnded
import realtime.CallEvent
import realtime.CallStarted
import realtime.ConnectionState
import realtime.ConversationRemoved
import realtime.ConversationUpdated
import realtime.DraftUpdated
import realtime.MessageSent

/**
 * Branches of [ChatEventHandler] that nothing launches (it is built only with kinds 2, 8 and 11),
 * moved out of the build with their text unchanged. Kinds 0 (pressed-interaction count), 5 (a flow's
 * abort), 7, 9 and 10 are the shrinker's copies of library internals (foundation's interactions,
 * kotlinx.coroutines' AbortFlowException, obfuscated lifecycle and view classes). Kind 3 (message and
 * incoming-call notifications) reads members another version's classes have (UserSession.currentUserId,
 * ExpiringCache.prune/expiries, CallStarted.chatType/media/participantCount, CallManager.session,
 * VideoDownloadStore.handle), kind 4 app.sync.SnapshotHolder/SyncSnapshot, which are not in the tree,
 * and kind 12 MuteStore.mutedUntil/activeMutes, which this MuteStore doesn't have.
 */
@Suppress("UNCHECKED_CAST", "unused")
private suspend fun FlowCollector<Any?>.unlaunchedChatEventHandlerKinds(kind: Int, target: Any, value: Any?) {
        when (kind) {
            0 -> {
                val interaction = value as i0.j_2
                val pressedCount = target as f1.a1_2
                // Two interaction types add one and three others subtract one; any other value
                // leaves the count unchanged.
                if (interaction is i0.m_2 || interaction is i0.d_2) {
                    pressedCount.l(pressedCount.k() + 1)
                } else if (interaction is i0.n_2 || interaction is i0.e_2 || interaction is i0.l_2) {
                    pressedCount.l(pressedCount.k() - 1)
                }
            }

            3 -> {
                val event = value as CallEvent
                val hub = target as NotificationHub
                if (event is MessageSent) {
                    val message = event.message
                    val conversationId = message.conversationId
                    // Messages without a conversation and system messages never produce a
                    // notification.
                    if (conversationId != null && message.type != "system") {
                        val currentUserId = hub.account.currentUserId()
                        val authorId = message.user?.id
                        if (!message.isOwn) {
                            // Skip echoes of messages this client sent recently
                            val clientId = message.clientId?.trim() ?: ""
                            // A clientId that is blank after trimming skips the lookup. Otherwise
                            // pruning runs first, and an expiry at or after now ends the whole
                            // handler without notifying.
                            if (clientId.length != 0) {
                                hub.sentMessages.prune()
                                val expiresAt = hub.sentMessages.expiries[clientId]
                                if (expiresAt != null && expiresAt >= System.currentTimeMillis()) {
                                    return
                                }
                            }
                            // The message is treated as someone else's unless both ids are known
                            // and equal; if either is null, the flow continues.
                            if (currentUserId == null || authorId == null || authorId != currentUserId) {
                                val userId = hub.account.currentUserId()
                                // A mention of the current user notifies even in a muted chat, and
                                // only then is message.id passed along with the notification.
                                val mentioned = userId != null && message.mentions.contains(userId)
                                if (mentioned || !hub.mutes.isMuted(conversationId)) {
                                    val foreground = AppVisibility.isForeground
                                    // Notifies only when the app is in the background or a
                                    // different chat is open, and the chat is not throttled.
                                    if ((!foreground || hub.openChat.conversationId != conversationId) &&
                                        !hub.throttle.isThrottled(conversationId)
                                    ) {
                                        // A message without an author name gets a translated
                                        // generic title.
                                        val name = message.user?.name
                                            ?: StringResolver.translate(
                                                StringResolver.currentLanguage(),
                                                "\u041d\u043e\u0432\u043e\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435"
                                            )
                                        var content = message.content
                                        // Blank text counts as no text, so a message of only
                                        // spaces is labelled by its type or attachment instead.
                                        if (content == null || content.isBlank()) {
                                            content = null
                                        }
                                        val type = message.type
                                        if (type == "poll") {
                                            content = if (content != null) {
                                                String.format(
                                                    StringResolver.translate(
                                                        StringResolver.currentLanguage(),
                                                        "\u041e\u043f\u0440\u043e\u0441: %s"
                                                    ),
                                                    content
                                                )
                                            } else {
                                                StringResolver.translate(
                                                    StringResolver.currentLanguage(),
                                                    "\u041e\u043f\u0440\u043e\u0441"
                                                )
                                            }
                                        } else if (type == "todo") {
                                            content = if (content != null) {
                                                String.format(
                                                    StringResolver.translate(
                                                        StringResolver.currentLanguage(),
                                                        "\u0421\u043f\u0438\u0441\u043e\u043a: %s"
                                                    ),
                                                    content
                                                )
                                            } else {
                                                StringResolver.translate(
                                                    StringResolver.currentLanguage(),
                                                    "\u0421\u043f\u0438\u0441\u043e\u043a"
                                                )
                                            }
                                        } else if (content == null) {
                                            // Only the first attachment decides the label. Audio,
                                            // image and video each have their own label; any other
                                            // type gets a generic one, and no attachment gets
                                            // another.
                                            val attachmentType = message.attachments.firstOrNull()?.type
                                            content = when (attachmentType) {
                                                null -> StringResolver.translate(
                                                    StringResolver.currentLanguage(),
                                                    "\u0412\u043b\u043e\u0436\u0435\u043d\u0438\u0435"
                                                )

                                                "audio" -> StringResolver.translate(
                                                    StringResolver.currentLanguage(),
                                                    "\u0410\u0443\u0434\u0438\u043e"
                                                )

                                                "image" -> StringResolver.translate(
                                                    StringResolver.currentLanguage(),
                                                    "\u0424\u043e\u0442\u043e"
                                                )

                                                "video" -> StringResolver.translate(
                                                    StringResolver.currentLanguage(),
                                                    "\u0412\u0438\u0434\u0435\u043e"
                                                )

                                                else -> StringResolver.translate(
                                                    StringResolver.currentLanguage(),
                                                    "\u0424\u0430\u0439\u043b"
                                                )
                                            }
                                        }
                                        // In the foreground, the beep plays only when the call
                                        // manager is idle and the message is not silent, and the
                                        // notification is always posted with true in the silent
                                        // position. In the background, the message's own silent
                                        // flag is passed instead.
                                        if (foreground) {
                                            if (hub.callManager.state.value.status == CallStatus.IDLE && !message.silent) {
                                                val beepPlayer = hub.beepPlayer
                                                beepPlayer.scope.launch { beepPlayer.play() }
                                            }
                                            hub.notifications.showMessage(
                                                conversationId, name, content, true, mentioned,
                                                if (mentioned) message.id else null
                                            )
                                        } else {
                                            hub.notifications.showMessage(
                                                conversationId, name, content, message.silent, mentioned,
                                                if (mentioned) message.id else null
                                            )
                                        }
                                        // The chat is recorded in the throttle only after a
                                        // notification has actually been posted.
                                        NotifyGate.markNotified(hub.throttle, conversationId)
                                    }
                                }
                            }
                        }
                    }
                } else if (event is CallStarted) {
                    val chatType = event.chatType
                    // Incoming-call notifications are posted only for private chats or an unknown
                    // chat type, and only while the app is in the background.
                    if ((chatType == null || chatType == "private") && !AppVisibility.isForeground) {
                        // The title falls back from conversation name to caller name to a
                        // translated label, and the avatar follows the same conversation-first
                        // order.
                        val callerName = event.conversationName ?: event.callerName
                            ?: StringResolver.translate(
                                StringResolver.currentLanguage(),
                                "\u0412\u0445\u043e\u0434\u044f\u0449\u0438\u0439 \u0437\u0432\u043e\u043d\u043e\u043a"
                            )
                        val title = if (event.media == "video") {
                            StringResolver.translate(
                                StringResolver.currentLanguage(),
                                "\u0412\u0445\u043e\u0434\u044f\u0449\u0438\u0439 \u0432\u0438\u0434\u0435\u043e\u0437\u0432\u043e\u043d\u043e\u043a"
                            )
                        } else {
                            StringResolver.translate(
                                StringResolver.currentLanguage(),
                                "\u0412\u0445\u043e\u0434\u044f\u0449\u0438\u0439 \u0437\u0432\u043e\u043d\u043e\u043a"
                            )
                        }
                        val avatar = event.conversationAvatar ?: event.callerAvatar
                        // Epoch seconds are used as the start time only when the session has none.
                        val nowSeconds = System.currentTimeMillis() / 1000L
                        hub.notifications.showIncomingCall(
                            event.conversationId,
                            event.callId,
                            event.media ?: "audio",
                            callerName,
                            title,
                            avatar,
                            event.participantCount ?: hub.callManager.session.state.value.participantCount,
                            hub.callManager.session.state.value.startedAt ?: nowSeconds,
                        )
                    }
                } else if (event is CallEnded) {
                    // An ended call cancels the call notification. Conversation updates go to the
                    // sync handler, and any other event type is ignored.
                    hub.notifications.cancelCall()
                } else if (event is ConversationUpdated) {
                    hub.conversationSync.handle(event)
                }
            }

            4 -> {
                (target as SnapshotHolder).latest.set(value as SyncSnapshot)
            }

            5 -> {
                (target as Ref.ObjectRef<Any?>).element = value
                // The value is stored in the reference before the throw, so it remains readable
                // after collection stops at this element.
                throw kj.a_2(this)
            }

            7 -> {
                val store = target as l4.x_2
                // Calls b(store, true) unless r() on the store's s returns a y_2.
                if (store.s.r() !is l4.y_2) {
                    l4.x_2.b(store, true)
                }
            }

            9 -> {
                // Any Number is accepted and converted to Float before it is passed on.
                val level = (value as Number).toFloat()
                (target as q2.t1_2).m.l(level)
            }

            10 -> {
                val owner = target as t0.n_2
                // Does nothing below API level 34.
                if (Build.VERSION.SDK_INT >= 34) {
                    t0.e_2.a.a(owner.l(), owner.n as View)
                }
            }

            12 -> {
                @Suppress("UNCHECKED_CAST")
                val mutes = value as Map<Long, String>
                val store = target as MuteStore
                // Every entry, expired or not, is published to mutedUntil unchanged. Only
                // activeMutes is filtered.
                store.mutedUntil.value = mutes
                // LinkedHashMap keeps the input order, so activeMutes lists keys in the same order
                // as the map.
                val active = LinkedHashMap<Long, String>()
                for ((key, until) in mutes) {
                    // Accepts both offset date-times and plain instants
                    val isActive = try {
                        // Each value is tried as an offset date-time first and as an instant
                        // second. Instant.now() is read again for each entry.
                        OffsetDateTime.parse(until).toInstant().isAfter(Instant.now())
                    } catch (e: Exception) {
                        try {
                            Instant.parse(until).isAfter(Instant.now())
                        } catch (e2: Exception) {
                            // Text that parses as neither format, such as "forever", counts as not
                            // muted. For example, an until one hour ahead keeps its chat, while
                            // one a minute past drops it.
                            false
                        }
                    }
                    if (isActive) {
                        active[key] = until
                    }
                }
                // Only the keys are published; the times stay in mutedUntil.
                store.activeMutes.value = active.keys
            }
        }
}
