/*
 * Turns values from several flows into side effects: saving drafts, syncing when the connection
 * comes up, forwarding into a producer scope, navigating away on auth failures, closing a search
 * screen whose conversation was removed, and running a local migration. Each emit acts only on the
 * two fields and the incoming value, and keeps nothing between calls.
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
 * One collector type serves many flows. kind picks the branch, and target must be the type that
 * branch casts to, or emit throws ClassCastException. Kinds 0, 3, 4, 5, 7, 9, 10 and 12, which nothing
 * launches, are in UnlaunchedChatEventHandlerKinds.kt.
 */
class ChatEventHandler(
    val kind: Int,
    val target: Any,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> {
                val event = value as CallEvent
                if (event is DraftUpdated) {
                    val conversationId = event.conversationId
                    // Drafts for a conversation id of zero or less are dropped.
                    if (conversationId > 0L) {
                        (target as DraftRepository).saveDraft(conversationId, event.draft, true)
                    }
                }
            }

            2 -> {
                val state = value as ConnectionState
                val manager = target as ChatSyncManager
                // Only CONNECTED starts a sync, so every reconnect triggers a fresh one.
                if (state == ConnectionState.CONNECTED) {
                    manager.sync("realtime", true, true)
                }
            }

            6 -> {
                (target as ProducerScope<Any?>).send(value)
            }

            8 -> {
                val navController = target as NavController
                // Only Unauthorized and Banned navigate. popUpTo(0) inclusive clears the whole
                // back stack, so Back cannot return to authenticated screens.
                when (value as AuthResult) {
                    AuthResult.Unauthorized -> navController.navigate("login") {
                        popUpTo(0) { inclusive = true }
                    }

                    AuthResult.Banned -> navController.navigate("banned") {
                        popUpTo(0) { inclusive = true }
                    }
                }
            }

            11 -> {
                val event = value as CallEvent
                if (event is ConversationRemoved) {
                    val viewModel = target as ChatSearchViewModel
                    // The search screen closes only when the removed conversation is the one it
                    // shows.
                    if (event.id == viewModel.conversationId) {
                        viewModel.close()
                    }
                }
            }

            else -> {
                // Any kind not matched above ignores the value and runs the migration on every
                // emit.
                val migrator = target as LocalEncryptionMigrator
                migrator.runMigration()
            }
        }
    }
}
