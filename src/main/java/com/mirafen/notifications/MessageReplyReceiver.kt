package com.mirafen.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.RemoteInput
import app.chat.MarkReadQueue
import app.chat.OutboxRepository
import app.conversation.BroadcastReceiverComponent
import dagger.hilt.EntryPoints
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.conversation.NotificationHelper
import realtime.RealtimeBus

/**
 * Handles the reply and mark-read actions of message notifications.
 */
@AndroidEntryPoint
class MessageReplyReceiver : BroadcastReceiver() {
    @Inject lateinit var outboxRepository: OutboxRepository
    @Inject lateinit var markReadQueue: MarkReadQueue
    @Inject lateinit var realtimeBus: RealtimeBus
    @Inject lateinit var notifications: NotificationHelper

    /**
     * SupervisorJob keeps one failed job from cancelling the others started on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onReceive(context: Context, intent: Intent?) {
        // What Hilt's generated receiver base did: fill the injected fields from the app's component.
        EntryPoints.get(context.applicationContext, BroadcastReceiverComponent::class.java).injectMessageReplyReceiver(this)
        if (intent == null) return
        val conversationId = intent.getLongExtra("conversation_id", -1L)
        // A missing or non-positive conversation id returns before goAsync, so no pending result
        // is left unfinished.
        if (conversationId <= 0) return
        // After goAsync every branch must call finish, including an unknown action.
        val pendingResult = goAsync()
        when (intent.action) {
            "com.mirafen.notify.ACTION_REPLY" -> {
                val bundle = RemoteInput.getResultsFromIntent(intent)
                // A missing or blank reply becomes "", which skips the send but still marks the
                // chat read.
                val text = bundle?.getCharSequence("reply_text")?.toString()?.trim() ?: ""
                scope.launch { replyAndMarkReadJob(text, conversationId, pendingResult) }
            }

            "com.mirafen.notify.ACTION_MARK_READ" -> {
                scope.launch { MarkReadCoroutine(conversationId, pendingResult) }
            }

            else -> pendingResult.finish()
        }
    }

    // Marks the conversation read; the broadcast is finished in every case.
    private suspend fun MarkReadCoroutine(conversationId: Long, pendingResult: PendingResult) {
        try {
            // A failed notification cancel does not stop the read mark.
            runCatching { notifications.cancelMessageNotification(conversationId) }
            markReadQueue.enqueueMarkRead(conversationId)
            realtimeBus.emitChatUpdate()
        } finally {
            pendingResult.finish()
        }
    }

    // Sends the typed reply through the outbox, then marks the conversation read.
    private suspend fun replyAndMarkReadJob(text: String, conversationId: Long, pendingResult: PendingResult) {
        try {
            runCatching { notifications.cancelMessageNotification(conversationId) }
            if (text.isNotEmpty()) {
                outboxRepository.enqueue(java.util.UUID.randomUUID().toString(), conversationId, text, null, emptyList())
                // A failed flush is ignored, so the read mark below still runs.
                runCatching { outboxRepository.flushAll(force = true) }
            }
            markReadQueue.enqueueMarkRead(conversationId)
            realtimeBus.emitChatUpdate()
        } finally {
            pendingResult.finish()
        }
    }

}
