/*
 * Serves as a one-argument callback with two modes, selected by which constructor built it. The
 * camera constructor yields a graphics-layer block that sets scale, alpha and transform origin,
 * either from a boolean camera state or from two animated values. The cache constructor yields a
 * handler that flags two shared boolean refs and removes the given entry from a controller. Both
 * modes store their inputs in the same generic fields, and `invoke` casts them back.
 */
package app.ui

import app.jobs.AnimatedValue
import app.jobs.CameraHolder
import collections.Callback
import functions.Function1
import graphics.GraphicsLayerScope
import graphics.LayerValues
import kotlin.jvm.internal.Ref
import navigation.EntryController
import navigation.MatchEntry
import runtime.MutableState
import runtime.ObservableState

class LayerStyleUpdater private constructor(
    private val kind: Int,
    private val replace: Boolean,
    private val target: Any?,
    private val other: Any?,
    private val store: Any?,
    private val callback: Any?,
) : Function1<Any?, Any?> {
    /**
     * Field mapping: target holds `hadEntry`, other holds `evicted`, store holds `cache`, and
     * callback holds `callback`.
     */
    constructor(
        hadEntry: Ref.BooleanRef,
        evicted: Ref.BooleanRef,
        cache: EntryController,
        replace: Boolean,
        callback: Callback,
    ) : this(1, replace, hadEntry, evicted, cache, callback)

    /**
     * Field mapping: target holds the camera holder, other holds the origin state, store holds the
     * active stage, and callback holds the effect stage.
     */
    constructor(
        replace: Boolean,
        cameraHolder: CameraHolder,
        originState: MutableState<*>,
        activeStage: AnimatedValue,
        effectStage: AnimatedValue,
    ) : this(0, replace, cameraHolder, originState, activeStage, effectStage)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as GraphicsLayerScope
                val cameraHolder = target as CameraHolder
                val activeStageState = store as ObservableState<*>
                val effectStageState = callback as ObservableState<*>
                val originState = other as MutableState<*>
                // With `replace` true, scale is 1f when the camera state is true and 0.8f when
                // false; otherwise, the active stage's current number is used, identically for X
                // and Y.
                scope.setScaleX(
                    if (replace) (if ((cameraHolder.currentState.value as Boolean)) 1f else 0.8f)
                    else (activeStageState.value as Number).toFloat()
                )
                scope.setScaleY(
                    if (replace) (if ((cameraHolder.currentState.value as Boolean)) 1f else 0.8f)
                    else (activeStageState.value as Number).toFloat()
                )
                // Alpha follows the same choice, with 1f or 0f for the camera state, or otherwise
                // the effect stage's number.
                scope.setAlpha(
                    if (replace) (if ((cameraHolder.currentState.value as Boolean)) 1f else 0f)
                    else (effectStageState.value as Number).toFloat()
                )
                // The origin comes from the mutable state's packed value, which is read on every
                // call.
                scope.setTransformOrigin((originState.value as LayerValues).packedValue)
                return Unit
            }
            else -> {
                val entry = p1 as MatchEntry
                val hadEntry = target as Ref.BooleanRef
                val evicted = other as Ref.BooleanRef
                // Both refs are shared with whoever built this handler, so each reads true once
                // any entry has passed through here.
                hadEntry.element = true
                evicted.element = true
                val cache = store as EntryController
                // The `replace` flag and callback are passed through unchanged to the controller's
                // removal.
                cache.removeEntry(entry, replace, callback as Callback)
                return Unit
            }
        }
    }
}
