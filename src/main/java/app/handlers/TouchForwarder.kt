/*
 * Adapts a held view into one-argument callbacks chosen by kind. Kind 0 sends action codes 0
 * through 6 to touch dispatch and other codes to generic-motion dispatch. Any other kind clears
 * the view's children, first queuing a task of kind 29 once on the owner if it is a HostView.
 */
package app.handlers

import android.view.MotionEvent

import common.Task

import hosting.ViewHolder

import nodes.NodeOwner

import platform.HostView

import kotlin.jvm.internal.Lambda

class TouchForwarder(
    @JvmField val view: ViewHolder,
    @JvmField val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(o1: Any?): Any? = when (kind) {
        0 -> {
            val motionEvent = o1 as MotionEvent
            when (motionEvent.actionMasked) {
                0, 1, 2, 3, 4, 5, 6 -> view.dispatchTouchEvent(motionEvent)
                else -> view.dispatchGenericMotionEvent(motionEvent)
            }
        }

        else -> {
            val page = o1 as NodeOwner
            val host = page as? HostView
            val parent = view
            if (host != null) {
                val task = Task(host, 29, parent)
                val pending = host.pendingTasks
                if (!pending.contains(task)) {
                    pending.add(task)
                }
            }
            parent.removeAllViewsInLayout()
            Unit
        }
    }
}
