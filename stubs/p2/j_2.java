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

    /** The same through getters, as another shrunk form calls them: a Constructor, b SetCompositeKeyHash, c SetMeasurePolicy, d SetModifier, e SetResolvedCompositionLocals. */
    public static Function0 a() {
        return b;
    }

    public static Function2 b() {
        return g;
    }

    public static Function2 c() {
        return f;
    }

    public static Function2 d() {
        return d;
    }

    public static Function2 e() {
        return e;
    }
}
