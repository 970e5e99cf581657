package e2

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

/**
 * Adapter for androidx.compose.ui.graphics.vector.PathBuilder (ui 1.7.6): field a = nodes (the builder's live
 * list); c close, d curveTo, e curveToRelative, f horizontalLineTo, g horizontalLineToRelative, h lineTo,
 * i lineToRelative, j moveTo, k reflectiveCurveTo, l reflectiveCurveToRelative, m verticalLineTo,
 * n verticalLineToRelative (checked against material-icons-extended's Filled.SettingsBrightness bytecode).
 */
open class f_2 {
    @JvmField
    val real = PathBuilder()

    @JvmField
    val a: List<PathNode> = real.nodes

    fun c() { real.close() }

    fun d(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { real.curveTo(x1, y1, x2, y2, x3, y3) }

    fun e(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
        real.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
    }

    fun f(x: Float) { real.horizontalLineTo(x) }

    fun g(dx: Float) { real.horizontalLineToRelative(dx) }

    fun h(x: Float, y: Float) { real.lineTo(x, y) }

    fun i(dx: Float, dy: Float) { real.lineToRelative(dx, dy) }

    fun j(x: Float, y: Float) { real.moveTo(x, y) }

    fun k(x1: Float, y1: Float, x2: Float, y2: Float) { real.reflectiveCurveTo(x1, y1, x2, y2) }

    fun l(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { real.reflectiveCurveToRelative(dx1, dy1, dx2, dy2) }

    fun m(y: Float) { real.verticalLineTo(y) }

    fun n(dy: Float) { real.verticalLineToRelative(dy) }
}
