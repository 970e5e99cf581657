/*
 * Writes a numeric observed state into a graphics layer: mode 0 sets alpha, and any other mode
 * sets scaleX and scaleY to the same value.
 */
package app.linkpreview

import graphics.GraphicsLayerScope
import runtime.ObservableState

class GraphicsLayerBlock(val scaleState: ObservableState<Any>, val mode: Int) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        when (mode) {
            0 -> {
                // A non-numeric state value throws ClassCastException here.
                graphicsLayerScope.alpha = (scaleState.value as Number).toFloat()
            }
            else -> {
                graphicsLayerScope.scaleX = (scaleState.value as Number).toFloat()
                graphicsLayerScope.scaleY = (scaleState.value as Number).toFloat()
            }
        }
    }
}
