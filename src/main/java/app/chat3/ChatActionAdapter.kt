/*
 * Routes a one-argument UI callback to one of several conversation actions on a
 * ConversationViewModel, picked by an integer kind fixed at construction. The view-model
 * constructor takes the reference name and JVM signature for that kind from the companion lookups,
 * so the callable's metadata matches the action invoke runs. On each call, invoke casts the
 * argument and the bound receiver for the chosen kind, then updates the input or uiState, or
 * starts a coroutine in viewModelScope. Kinds 13 to 19 act; any other kind throws
 * IllegalStateException when invoked.
 */
package app.chat3


import androidx.lifecycle.viewModelScope

import com.mirafen.data.remote.dto.MemberDto

import java.time.OffsetDateTime

import kotlin.jvm.internal.FunctionReferenceImpl

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import app.attachment3.MentionPick
import app.chat2.ToastController
import app.chat4.ConversationPrefetchJob
import app.chat4.ConversationViewModel
import app.chat4.MemberMentionMapper
import app.chat4.ScheduleMessageJob
import app.notice.Toasts

/**
 * Bound callable reference shared by several UI callbacks; [kind] selects
 * which target is invoked.
 */
class ChatActionAdapter : FunctionReferenceImpl, Function1<Any?, Any?> {
    /**
     * Set once per instance; it picks both the branch in invoke and, through the companion, the
     * name and signature.
     */
    val kind: Int

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Binds the view model as receiver with arity 1 and flags 0; for example, kind 16 gets name
     * insertEmoji and signature insertEmoji(Ljava/lang/String;)V.
     */
    constructor(viewModel: ConversationViewModel, kind: Int) : super(
        1, viewModel, ConversationViewModel::class.java, referenceName(kind), referenceSignature(kind), 0
    ) {
        this.kind = kind
    }

    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kinds 0 to 12 and 20 on are built by nothing; their bodies are in
        // UnlaunchedChatActionAdapterKinds.kt.
        in 0..12 -> error("ChatActionAdapter kind $kind is not launched")
        13 -> {
            val member = p1 as MemberDto
            val viewModel = receiver as ConversationViewModel
            val recentMentions = viewModel.recentMentions
            val state = viewModel.uiState
            val text = state.value.text
            // If no mention query was replaced, the text comes back unchanged and the mention is
            // appended instead; for example, text "hi" and member name "ann" give "hi@ann ".
            var newText = ConversationViewModel.replaceMentionQuery(text, MemberMentionMapper(member, 0))
            if (newText == text) {
                newText = text + "@" + member.name + " "
            }
            // Both selection ends go to the end of the new text, so the cursor follows the
            // inserted mention.
            viewModel.updateInput(newText.length, newText.length, newText)
            state.update { it.copy(mentionSuggestions = emptyList()) }
            // Entries matched by the mode-1 mapper are removed before adding, so a re-picked
            // member moves to the end rather than appearing twice.
            recentMentions.removeAll(MemberMentionMapper(member, 1))
            recentMentions.add(MentionPick(member.id, member.name, member.username))
            // Drops the oldest picks from the front until at most 50 remain.
            while (recentMentions.size > 50) {
                recentMentions.removeAt(0)
            }
            Unit
        }
        14 -> {
            @Suppress("UNCHECKED_CAST")
            (receiver as ConversationViewModel).addAttachments(p1 as List<Nothing>)
            Unit
        }
        15 -> {
            val time = p1 as String
            val viewModel = receiver as ConversationViewModel
            val toastController: ToastController = viewModel.toastController
            val state = viewModel.uiState.value
            val text = state.text.trim()
            // Only non-blank text with no attachments and no reply target can be scheduled;
            // anything else shows a toast and schedules nothing.
            if (text.length == 0 || !state.attachments.isEmpty() || state.replyTo != null) {
                Toasts.show(
                    toastController,
                    "\u041e\u0442\u043b\u043e\u0436\u0438\u0442\u044c \u043c\u043e\u0436\u043d\u043e \u0442\u043e\u043b\u044c\u043a\u043e \u0442\u0435\u043a\u0441\u0442 \u0431\u0435\u0437 \u0432\u043b\u043e\u0436\u0435\u043d\u0438\u0439"
                )
            } else {
                // An unparseable time becomes null and counts as 0, so the difference is negative
                // and the too-soon toast shows.
                val scheduledAt = runCatching { OffsetDateTime.parse(time).toInstant().toEpochMilli() }.getOrNull()
                // The time must be at least 60000 ms ahead; a time 30 s away gives 30000, which is
                // below the limit and is rejected.
                if ((scheduledAt ?: 0L) - System.currentTimeMillis() < 60000L) {
                    Toasts.show(
                        toastController,
                        "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0432\u0440\u0435\u043c\u044f \u0445\u043e\u0442\u044f \u0431\u044b \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443"
                    )
                } else {
                    // The job gets the trimmed text and the state snapshot read above, not a fresh
                    // read.
                    viewModel.viewModelScope.launch(block = ScheduleMessageJob(viewModel, text, time, state, null, 21))
                }
            }
            Unit
        }
        16 -> {
            val emoji = p1 as String
            val viewModel = receiver as ConversationViewModel
            val state = viewModel.uiState.value
            val selectionStart = state.selectionStart
            val selectionEnd = state.selectionEnd
            val text = state.text
            // Selection ends may come in either order or past the text, so they are ordered and
            // clamped; text "abc" with ends 5 and 1 gives range 1 to 3, and emoji "x" yields "ax"
            // with cursor 2.
            val start = minOf(selectionStart, selectionEnd).coerceIn(0, text.length)
            val newText = text.replaceRange(
                start, maxOf(state.selectionStart, selectionEnd).coerceIn(0, text.length), emoji
            ).toString()
            val cursor = emoji.length + start
            viewModel.updateInput(cursor, cursor, newText)
            viewModel.viewModelScope.launch { ConversationPrefetchJob(ConversationPrefetchJob.KIND_RECENT_EMOJIS, viewModel, emoji).run() }
            Unit
        }
        17 -> {
            (receiver as ConversationViewModel).installSetFromChip(p1 as Long?)
            Unit
        }
        18 -> {
            // Casting through Number accepts any boxed numeric type, such as Int or Long.
            val messageId = (p1 as Number).toLong()
            val viewModel = receiver as ConversationViewModel
            viewModel.sendScheduledNow(messageId)
            Unit
        }
        19 -> {
            val messageId = (p1 as Number).toLong()
            val viewModel = receiver as ConversationViewModel
            // The entry leaves the visible scheduled list before cancelScheduled is called, so the
            // UI updates without waiting for it.
            viewModel.uiState.update { state ->
                state.copy(scheduled = state.scheduled.filter { it.id != messageId })
            }
            viewModel.cancelScheduled(messageId)
            Unit
        }
        else -> error("ChatActionAdapter kind $kind is not launched")
    }

    companion object {
        /**
         * Kinds 13 to 19 map to their action names; every other kind falls back to
         * setPhotoOriginal.
         */
        private fun referenceName(kind: Int): String = when (kind) {
            13 -> "insertMention"
            14 -> "addAttachments"
            15 -> "scheduleCurrent"
            16 -> "insertEmoji"
            17 -> "installSetFromChip"
            18 -> "sendScheduledNow"
            19 -> "cancelScheduled"
            else -> "setPhotoOriginal"
        }

        /**
         * Gives JVM method descriptors that line up with referenceName, using the same fallback.
         */
        private fun referenceSignature(kind: Int): String = when (kind) {
            13 -> "insertMention(Lcom/mirafen/data/remote/dto/MemberDto;)V"
            14 -> "addAttachments(Ljava/util/List;)V"
            15 -> "scheduleCurrent(Ljava/lang/String;)V"
            16 -> "insertEmoji(Ljava/lang/String;)V"
            17 -> "installSetFromChip(Ljava/lang/Long;)V"
            18 -> "sendScheduledNow(J)V"
            19 -> "cancelScheduled(J)V"
            else -> "setPhotoOriginal(Z)V"
        }
    }
}
