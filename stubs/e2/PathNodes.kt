package e2

import androidx.compose.ui.graphics.vector.PathNode

/**
 * Adapters for the androidx.compose.ui.graphics.vector.PathNode kinds (ui 1.7.6) the shrunk icon code builds
 * by itself: m_2 MoveTo, s_2 RelativeMoveTo, o a half-turn RelativeArcTo of width dx (material-icons' circles,
 * "a r,r 0,1 1,dx 0"). d_2.a takes them beside real nodes.
 */
abstract class PathNodeAdapter(@JvmField val real: PathNode)

class m_2(x: Float, y: Float) : PathNodeAdapter(PathNode.MoveTo(x, y))

class s_2(dx: Float, dy: Float) : PathNodeAdapter(PathNode.RelativeMoveTo(dx, dy))

class o(dx: Float) : PathNodeAdapter(PathNode.RelativeArcTo(kotlin.math.abs(dx) / 2f, kotlin.math.abs(dx) / 2f, 0f, true, true, dx, 0f))
