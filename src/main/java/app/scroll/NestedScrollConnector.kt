/*
 * Forwards fling velocities to the nearest ancestor NestedScrollNode of nestedScrollNode and
 * exposes the coroutine scope that scopeProvider yields. With no node set, a detached node or no
 * ancestor found, both fling calls return Velocity(0L) without dispatching.
 */
package app.scroll

import app.chat3.CoroutineScope
import functions.Function0
import kotlin.jvm.internal.Lambda
import lambdas.IndexedLambda
import node.NodeTraversal
import units.Velocity

class NestedScrollConnector {
    var scopeProvider: Lambda<*> = IndexedLambda(29, this)
    var nestedScrollNode: NestedScrollNode? = null

    var nestedScope: CoroutineScope? = null

    suspend fun onPreFling(
        velocityX: Long,
        velocityY: Long
    ): Velocity {
        val node = nestedScrollNode
        val nested = (if (node == null || !node.isAttached) null else NodeTraversal.findAncestor(node) as NestedScrollNode?)
            ?: return Velocity(0L)
        return nested.dispatchPreFling(velocityX, velocityY)
    }

    suspend fun onPostFling(consumedVelocity: Long): Velocity {
        val node = nestedScrollNode
        val nested = (if (node == null || !node.isAttached) null else NodeTraversal.findAncestor(node) as NestedScrollNode?)
            ?: return Velocity(0L)
        return nested.dispatchPostFling(consumedVelocity)
    }

    fun getScope(): CoroutineScope {
        // A null result from scopeProvider becomes an IllegalStateException instead of a null
        // scope.
        return (scopeProvider as Function0<*>).invoke() as CoroutineScope? ?: throw IllegalStateException(
            "in order to access nested coroutine scope you " +
                    "need to attach dispatcher to the `Modifier.nestedScroll` first."
        )
    }
}
