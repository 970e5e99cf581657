/*
 * Keeps the saved locals of a suspended MessageHistoryViewModel.fetchAllMessages call and resumes
 * it; the suppression is needed because ContinuationImpl is internal to the Kotlin standard
 * library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat.ui4

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ConversationStateContinuation(
    state: MessageHistoryViewModel,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var viewModel: MessageHistoryViewModel? = null
    var cache: LinkedHashMap<*, *>? = null
    var lastRef: kotlin.jvm.internal.b0_2? = null
    var offset: Long = 0L
    var page: Int = 0
    var total: Int = 0
    var result: Any? = null
    var flags: Int = 0
    val owner: MessageHistoryViewModel = state

    public override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Only the sign bit is set, so the lower bits of flags survive when fetchAllMessages is
        // re-entered with this object.
        flags = flags or Int.MIN_VALUE
        return MessageHistoryViewModel.fetchAllMessages(owner, 0L, this)
    }
}
