/*
 * Emits one layout node like a box without a modifier parameter: a graphics layer from
 * ModifierFactoryCallbacks variant 3, remembered per progress state, goes on a bare Modifier, the
 * node is created or reused and configured, and the styled decoration is composed inside it.
 * Color, style and content only reach the decoration, so only a new progress state object rebuilds
 * the layer block.
 */
package chat.media

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import app.jobs.u1_2
import layers.ModifierFactoryCallbacks
import layers.NodeUpdates

/** Box with a remembered graphics layer that draws the styled decoration inside it. */
class LayoutContentLambda(progress: u1_2, val color: Long, val style: TextStyle, val content: Function2<Composer, Int, Unit>) : Function2<Composer, Int, Unit> {
    val progress: State<*> = progress

    override fun invoke(composer: Composer, changed: Int) {
        // Bit 0 of changed forces recomposition: changed 2 while skipping skips, while 3 or 0
        // recomposes.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val state = progress
            val stateChanged = composer.changed(state)
            var layerBlock = composer.rememberedValue()
            // Rebuilt when state is a different object or nothing has been remembered yet,
            // otherwise the earlier block is reused.
            if (stateChanged || layerBlock == Composer.Empty) {
                layerBlock = ModifierFactoryCallbacks(state, 3)
                composer.updateRememberedValue(layerBlock)
            }
            // Starts from a bare Modifier, so no caller-supplied modifier reaches the node.
            val layered = Modifier.graphicsLayer(layerBlock as (GraphicsLayerScope) -> Unit)
            val measurePolicy = j0.n_2.e(Alignment.TopStart, false)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(layered)
            val factory = ComposeUiNode.Constructor
            // startReusableNode must precede createNode or useNode and pairs with endNode at the
            // end; a node is built only while inserting.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            f1.d_2.X(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            f1.d_2.X(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // Writes the key hash on insertion or when the remembered value differs from the
            // current hash.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                NodeUpdates.setKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            f1.d_2.X(composer, materialized, ComposeUiNode.SetModifier)
            // Placed before endNode so the decoration becomes this node's child.
            RecorderErrorListener.styledDecoration(color, style, content, composer, 0)
            composer.endNode()
        }
    }
}
