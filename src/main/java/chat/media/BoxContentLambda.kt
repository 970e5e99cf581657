/*
 * Emits one layout node: the caller's modifier gets a graphics layer whose block is remembered per
 * progress state, the node is created or reused, its measure policy, composition locals, key hash
 * and modifier are written, and the styled decoration is composed inside before the node closes.
 * Only a different progress state object rebuilds the layer block, while color, style and content
 * pass straight through to the decoration.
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

/** Box slot: applies a remembered graphics layer to the given modifier and draws the styled decoration inside it. */
class BoxContentLambda(progress: u1_2, val color: Long, val style: TextStyle, val content: Function2<Composer, Int, Unit>) : Function3<Modifier, Composer, Int, Unit> {
    val progress: State<*> = progress

    override fun invoke(modifier: Modifier, composer: Composer, changed: Int) {
        // With bits 1 and 2 of changed both clear, the caller gave no answer about modifier, so
        // the composer compares it itself: 4 marks it changed, 2 unchanged.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(modifier)) 4 else 2) else changed
        // Skips only when the masked bits equal 18: changed 16 with an equal modifier gives dirty
        // 18 and may skip, while changed 0 gives 2 or 4 and always recomposes.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val state = progress
            val stateChanged = composer.changed(state)
            var layerBlock = composer.rememberedValue()
            // A new block is built when state is a different object than last time, or on the
            // first pass when nothing is remembered yet.
            if (stateChanged || layerBlock == Composer.Empty) {
                layerBlock = ModifierFactoryCallbacks(state, 2)
                composer.updateRememberedValue(layerBlock)
            }
            val layered = modifier.graphicsLayer(layerBlock as (GraphicsLayerScope) -> Unit)
            val measurePolicy = j0.n_2.e(Alignment.TopStart, false)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(layered)
            val factory = ComposeUiNode.Constructor
            // startReusableNode must come before createNode or useNode, and endNode below closes
            // it; inserting means first composition, so a node is built, otherwise the existing
            // one is reused.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            f1.d_2.X(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            f1.d_2.X(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written on insertion or when the remembered value differs from the
            // current hash.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                NodeUpdates.setKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            f1.d_2.X(composer, materialized, ComposeUiNode.SetModifier)
            // Runs between the node's start and endNode, so the decoration is emitted as this
            // node's child.
            RecorderErrorListener.styledDecoration(color, style, content, composer, 0)
            composer.endNode()
        }
    }
}
