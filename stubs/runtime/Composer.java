package runtime;

import androidx.compose.runtime.CompositionLocal;
import f1.p_2;

/**
 * Adapter for androidx.compose.runtime.Composer (runtime 1.7.6): the composer f1.p_2 under the name and the
 * member names the decompiled Java files call (the shrunk build's one composer class, its members named
 * by the decompiler's guesses). p_2.wrap makes this class at the composable-lambda boundary, so the files'
 * casts hold; each member hands on to the p_2 member the compiler's call is.
 *
 * startGroup / startReplaceGroup and endGroup / end / endReplaceableGroup(isNode) bracket a replace group
 * (p_2.a0, p_2.q); nextSlot and recordValue are rememberedValue and updateRememberedValue; skipCurrentGroup
 * stands where the compiler skips a lambda body (skipToGroupEnd, p_2.U).
 */
public class Composer extends p_2 {
    public Composer(androidx.compose.runtime.Composer real) {
        super(real);
    }

    public final boolean getSkipping() {
        return G();
    }

    public final boolean isSkipping() {
        return G();
    }

    public final void skipToGroupEnd() {
        U();
    }

    public final void skipCurrentGroup() {
        U();
    }

    public final void startReplaceableGroup(int key) {
        b0(key);
    }

    public final void startReplaceGroup(int key) {
        a0(key);
    }

    public final void startGroup(int key) {
        a0(key);
    }

    public final void endReplaceableGroup(boolean isNode) {
        q(isNode);
    }

    public final void endGroup(boolean isNode) {
        q(isNode);
    }

    public final void end(boolean isNode) {
        q(isNode);
    }

    public final boolean changed(Object value) {
        return f(value);
    }

    public final Object rememberedValue() {
        return P();
    }

    public final Object nextSlot() {
        return P();
    }

    public final void updateRememberedValue(Object value) {
        k0(value);
    }

    public final void recordValue(Object value) {
        k0(value);
    }

    /** consume, a material3 ColorScheme or Typography as the code's view of it (p_2.k). */
    public final Object consume(CompositionLocal<?> local) {
        return k(local);
    }
}
