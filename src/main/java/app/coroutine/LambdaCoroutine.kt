/*
 * Suppresses visibility checks so this file can extend the internal continuation base class. The
 * first resume calls the lambda with receiver and this continuation. A later resume returns the
 * lambda's outcome to completion, and any resume after that throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

// Runs a two-argument suspend lambda as a coroutine without a coroutine context.
internal class LambdaCoroutine(
    completion: Continuation<Any?>,
    val receiver: Continuation<Any?>,
    val lambda: (Any?, Continuation<Any?>) -> Any?
) : RestrictedContinuationImpl(completion) {
    /**
     * 0 before the lambda starts, 1 while it runs or is suspended, 2 once finished.
     */
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                label = 1
                result.getOrThrow()
                return lambda.invoke(receiver, this)
            }
            1 -> {
                label = 2
                return result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
