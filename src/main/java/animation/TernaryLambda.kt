/*
 * Chooses between two three-argument composable bodies by kind, reading its four captured values
 * as types that depend on that kind. Kind 0 emits content for a node, while any other kind builds
 * and returns a modifier. Both bodies cache objects in composer slots the same way: read P(), and
 * when an input check is true or the slot equals f1.l_2.a, build a fresh object and store it with
 * k0. In the second body, each a0 call is matched by one q(false).
 */
package animation

import kotlin.Unit
import kotlin.jvm.internal.Lambda
import app.chat.coroutines.w2_2

// Three-argument lambdas sharing one class; [kind] picks the body.
class TernaryLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? = when (kind) {
        0 -> {
            val node = arg1 as h0_2
            val composer = arg2 as f1.p_2
            val changed = arg3 as Int
            val tile = first as p1.p_2
            val ownerId = third as w
            var flags = changed
            // If neither bit of mask 6 is set, 4 is added when f(node) is true (or h(node) when
            // bit 8 is set), and 2 otherwise. For example, changed 0 with f true gives 4, so the
            // skip test below fails.
            if ((changed and 6) == 0) flags = changed or (if (if ((changed and 8) == 0) composer.f(node) else composer.h(node)) 4 else 2)
            // The body is skipped only when flags masked by 0x13 equal 18 and G() is true; flags
            // 18 or 22 qualify, while 20 does not.
            if ((flags and 0x13) == 18 && composer.G()) composer.U() else {
                val a = f1.l_2.a
                val changedKey = composer.f(tile) or composer.h(second) or composer.h(ownerId)
                var rememberedUpdate = composer.P()
                if (changedKey || rememberedUpdate == a) {
                    rememberedUpdate = k_2(tile, second, ownerId, 0)
                    composer.k0(rememberedUpdate)
                }
                f1.d_2.d(node, rememberedUpdate as Function1<Any?, Any?>, composer)
                ownerId.d.i(second, (node as i0_2).a)
                var rememberedScopes = composer.P()
                if (rememberedScopes == a) {
                    rememberedScopes = r_2()
                    composer.k0(rememberedScopes)
                }
                (fourth as n1.a_2).d(rememberedScopes as r_2, second, composer, 0)
            }
            Unit
        }
        else -> {
            val scope = fourth as e3.u_2
            val modifier = arg1 as r1.q_2
            val composer = arg2 as f1.p_2
            val image = second as r0.q0_2
            val resize = first as y1.t0_2
            val providerValue = third as e3.b0_2
            val creationContext = providerValue.b
            composer.a0(-84507373)
            var rememberedResizeScope = composer.P()
            val a = f1.l_2.a
            if (rememberedResizeScope == a) {
                rememberedResizeScope = t0.h_2()
                composer.k0(rememberedResizeScope)
            }
            val resizeScope = rememberedResizeScope as t0.h_2
            // When resize.a equals 16, the else branch is forced, and it returns r1.n_2.m without
            // using modifier.
            val sized = if (resize.a == 16L) 0 else 1
            // The draw path needs four conditions: a() on the w2_2 read from q2.f1_2.r, image.b(),
            // y2.h0_2.b on the creation context, and a resize value other than 16.
            val drawModifier = if ((composer.k(q2.f1_2.r) as w2_2).a() && image.b() && y2.h0_2.b(creationContext) && sized != 0) {
                composer.a0(808320157)
                val range = y2.h0_2(creationContext)
                val changedRange = composer.h(resizeScope)
                var rememberedRange = composer.P()
                if (changedRange || rememberedRange == a) {
                    rememberedRange = a8.e_2(resizeScope, null, 16)
                    composer.k0(rememberedRange)
                }
                f1.d_2.h(providerValue.a, range, rememberedRange as Function2<Any?, Any?, Any?>, composer)
                // The draw lambda is rebuilt when any of the five checks on resizeScope, scope,
                // providerValue, image and resize is true, or when the slot holds f1.l_2.a.
                val changedDraw = composer.h(resizeScope) or composer.h(scope) or composer.f(providerValue) or composer.h(image) or composer.f(resize)
                var rememberedDraw = composer.P()
                if (changedDraw || rememberedDraw == a) {
                    rememberedDraw = i.b_2(resizeScope, scope, providerValue, image, resize, 3)
                    composer.k0(rememberedDraw)
                }
                val decorated = androidx.compose.ui.draw.a_2.c(modifier, rememberedDraw as Function1<Any?, Any?>)
                composer.q(false)
                decorated
            } else {
                composer.a0(809534830)
                composer.q(false)
                r1.n_2.m
            }
            composer.q(false)
            drawModifier
        }
    }
}
