/*
 * Provides dialog content in one of two ways, chosen by kind. Kind 0 constrains the modifier to
 * DialogSizes min and max width and attaches semantics built from the localized dialog string. It
 * then emits a layout node with a top-start box policy and composes content inside it. Kind 1
 * forwards modifier and content to DialogSurfaces.dialogContent. The node steps in invoke run in a
 * fixed order: start, create or reuse, set policy, locals, key hash and modifier, compose
 * children, end.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.AppendedSemanticsElement
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.compose.ComposeHelpers
import app.composable.ComposableBlock
import app.locale.StringResources
import app.dialog.DialogSurfaces
import app.layout.BoxLayout
import app.runtime.RuntimeHelpers
import com.mirafen.R
import kotlin.jvm.internal.Lambda

class DialogContentLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {
    @JvmField
    val kind: Int

    @JvmField
    val modifier: Modifier

    @JvmField
    val content: ComposableBlock

    /**
     * Selects kind 0, the path that emits the box node itself.
     */
    constructor(modifier: Modifier, content: ComposableBlock) : super(2) {
        this.kind = 0
        this.modifier = modifier
        this.content = content
    }

    /**
     * Selects kind 1, the path that forwards to DialogSurfaces.dialogContent.
     */
    constructor(modifier: Modifier, content: ComposableBlock, flags: Int) : super(2) {
        this.kind = 1
        this.modifier = modifier
        this.content = content
    }

    override fun invoke(composer: Composer, changed: Int) {
        // Any nonzero kind forwards, so only kind 0 reaches the node-emission code below.
        if (kind != 0) {
            DialogSurfaces.dialogContent(
                modifier,
                content,
                composer,
                RuntimeHelpers.updateChangedFlags(49)
            )
            return
        }
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val text: String = StringResources.getString(R.string.m3c_dialog, composer)
        val minWidth = DialogSizes.minWidth
        val maxWidth = DialogSizes.maxWidth
        val padding: Modifier = modifier.sizeIn(minWidth = minWidth, maxWidth = maxWidth)
        // The semantics lambda is rebuilt only when the localized text changed or nothing is
        // remembered yet, as on first composition.
        val f: Boolean = composer.changed(text)
        var semanticsModifierNode: Any? = composer.rememberedValue()
        if (f || semanticsModifierNode === Composer.Empty) {
            semanticsModifierNode = TextSemanticsLambda(text, 0)
            composer.updateRememberedValue(semanticsModifierNode)
        }
        val properties = semanticsModifierNode as SemanticsPropertyReceiver.() -> Unit
        val finalModifier: Modifier = padding.then(AppendedSemanticsElement(properties, false))
        val commit = BoxLayout.measurePolicy(Alignment.TopStart, true)
        // The key hash and local map are read before the node starts, so they belong to the
        // enclosing group.
        val d: Int = composer.compoundKeyHash
        val r = composer.currentCompositionLocalMap
        val materialized: Modifier = composer.materializeModifier(finalModifier)
        val factory = ComposeUiNode.Constructor
        // Emits the box node that hosts the dialog content.
        composer.startReusableNode()
        // A new node is created only while inserting, and otherwise the node already in this slot
        // is reused.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        RuntimeHelpers.set(composer, commit, ComposeUiNode.SetMeasurePolicy)
        RuntimeHelpers.set(composer, r, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written when the node is new or when the remembered value differs from
        // d.
        if (composer.inserting || composer.rememberedValue() != d) {
            ComposeHelpers.updateCompositeKeyHash(d, composer, d, setKeyHash)
        }
        RuntimeHelpers.set(composer, materialized, ComposeUiNode.SetModifier)
        // Content runs between startReusableNode and endNode, so any nodes it emits become
        // children of the box.
        content.invoke(composer, 0)
        composer.endNode()
    }
}
