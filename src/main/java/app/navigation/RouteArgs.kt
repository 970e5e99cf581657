package app.navigation

import androidx.lifecycle.SavedStateHandle

/**
 * The `conversationId` route argument of chat/{conversationId} and conversation_info/{conversationId}:
 * the nav graph declares it as a Long, deep links may bring a String; 0 when absent.
 */
fun SavedStateHandle.conversationIdArg(): Long = when (val raw = get<Any?>("conversationId")) {
    is Number -> raw.toLong()
    is String -> raw.toLongOrNull() ?: 0L
    else -> 0L
}
