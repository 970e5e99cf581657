/*
 * Dispatches one of four behaviours chosen by `kind`, reusing the same three stored values for
 * each. Kind 0 places a stage with a float taken from observable state, kind 1 builds a
 * `ChildBinding`, kind 2 builds a `ChatListItem` and ties it to an entry's lifecycle, and any
 * other kind installs paging accessibility actions on a semantics node. The argument and the
 * stored `Any?` fields are cast to the types each kind expects, so callers must pair the right
 * values with the right `kind`.
 */
package app.ui

import app.chat.list.ChatListItem
import app.jobs.JobHandle
import coroutines.CallScope
import functions.Function1
import layout.Sink
import layout.Stage
import math.IntPacking
import navigation.MatchEntry
import runtime.ObservableState
import semantics.AccessibilityAction
import semantics.LayoutNode
import semantics.SemanticsActions
import settings.BoosterColors
import settings.ScopeAction
import units.DataSourceHolder
import units.Offsets

class DispatchLambda(
    private val state: Any?,
    private val enabled: Boolean,
    private val holder: Any?,
    private val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Takes the flag first and the state second, then forwards them in the primary order, so both
     * constructors fill the same fields.
     */
    constructor(enabled: Boolean, state: Any?, holder: Any?, kind: Int) : this(state, enabled, holder, kind)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as Sink
                // The state must hold a `Number`, and it is read on every invocation, so each
                // placement sees the current value; for example, a value of 12 with `enabled` true
                // gives 17f below.
                val bottomPadding = ((state as ObservableState<*>).value as Number).toFloat()
                val bottomPaddingAfterNav =
                    bottomPadding + (if (enabled) 5f else 0f)
                val layoutCoordinates = holder as Stage
                // Both coordinates are zero, so the sum passed to `placeAt` equals the stage's own
                // offset.
                val position = IntPacking.pack(0, 0)
                // `prepare` runs on the same scope and stage before `placeAt`.
                Sink.prepare(scope, layoutCoordinates)
                layoutCoordinates.placeAt(
                    Offsets.add(position, layoutCoordinates.offset),
                    bottomPaddingAfterNav,
                    null,
                )
                return Unit
            }
            1 -> {
                val boundsInView = p1 as ChildScope
                val touchInputEntries = holder as Function1<Any?, Any?>
                val overlayHolder = state as DataSourceHolder
                // This kind only bundles its four inputs into a new binding and has no side
                // effects.
                return ChildBinding(enabled, overlayHolder, boundsInView, touchInputEntries)
            }
            2 -> {
                val items = holder as List<*>
                val entry = state as MatchEntry
                val item = ChatListItem(enabled, items, entry)
                // The item is registered as an observer of the entry's lifecycle before the handle
                // that carries both is returned.
                entry.lifecycle.addObserver(item)
                return JobHandle(entry, 7, item)
            }
            else -> {
                val scope = p1 as LayoutNode
                val modifier = holder as CallScope
                val boosterColors = state as BoosterColors
                // The flag picks the paging axis: true registers up and down, false registers left
                // and right. Each action gets a `ScopeAction` over the same colors and scope, with
                // a distinct mode from 0 to 3 and a null label.
                if (enabled) {
                    val action =
                        ScopeAction(boosterColors, modifier, 0)
                    scope.set(SemanticsActions.PAGE_UP, AccessibilityAction(null, action))
                    val otherAction =
                        ScopeAction(boosterColors, modifier, 1)
                    scope.set(SemanticsActions.PAGE_DOWN, AccessibilityAction(null, otherAction))
                } else {
                    val action =
                        ScopeAction(boosterColors, modifier, 2)
                    scope.set(SemanticsActions.PAGE_LEFT, AccessibilityAction(null, action))
                    val otherAction =
                        ScopeAction(boosterColors, modifier, 3)
                    scope.set(SemanticsActions.PAGE_RIGHT, AccessibilityAction(null, otherAction))
                }
                return Unit
            }
        }
    }
}
