/*
 * Builds the message menu overlay inside one root node. Remembered states hold the root's anchor
 * offset, a captured bitmap, a show flag, a measured flag and a progress value starting at 0f. An
 * effect keyed on Unit uses progress, and a capture effect is keyed on the show flag. The root
 * fills the screen, passes anchorOffset to PositionCallbacks and has an input handler built from
 * onDismiss. Once the offset exists, it emits the scrim, then a menu node under
 * MessageMenuMeasurePolicy holding the menu surface, the bitmap or a placeholder, and the optional
 * extra surface.
 */
package app.chat4

import android.view.View
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.ui.q6_2

// Draws a scrim over the screen and lays out the message menu next to the selected message.
class MessageMenuContent(
    val viewModel: ChatViewRefs,
    val onDismiss: () -> Any?,
    val shape: y1.r0_2,
    val isMine: Boolean,
    val extraContent: ((Any?, Any?) -> Any?)?,
    val content: n1.a_2
) : (f1.p_2, Int) -> Unit {
    override fun invoke(composer: f1.p_2, changed: Int) {
        // Every mutable state created below uses this policy.
        val policy = f1.r0_2.r
        if ((changed and 3) == 2 && composer.G()) {
            composer.U()
            return
        }
        val view = composer.k(AndroidCompositionLocals_androidKt.f) as View
        composer.a0(765968855)
        val viewChanged = composer.h(view)
        var viewEffect = composer.P()
        // f1.l_2.a is the marker a slot holds before anything is stored. Each block below builds
        // its value only then or when one of its keys changed, and saves it with k0.
        val empty = f1.l_2.a
        if (viewChanged || viewEffect == empty) {
            viewEffect = app.conversation.ViewCallbacks(11, view)
            composer.k0(viewEffect)
        }
        val sideEffect = viewEffect as () -> Any?
        composer.q(false)
        f1.d_2.j(sideEffect, composer)
        val density = composer.k(q2.f1_2.f) as k3.b_2
        composer.a0(765980495)
        var offsetState = composer.P()
        // Starts as null. While it stays null, nothing past the empty root node is emitted.
        if (offsetState == empty) {
            offsetState = f1.d_2.P(null, policy)
            composer.k0(offsetState)
        }
        val anchorOffset = offsetState as f1.w0_2
        var bitmapState = tk.a_2.h(765982644, composer, false)
        if (bitmapState == empty) {
            bitmapState = f1.d_2.P(null, policy)
            composer.k0(bitmapState)
        }
        val snapshot = bitmapState as f1.w0_2
        var showState = tk.a_2.h(765984839, composer, false)
        if (showState == empty) {
            // Show and measured both start false. The state objects themselves, not their values,
            // are handed to MessageMenuMeasurePolicy, and neither is among its keys, so their
            // later changes do not rebuild it.
            showState = f1.d_2.P(false, policy)
            composer.k0(showState)
        }
        val showSnapshot = showState as f1.w0_2
        var measuredState = tk.a_2.h(765986695, composer, false)
        if (measuredState == empty) {
            measuredState = f1.d_2.P(false, policy)
            composer.k0(measuredState)
        }
        val menuMeasured = measuredState as f1.w0_2
        var progressState = tk.a_2.h(765988544, composer, false)
        if (progressState == empty) {
            // Unlike the states above, progress is a key for the animation block, the scrim layer,
            // the menu layer and the measure policy.
            progressState = b0.e_2.a(0.0f)
            composer.k0(progressState)
        }
        val progress = progressState as b0.d_2
        composer.q(false)
        composer.a0(765990409)
        val progressChanged = composer.h(progress)
        var startAnimation = composer.P()
        if (progressChanged || startAnimation == empty) {
            startAnimation = b1.i3_2(progress, null, 5)
            composer.k0(startAnimation)
        }
        val animate = startAnimation as (Any?, Any?) -> Any?
        composer.q(false)
        // This effect is keyed on the constant Unit, while the capture effect below is keyed on
        // show, so only the capture effect is tied to the show flag changing.
        f1.d_2.f(composer, Unit, animate)
        val show = showSnapshot.value as Boolean
        composer.a0(765993584)
        val refs = viewModel
        val refsChanged = composer.h(refs)
        var capture = composer.P()
        if (refsChanged || capture == empty) {
            capture = app.call.ui.SnapshotEffect(refs, showSnapshot, snapshot, null)
            composer.k0(capture)
        }
        val captureEffect = capture as (Any?, Any?) -> Any?
        composer.q(false)
        f1.d_2.f(composer, show, captureEffect)
        val black = y1.w.b
        val colorSchemeLocal = b1.k1_2.a
        val surfaceColor = (composer.k(colorSchemeLocal) as b1.i1_2).n
        // Scrim is more opaque when the surface colour is dark.
        val red = y1.w.h(surfaceColor) * 0.2126f
        val redGreen = y1.w.g(surfaceColor) * 0.7152f + red
        val scrimColor = y1.w.b(if (y1.w.e(surfaceColor) * 0.0722f + redGreen < 0.5f) 0.55f else 0.38f, black)
        val cornerRadius = 14f
        density.U(cornerRadius)
        val gap = density.U(8f)
        val maxMenuHeight = 260f
        // The 260 limit is kept in two forms: the pixel form for the measure policy, and the raw
        // 260f for sizing the menu surface in the q6_2.a call.
        val maxMenuHeightPx = pg.a_2.Y(density.U(maxMenuHeight))
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
        composer.a0(766009136)
        val viewChangedAgain = composer.h(view)
        var onPositioned = composer.P()
        if (viewChangedAgain || onPositioned == empty) {
            // Rebuilt only when the View changes. It receives anchorOffset, the state that gates
            // everything inside the null check below.
            onPositioned = app.call.ui.PositionCallbacks(view, anchorOffset, 2)
            composer.k0(onPositioned)
        }
        val positionCallback = onPositioned as (Any?) -> Any?
        composer.q(false)
        val positioned = androidx.compose.ui.layout.a_2.d(fillMaxSize, positionCallback)
        composer.a0(766017642)
        val dismiss = onDismiss
        val dismissChanged = composer.f(dismiss)
        var tapHandler = composer.P()
        if (dismissChanged || tapHandler == empty) {
            // A new onDismiss instance replaces the handler, and the root modifier is rebuilt
            // around it.
            tapHandler = b1.c4_2(dismiss, null, 2)
            composer.k0(tapHandler)
        }
        val onTap = tapHandler as (Any?, Any?) -> Any?
        composer.q(false)
        val rootModifier = androidx.compose.ui.platform.a_2.a(j2.y_2.a(positioned, Unit, onTap), "message-menu")
        val rootPolicy = j0.n_2.e(r1.b_2.m, false)
        val rootHash = composer.P
        val rootLocals = composer.m()
        val rootMaterialized = r1.a_2.c(composer, rootModifier)
        val nodeFactory = p2.j_2.b
        composer.e0()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.n0()
        }
        val setMeasurePolicy = p2.j_2.f
        f1.d_2.X(composer, rootPolicy, setMeasurePolicy)
        val setLocals = p2.j_2.e
        f1.d_2.X(composer, rootLocals, setLocals)
        val setHash = p2.j_2.g
        if (composer.O || composer.P() != rootHash) {
            a0.a_2.H(rootHash, composer, rootHash, setHash)
        }
        val setModifier = p2.j_2.d
        f1.d_2.X(composer, rootMaterialized, setModifier)
        // When the offset is null, only the empty root is emitted, and the group opened next is
        // still closed below whatever the branch.
        val offset = anchorOffset.value as x1.c_2?
        composer.a0(-1377769297)
        if (offset != null) {
            val packed = offset.a
            val messageBounds = refs.messageBounds
            // Negates the offset by flipping the sign bits of both packed floats.
            val shift = packed xor -0x7fffffff80000000L
            val messageRect = messageBounds.h(shift)
            val contentRect = refs.contentBounds.h(shift)
            composer.a0(-1377765090)
            val progressChangedForScrim = composer.h(progress)
            var scrimLayer = composer.P()
            if (progressChangedForScrim || scrimLayer == empty) {
                scrimLayer = AnimatedLayers(progress, 2)
                composer.k0(scrimLayer)
            }
            val scrimLayerBlock = scrimLayer as (Any?) -> Any?
            composer.q(false)
            val scrimModifier = androidx.compose.ui.graphics.a_2.a(fillMaxSize, scrimLayerBlock)
            composer.a0(-1377763633)
            val colorChanged = composer.e(scrimColor)
            val menuShape = shape
            // showSnapshot is passed as the state object and is not a key, while colour, shape and
            // the message rect are. The or evaluates all three checks.
            val drawChanged = colorChanged or composer.f(menuShape) or composer.f(messageRect)
            var drawScrim = composer.P()
            if (drawChanged || drawScrim == empty) {
                drawScrim = ScrimDrawer(scrimColor, menuShape, messageRect, showSnapshot)
                composer.k0(drawScrim)
            }
            val drawBlock = drawScrim as (Any?) -> Any?
            composer.q(false)
            h2.c_2.a(scrimModifier, drawBlock, composer, 0)
            composer.a0(-1377743522)
            val progressChangedForMenu = composer.h(progress)
            val mine = isMine
            val layerChanged = progressChangedForMenu or composer.g(mine)
            var menuLayer = composer.P()
            if (layerChanged || menuLayer == empty) {
                menuLayer = app.chat.conversation.MenuLayer(progress, mine)
                composer.k0(menuLayer)
            }
            val menuLayerBlock = menuLayer as (Any?) -> Any?
            composer.q(false)
            val modifier = r1.n_2.m
            val menuModifier = androidx.compose.ui.graphics.a_2.a(modifier, menuLayerBlock)
            composer.a0(-1377673304)
            // Six keys decide when a new policy is built. The show and measured states are passed
            // along without being keys.
            val policyChanged = composer.f(contentRect) or composer.c(gap) or composer.d(maxMenuHeightPx) or
                composer.f(messageRect) or composer.h(progress) or composer.g(mine)
            var measure = composer.P()
            if (policyChanged || measure == empty) {
                measure = MessageMenuMeasurePolicy(
                    contentRect, gap, maxMenuHeightPx, messageRect, progress, showSnapshot, menuMeasured, mine
                )
                composer.k0(measure)
            }
            val menuPolicy = measure as n2.h0_2
            composer.q(false)
            val menuHash = composer.P
            val menuLocals = composer.m()
            val menuMaterialized = r1.a_2.c(composer, modifier)
            composer.e0()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.n0()
            }
            // The menu node gets its measure policy, locals, hash and modifier in the same order
            // as the root, reusing the root's setters and nodeFactory.
            f1.d_2.X(composer, menuPolicy, setMeasurePolicy)
            f1.d_2.X(composer, menuLocals, setLocals)
            if (composer.O || composer.P() != menuHash) {
                a0.a_2.H(menuHash, composer, menuHash, setHash)
            }
            f1.d_2.X(composer, menuMaterialized, setModifier)
            val menuCorners = q0.e_2.b(cornerRadius)
            val menuColor = (composer.k(colorSchemeLocal) as b1.i1_2).p
            val elevation = 2f
            // The menu surface has 14f corners, takes colour p from the scheme and uses 2f for
            // both elevation arguments. Its body is the given content wrapped in MenuContentSlot.
            q6_2.a(
                j2.y_2.a(androidx.compose.foundation.layout.d_2.r(menuModifier, 200f, maxMenuHeight), Unit, a8.e_2(2, null)),
                menuCorners, menuColor, 0L, elevation, elevation, null,
                n1.f_2.c(1009015407, MenuContentSlot(content, 0), composer), composer, 12804096, 72
            )
            val bitmap = snapshot.value as y1.h_2?
            if (showSnapshot.value as Boolean && bitmap != null) {
                composer.a0(-467444932)
                j8.d_2.L(bitmap, null, j2.y_2.a(pg.a_2.l(modifier, menuShape), Unit, a8.e_2(2, null)), composer, 24624, 232)
                composer.q(false)
            } else {
                composer.a0(-467095686)
                j0.n_2.a(modifier, composer, 6)
                composer.q(false)
            }
            composer.a0(-1261990141)
            val extra = extraContent
            if (extra != null) {
                // The extra surface has 22f corners against the menu's 14f, and it reuses
                // menuModifier, so it gets the same layer block as the menu.
                val extraCorners = q0.e_2.b(22f)
                val extraColor = (composer.k(colorSchemeLocal) as b1.i1_2).p
                q6_2.a(
                    j2.y_2.a(menuModifier, Unit, a8.e_2(2, null)), extraCorners, extraColor, 0L, elevation, elevation, null,
                    n1.f_2.c(-1732077347, app.linkpreview.ContentSlot(1, extra), composer), composer, 12804096, 72
                )
            }
            // These four calls close, in order, the extra-content group, the menu node, the offset
            // group opened before the null check, and the root node.
            composer.q(false)
            composer.q(true)
        }
        composer.q(false)
        composer.q(true)
    }
}
