/*
 * Recomposition calls this to rerun SurfaceContent with the captured arguments. The int parameter
 * is ignored. Setting bit 1 on flags before updateChangedFlags forces SurfaceContent to recompose
 * instead of skipping.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.theme.SurfaceColors

class SurfaceContentLambda(
    val colors: SurfaceColors,
    val onDismiss: Function0<Unit>,
    val modifier: Modifier,
    val enabled: Boolean,
    val content: RecorderInfoListener,
    val flags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p: Composer, p1: Int) {
        val composer = p
        val changed = updateChangedFlags(flags or 1)
        SurfaceContent(
            colors,
            onDismiss,
            modifier,
            enabled,
            content,
            composer,
            changed
        )
    }
}
