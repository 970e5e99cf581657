/*
 * Uses the same three-state resume logic as LambdaCoroutine. ContinuationImpl gives this
 * continuation a coroutine context, so code inside the lambda sees coroutineContext.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Runs a two-argument suspend lambda as a coroutine bound to the given coroutine context.
internal class SuspendLambdaCoroutine(
    completion: Continuation<Any?>,
    coroutineContext: CoroutineContext,
    val lambda: (Any?, Continuation<Any?>) -> Any?,
    val receiver: Continuation<Any?>
) : ContinuationImpl(completion, coroutineContext) {
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val i = label
        if (i == 0) {
            label = 1
            // getOrThrow rethrows a failure passed to the first resume, so the lambda is never
            // invoked.
            result.getOrThrow()
            return lambda.invoke(receiver, this)
        }
        if (i != 1) {
            throw IllegalStateException("This coroutine had already completed")
        }
        label = 2
        // Passes the value or exception the suspended lambda resumed with on to completion.
        return result.getOrThrow()
    }
}
