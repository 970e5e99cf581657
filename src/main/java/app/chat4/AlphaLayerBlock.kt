/*
 * Sets a graphics layer's alpha to animated progress divided by total, clamped to 0..1, so
 * progress 150 of total 100 renders fully opaque.
 */
package app.chat4

import androidx.compose.ui.graphics.GraphicsLayerScope
import app.chat.ui.ChatUiHelpers
import app.jobs.FloatAnimatable

internal class AlphaLayerBlock(
    private val progress: FloatAnimatable,
    private val total: Float,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = ChatUiHelpers.coerceInFloat(progress.value / total, 0f, 1f)
    }
}
