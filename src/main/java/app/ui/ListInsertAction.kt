/*
 * Provides one callback whose action depends on `kind`, using the stored target and `index`. Kind
 * 0 places a stage shifted up by `index`, kind 1 queues prefetch requests for two consecutive
 * items, kind 2 inserts a collection into a list, and any other kind requests focus and records
 * the result in a shared ref. The secondary constructor fixes `kind` to 2 for list insertion.
 */
package app.ui

import focus.FocusTarget
import focus.FocusTraversal
import functions.Function1
import kotlin.jvm.internal.Ref
import layout.Sink
import layout.Stage
import lazylayout.PrefetchDefaults
import lazylayout.PrefetchRequest
import lazylayout.PrefetchScope
import snapshots.Snapshots

class ListInsertAction(
    private val target: Any?,
    private val index: Int,
    private val kind: Int,
) : Function1<Any?, Any?> {
    constructor(index: Int, collection: Collection<*>) : this(collection, index, 2)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The vertical position is the negated index, so index 8 places the stage at y =
                // -8 with x at 0.
                Sink.place(p1 as Sink, target as Stage, 0, -index)
                return Unit
            }
            1 -> {
                val scope = p1 as PrefetchScope
                val snapshot = Snapshots.current()
                val readObserver = snapshot?.readObserver()
                Snapshots.restoreNonObservable(snapshot, Snapshots.makeCurrentNonObservable(snapshot), readObserver)
                // Requests prefetching of the item at the index and the one after it.
                for (offset in 0 until 2) {
                    val itemIndex = index + offset
                    val constraints = PrefetchDefaults.CONSTRAINTS
                    val prefetcher = scope.prefetcher
                    val executor = prefetcher.executor
                    // A request is queued only when the prefetcher has an executor; for index 5,
                    // the request is queued for items 5 and 6.
                    if (executor != null) {
                        val requests = scope.requests
                        val metrics = prefetcher.metrics
                        requests.add(PrefetchRequest(executor, itemIndex, constraints, metrics))
                    }
                }
                return Unit
            }
            2 -> {
                val list = p1 as MutableList<Any?>
                val collection = target as Collection<Any?>
                // Existing elements from `index` onward shift right; an index outside 0..size
                // throws `IndexOutOfBoundsException`, as `addAll` does for `MutableList`.
                return list.addAll(index, collection)
            }
            else -> {
                val focusTarget = p1 as FocusTarget
                val resultRef = target as Ref.ObjectRef<Boolean?>
                val result = FocusTraversal.requestFocus(focusTarget, index)
                // The ref keeps the raw result, including null, while the returned value maps null
                // to false.
                resultRef.element = result
                return result ?: false
            }
        }
    }
}
