/*
 * Kind 0 builds a LayoutSpacing from 5 and the renderer for a disposable effect. Any other kind
 * returns the same renderer instance for every Context it receives.
 */
package app.call.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import app.ui.LayoutSpacing
import io.livekit.android.renderer.TextureViewRenderer

class RendererFactory(
    val renderer: TextureViewRenderer,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val de = p1 as DisposableEffectScope
                LayoutSpacing(5, renderer)
            }
            else -> {
                p1 as Context
                renderer
            }
        }
    }
}
