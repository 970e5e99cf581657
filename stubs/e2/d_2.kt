package e2

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/**
 * Adapter for androidx.compose.ui.graphics.vector.ImageVector.Builder (ui 1.7.6) as material-icons' materialIcon
 * and materialPath use it (the shrunk build inlined both): the constructor (name, autoMirror) is
 * materialIcon's 24dp/24 viewport builder, static a = materialPath's addPath (black-on-nothing defaults,
 * pathFillType as its Int value, fill given), b = build.
 */
open class d_2(name: String, autoMirror: Boolean) {
    @JvmField
    val real: ImageVector.Builder = ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f, autoMirror = autoMirror)

    /** build */
    fun b(): ImageVector = real.build()

    companion object {
        /** materialPath: addPath(nodes, fillType, "", fill, 1f, null, 1f, 1f, Butt, Bevel, 1f) */
        @JvmStatic
        fun a(builder: d_2, nodes: List<*>, fillType: Int, fill: y1.t0_2) {
            builder.real.addPath(
                pathData = nodes.map { if (it is PathNodeAdapter) it.real else it as PathNode },
                pathFillType = if (fillType == b0_2.b) PathFillType.EvenOdd else PathFillType.NonZero,
                name = "",
                fill = fill.real,
                fillAlpha = 1f,
                stroke = null as Brush?,
                strokeAlpha = 1f,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1f,
            )
        }
    }
}
