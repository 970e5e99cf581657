/*
 * Runs a pointer-event loop that first classifies the gesture and then either applies pinch zoom
 * and pan to attachment, slot and packet, or tracks a downward drag in current and reports its
 * progress to onDrag. The mode held in gestureMode persists across events and decides the release
 * action. A drag past the threshold calls slotId, while a shorter drag starts a ResetAnimation on
 * current and id. A zoom left below 1.02 is animated back to 1 with zero offsets.
 */
package app.chat.ui3

import cl.e_2
import g0.z1_2
import kotlinx.coroutines.launch

class TransformGestureLoop(
    private val alpha: Float,
    private val onDrag: (Float) -> Unit,
    private val slotId: () -> Unit,
    private val transitionPlaying: lj.c_2,
    private val attachment: f1.z0,
    private val slot: f1.z0,
    private val packet: f1.z0,
    private val current: f1.z0,
    private val id: f1.z0,
) {
    suspend operator fun invoke(scope: j2.b0_2) {
        z1_2.c(scope)
        val velocityTracker = k2.c_2()
        // 0: undecided, 1: zoom and pan, 2: downward swipe, 3: other drag (ignored)
        var gestureMode = 0
        var accumulatedDrag = 0L
        while (true) {
            val evt = h5.b_2.j(scope)
            // The loop ends once no change in evt.a has d set.
            if (evt.a.count { it.d } == 0) break

            val change = ag.r_2.Q0(evt.a)
            if (change != null) velocityTracker.a(change.b, change.c)

            // Mode 3 still feeds the velocity tracker but ignores all further movement.
            if (gestureMode == 3) continue

            // The single-pointer path needs fewer than two d pointers, zoom at most 1.01, and no
            // transform already started; once mode is 2, the transform branch is never entered.
            if (evt.a.count { it.d } < 2 && !(attachment.k() > 1.01f) && gestureMode != 1) {
                val panChange = e_2.u(evt)
                if (gestureMode == 0) {
                    accumulatedDrag = x1.c_2.j(accumulatedDrag, panChange)
                    if (x1.c_2.d(accumulatedDrag) > alpha) {
                        // For example, accumulated components f=50 and e=30 give mode 2 because 50
                        // > 39, while e=40 gives mode 3 because 50 < 52.
                        gestureMode = if (x1.c_2.f(accumulatedDrag) > 0f && Math.abs(x1.c_2.f(accumulatedDrag)) > Math.abs(x1.c_2.e(accumulatedDrag)) * 1.3f) 2 else 3
                    }
                }
                if (gestureMode == 2) {
                    current.l((current.k() + x1.c_2.f(panChange)).coerceAtLeast(0f))
                    // With current 400 and a low 32-bit size of 2000, onDrag receives 0.2.
                    onDrag((current.k() / (scope.q.P and 0xFFFFFFFFL).toInt()).coerceIn(0f, 1f))
                    evt.a.forEach { it.a() }
                }
            } else if (gestureMode != 2) {
                val zoomChange = e_2.t(evt, true)
                val zoomChangeY = e_2.t(evt, false)
                // The ratio falls back to 1 when either value is zero, which avoids dividing by
                // zero.
                val newZoomDelta = if (zoomChange != 0f && zoomChangeY != 0f) zoomChange / zoomChangeY else 1f
                val panChange = e_2.u(evt)
                val transformCentroid = e_2.s(evt, false)
                val newZoom = (attachment.k() * newZoomDelta).coerceIn(1f, 5f)
                // realZoomDelta is the step actually applied after clamping; for example, zoom 4.5
                // times 1.2 clamps to 5, so the offsets scale by about 1.11 rather than 1.2.
                val realZoomDelta = newZoom / attachment.k()

                val containerSize = scope.q.P
                val containerW = (containerSize shr 32).toInt()
                val containerH = (containerSize and 0xFFFFFFFFL).toInt()
                // The old offset is scaled, shifted by the centroid's distance from the center
                // times (1 - delta), and the pan is added; at delta 2 with the centroid 100 right
                // of center, offset 0 becomes -100 before panning.
                val contentOffsetX = (slot.k() * realZoomDelta + (x1.c_2.e(transformCentroid) - containerW / 2f) * (1f - realZoomDelta) + x1.c_2.e(panChange))
                val contentOffsetY = (packet.k() * realZoomDelta + (x1.c_2.f(transformCentroid) - containerH / 2f) * (1f - realZoomDelta) + x1.c_2.f(panChange))

                attachment.l(newZoom)
                slot.l(clampOffset(contentOffsetX, newZoom, containerW))
                packet.l(clampOffset(contentOffsetY, newZoom, containerH))

                evt.a.forEach { change ->
                    if (!x1.c_2.c(j2.o.g(change, false), 0L)) change.a()
                }
                // After one transform step the mode stays 1 for the rest of the gesture.
                gestureMode = 1
            }
        }

        if (gestureMode == 2) {
            val velocityY = k3.o.c(velocityTracker.b(a8.b0_2.s(Float.MAX_VALUE, Float.MAX_VALUE)))
            // With a low 32-bit size of 2000, the drag dismisses past 360, or past 24 when
            // velocityY exceeds 1200.
            if (current.k() > (scope.q.P and 0xFFFFFFFFL).toInt() * .18f || (current.k() > 24f && velocityY > 1200f)) {
                slotId()
            } else {
                val resetAnimation = ResetAnimation(current.k(), onDrag, current, id)
                // The reset is launched in transitionPlaying, so it outlives this gesture call.
                transitionPlaying.launch { resetAnimation() }
            }
        } else if (gestureMode == 1 && attachment.k() < 1.02f) {
            animateThreeValues(transitionPlaying, attachment, slot, packet, 1f, 0f, 0f)
        }
    }
}
