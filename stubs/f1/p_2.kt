@file:OptIn(InternalComposeApi::class)

package f1

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap

/**
 * Adapter for androidx.compose.runtime.Composer (runtime 1.7.6), under the shrunk build's name
 * (there the interface and ComposerImpl were merged into one class, so the getters read as fields).
 *
 * Recovered composables take the composer as an argument and make the compiler's group calls on it.
 * Compose hands them the real Composer only through the composable-lambda adapters (n1.a_2, n1.f_2),
 * which wrap it here; adapters of library composables pass [real] on.
 *
 * Members, each the one Composer call the compiler emits at its call sites: `a0`/`q(false)` bracket a
 * replace group, `e0`/`q(true)` a node (ComposerImpl.end(isNode) behind both ends).
 * Open for runtime.Composer, the same composer under the names the decompiled Java files call: [wrap]
 * makes that one, so their casts hold.
 */
open class p_2(@JvmField val real: Composer) {
    /** inserting */
    val O: Boolean get() = real.inserting

    /** compoundKeyHash (currentCompositeKeyHash) */
    val P: Int get() = real.compoundKeyHash

    /** skipping */
    fun G(): Boolean = real.skipping

    fun U() = real.skipToGroupEnd()

    fun a0(key: Int) = real.startReplaceGroup(key)

    /** end(isNode): endNode for true, endReplaceGroup for false */
    fun q(isNode: Boolean) = if (isNode) real.endNode() else real.endReplaceGroup()

    fun P(): Any? = real.rememberedValue()

    fun k0(value: Any?) = real.updateRememberedValue(value)

    fun h(value: Any?): Boolean = real.changedInstance(value)

    fun f(value: Any?): Boolean = real.changed(value)

    fun g(value: Boolean): Boolean = real.changed(value)

    fun d(value: Int): Boolean = real.changed(value)

    fun c(value: Float): Boolean = real.changed(value)

    fun e(value: Long): Boolean = real.changed(value)

    /**
     * consume; a material3 ColorScheme or Typography comes as the code's view of it (b1.i1_2, b1.s8_2), whose
     * colors and styles the shrunk build reads as fields.
     */
    fun k(local: CompositionLocal<*>): Any? = when (val value = real.consume(local)) {
        is ColorScheme -> b1.i1_2(value)
        is Typography -> b1.s8_2(value)
        else -> value
    }

    /** currentCompositionLocalMap */
    fun m(): CompositionLocalMap = real.currentCompositionLocalMap

    /** startReusableNode */
    fun e0() = real.startReusableNode()

    /** createNode */
    fun <T> l(factory: () -> T) = real.createNode(factory)

    /** useNode */
    fun n0() = real.useNode()

    /** startRestartGroup: the real call returns the same composer */
    fun c0(key: Int): p_2 = wrap(real.startRestartGroup(key))

    /** endRestartGroup */
    fun w(): RestartScope? = real.endRestartGroup()?.let { RestartScope(it) }

    /** startReplaceableGroup (the form library inline functions such as viewModel() were built with) */
    fun b0(key: Int) = real.startReplaceableGroup(key)

    fun Y(key: Int, dataKey: Any?) = real.startMovableGroup(key, dataKey)

    fun W() = real.startDefaults()

    /** defaultsInvalid */
    fun E(): Boolean = real.defaultsInvalid

    fun r() = real.endDefaults()

    /** endNode, endReplaceGroup, applier, currentCompositionLocalMap, inserting: the names of another shrunk form */
    fun t() = real.endNode()

    fun u() = real.endReplaceGroup()

    fun B(): androidx.compose.runtime.Applier<*> = real.applier

    fun C(): CompositionLocalMap = real.currentCompositionLocalMap

    fun F(): Boolean = real.inserting

    /**
     * androidx.compose.runtime.ScopeUpdateScope returned by endRestartGroup: the code sets the restart
     * lambda as field `d` (RecomposeScopeImpl.block in the shrunk build); it gets the composer wrapped.
     */
    class RestartScope(private val scope: androidx.compose.runtime.ScopeUpdateScope) {
        var d: Function2<p_2, Int, Any?>? = null
            set(block) {
                field = block
                if (block != null) scope.updateScope { c, changed -> block(wrap(c), changed) }
            }
    }

    companion object {
        /** The wrapper of a composer handed over by Compose (kept when it is one already). */
        @JvmStatic
        fun wrap(c: Any?): p_2 = c as? p_2 ?: runtime.Composer(c as Composer)

        /** The real composer, for a library call. */
        @JvmStatic
        fun unwrap(c: Any?): Composer = (c as? p_2)?.real ?: c as Composer
    }
}
