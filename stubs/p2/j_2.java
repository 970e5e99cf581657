package p2;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Adapter for androidx.compose.ui.node.ComposeUiNode.Companion (ui 1.7.6; Kotlin-internal, so Java): the node
 * factory and setters that inlined Layout/ComposeNode calls pass to Composer.createNode and Updater.set.
 */
public final class j_2 {
    private j_2() {}

    /** Constructor */
    public static final Function0 b = ComposeUiNode.Companion.getConstructor();

    /** SetModifier */
    public static final Function2 d = ComposeUiNode.Companion.getSetModifier();

    /** SetResolvedCompositionLocals */
    public static final Function2 e = ComposeUiNode.Companion.getSetResolvedCompositionLocals();

    /** SetMeasurePolicy */
    public static final Function2 f = ComposeUiNode.Companion.getSetMeasurePolicy();

    /** SetCompositeKeyHash */
    public static final Function2 g = ComposeUiNode.Companion.getSetCompositeKeyHash();
}
