/*
 * Dispatches on an integer kind to one of twenty-seven two-argument bodies. Each body reads the
 * single captured value as the type its kind expects, so kind and captured value must be set
 * together, or the cast fails at invoke time. Many bodies pass a composer and a flag made by
 * f1.d_2.b0 to a call on the captured object. Others build a layout node, pick a sheet anchor,
 * merge change sets into shared pending state, or test rectangles. Kinds 7 and 8 read h1.f_2 sets
 * through their slot table rather than their iterator, and kind 7 holds a lock on owner.b while it
 * collects.
 */
package animation

import android.graphics.RectF
import app.ui.j6_2
import app.ui.k6_2
import app.ui.m3
import app.ui.u5_2
import app.ui.v3_2
import app.ui.x3_2
import f1.p1_2
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Two-argument lambdas sharing one class; [kind] picks the body and [captured] holds the captured value.
class BinaryLambda(@JvmField val kind: Int, @JvmField val captured: Any?) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    // The middle argument is not used.
    constructor(captured: Any?, extra: Int, kind: Int) : this(kind, captured)

    /**
     * Used for kind 15, which checks each item of the given function's result before returning a
     * copy of it.
     */
    constructor(function: Function2<Any?, Any?, Any?>) : this(15, function)

    /**
     * Any kind outside 0 through 25 falls to the final branch, which expects RectF arguments and a
     * y1.i_2 capture.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? = when (kind) {
        0 -> {
            val initial = arg1 as r0_2
            val target = arg2 as r0_2
            // True only when both states are PostExit and the flag e on the captured d1_2's a is
            // false; any other pair gives false.
            initial == r0_2.PostExit && target == r0_2.PostExit && !(captured as d1_2).a.e
        }
        // Kinds 1, 3, 5, 16, 17, 21 and 24 share one shape: they pass a flag from f1.d_2.b0 (built
        // from 1, or from 7 for kind 5) and the composer to the captured object's a, ignore arg2
        // and return Unit.
        1 -> { (captured as b0.j0_2).a(f1.d_2.b0(1), arg1 as f1.p_2); Unit }
        2 -> {
            val composer = arg1 as f1.p_2
            // When the low two bits of arg2 equal 2 and composer.G() is true, the body calls only
            // U and builds nothing; kind 20 uses the same test. For example, arg2 = 6 has low bits
            // 2, while arg2 = 7 has 3 and always takes the building path.
            if (((arg2 as Int) and 3) == 2 && composer.G()) {
                composer.U()
            } else {
                val alignment = r1.b_2.w
                val content = captured as Function3<Any?, Any?, Any?, Any?>
                val measurePolicy = j0.j1_2.b(j0.i_2.b, alignment, composer, 54)
                val compositeKey = composer.P
                val locals = composer.m()
                val modifier = r1.a_2.c(composer, r1.n_2.m)
                val factory = p2.j_2.b
                // Between e0 and q(true), the body calls l with the factory when O is set and n0
                // otherwise, then makes three X calls, and runs content last with j0.m1_2.a and 6.
                composer.e0()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.n0()
                }
                f1.d_2.X(composer, measurePolicy, p2.j_2.f)
                f1.d_2.X(composer, locals, p2.j_2.e)
                val setCompositeKey = p2.j_2.g
                // H runs only when O is set or the value from P() differs from compositeKey, so an
                // unchanged key skips it.
                if (composer.O || composer.P() != compositeKey) {
                    a_2.H(compositeKey, composer, compositeKey, setCompositeKey)
                }
                f1.d_2.X(composer, modifier, p2.j_2.d)
                content.invoke(j0.m1_2.a, composer, 6)
                composer.q(true)
            }
            Unit
        }
        3 -> { (captured as m3).a(f1.d_2.b0(1), arg1 as f1.p_2); Unit }
        4 -> {
            val size = (arg1 as k3.j_2).a
            val constraints = (arg2 as k3.a_2).a
            var page = k6_2.Hidden
            // The height comes from h of the packed constraints; size, height and the captured
            // sheet state then configure the builder through x3_2 before its map a is read.
            val height = k3.a_2.h(constraints).toFloat()
            val sheetState = captured as j6_2
            val anchorsConfig = x3_2(height, size, sheetState)
            val builder = c1.x_2()
            anchorsConfig.invoke(builder)
            val anchors = builder.a
            val d2 = c1.e0_2(anchors)
            // The second value of the returned pair follows the ordinal of the sheet's current
            // value. Ordinal 0 keeps Hidden; 1 or 2 prefer PartiallyExpanded, then Expanded, and
            // keep Hidden if the anchors hold neither; any other ordinal throws. For example,
            // ordinal 2 with anchors for Hidden and Expanded yields Expanded.
            val ordinal = ((sheetState.b.h as f1.d0_2).getValue() as k6_2).ordinal
            if (ordinal != 0) {
                if (ordinal != 1 && ordinal != 2) {
                    throw androidx.fragment.app.z_2(0)
                }
                if (anchors.containsKey(k6_2.PartiallyExpanded)) {
                    page = k6_2.PartiallyExpanded
                } else if (anchors.containsKey(k6_2.Expanded)) {
                    page = k6_2.Expanded
                }
            }
            Pair(d2, page)
        }
        5 -> { (captured as u5_2).a(f1.d_2.b0(7), arg1 as f1.p_2); Unit }
        6 -> {
            // H0 gets the text, the captured char array, the start index from arg2 and false; a
            // non-negative result becomes a pair of that index and 1, and a negative one yields
            // null.
            val idx = dj.k_2.H0(arg1 as CharSequence, captured as CharArray, arg2 as Int, false)
            if (idx >= 0) Pair(idx, 1) else null
        }
        7 -> {
            val changes = arg1 as Set<*>
            val owner = captured as p1_2
            var toApply: Any? = null
            // Elements are collected only while holding owner.b, and only when owner.r's value
            // compares at or above Idle; otherwise nothing is added and nothing is resumed.
            synchronized(owner.b) {
                if ((owner.r.getValue() as f1.m1_2).compareTo(f1.m1_2.Idle) >= 0) {
                    val invalidated = owner.g
                    if (changes is h1.f_2) {
                        // Walks the occupied slots of the set's hash table, eight control bytes per word.
                        val table = changes.m
                        val elements = table.b
                        val metadata = table.a
                        // Groups run from 0 to size - 2, so metadata[size - 1] is never read, and
                        // a metadata array with fewer than two entries yields no elements.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var group = 0
                            while (true) {
                                var word = metadata[group]
                                // A group that fails this test on its word is skipped whole; only
                                // a group that passes is checked slot by slot.
                                if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                    // count is 8 for each group before lastIndex and 7 for
                                    // lastIndex itself. With lastIndex 3 and group 1, (1 -
                                    // 3).inv() is 1, whose sign bit is 0, giving 8; group 3 gives
                                    // 0.inv() = -1, whose shifted sign bit is 1, giving 7.
                                    val count = 8 - ((group - lastIndex).inv() ushr 31)
                                    for (slot in 0 until count) {
                                        // A slot counts when its low control byte is below 128.
                                        // The word shifts right by 8 after each slot, so slot s
                                        // reads byte s and maps to element index group * 8 + s.
                                        if ((word and 0xffL) < 128L) {
                                            val element = elements[(group shl 3) + slot]
                                            // An element is added unless it is a p1.u_2 whose i(1)
                                            // returns false; the iterator branch below keeps the
                                            // same rule.
                                            if (element !is p1.u_2 || element.i(1)) {
                                                invalidated.a(element)
                                            }
                                        }
                                        word = word shr 8
                                    }
                                    // A count other than 8 means the lastIndex group was just
                                    // scanned, so the walk ends; the check after it ends the walk
                                    // when that group failed the word test.
                                    if (count != 8) break
                                }
                                if (group == lastIndex) break
                                group++
                            }
                        }
                    } else {
                        for (element in changes) {
                            if (element is p1.u_2 && !element.i(1)) continue
                            invalidated.a(element)
                        }
                    }
                    // x() is read inside the lock, but resumeWith runs after the synchronized
                    // block, so it is not called while this body holds owner.b.
                    toApply = owner.x()
                }
            }
            if (toApply != null) (toApply as gj.i_2).resumeWith(Unit)
            Unit
        }
        // n is called at most once per invocation, as soon as one element is not a p1.u_2 or has
        // i(4) true; a set with no such element causes no call. Both the slot walk and the
        // iterator path follow this rule.
        8 -> {
            val changed = arg1 as Set<*>
            if (changed is h1.f_2) {
                // Same slot walk as above; stops at the first element that qualifies.
                val table = changed.m
                val elements = table.b
                val metadata = table.a
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var group = 0
                    scan@ while (true) {
                        var word = metadata[group]
                        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            val count = 8 - ((group - lastIndex).inv() ushr 31)
                            for (slot in 0 until count) {
                                if ((word and 0xffL) < 128L) {
                                    val element = elements[(group shl 3) + slot]
                                    if (element !is p1.u_2 || element.i(4)) {
                                        (captured as ij.e_2).n(changed)
                                        break@scan
                                    }
                                }
                                word = word shr 8
                            }
                            if (count != 8) break
                        }
                        if (group == lastIndex) break
                        group++
                    }
                }
            } else if (changed.any { if (it is p1.u_2) it.i(4) else true }) {
                (captured as ij.e_2).n(changed)
            }
            Unit
        }
        9 -> {
            val event = arg1 as j2.q_2
            val frame = arg2 as Float
            // After a is called on the event, the captured FloatRef keeps only the latest frame;
            // each invocation overwrites it.
            event.a()
            (captured as Ref.FloatRef).element = frame; Unit
        }
        10 -> {
            val sd = arg1 as Float; val cd = arg2 as Float
            val s = captured as g0.h1_2
            // Both floats go into a g1_2, which is passed with s.p0() to b0_2.u; the body returns
            // true whatever that call does.
            gj.b0_2.u(s.p0(), null, null, g0.g1_2(s, sd, cd, null), 3)
            true
        }
        11 -> {
            val offset = (arg1 as k3.j_2).a
            // Only the low 32 bits of the packed offset reach a, with 0 as the first argument. For
            // offset 0x0000000500000007, the value passed is 7.
            val consumed = pg.a_2.f(0, (captured as r1.h_2).a(0, (offset and 0xFFFFFFFFL).toInt()))
            k3.h_2(consumed)
        }
        12 -> {
            val offset = (arg1 as k3.j_2).a
            val consumed = (captured as r1.i_2).a(0L, offset, arg2 as k3.k_2)
            k3.h_2(consumed)
        }
        13 -> {
            android.support.v4.media.session.b_2.g(captured as k7.m_2, arg1 as f1.p_2, f1.d_2.b0(1))
            Unit
        }
        14 -> {
            val index = arg2 as Int
            val list = captured as n0.z_2
            // The element read at index arg2 is handed to list.r.l; arg1 is ignored.
            val element = list.i(index); list.r.l(element); Unit
        }
        15 -> {
            val a = arg1 as o1.b_2; val b = arg2
            val f2 = captured as Function2<Any?, Any?, List<Any?>>
            val result = f2.invoke(a, b)
            // When a.n is set, each non-null item must pass a.n.a, or IllegalArgumentException is
            // thrown; when a.n is null, no item is checked. An empty result yields null instead of
            // an empty list.
            for (v in result) if (v != null) {
                val n = a.n
                if (n != null && !n.a(v)) throw IllegalArgumentException("item can't be saved")
            }
            if (result.isNotEmpty()) ArrayList(result) else null
        }
        16 -> { (captured as o3.n_2).a(f1.d_2.b0(1), arg1 as f1.p_2); Unit }
        17 -> { (captured as o3.s_2).a(f1.d_2.b0(1), arg1 as f1.p_2); Unit }
        18 -> {
            val e = arg1 as Set<*>
            val owner = captured as p1.s_2
            val pending = owner.b
            publish@ while (true) {
                val previous = pending.get()
                // Merges the new set into the pending value. Null becomes e alone, a Set is
                // combined with e through m0, a List goes through f1 with W(e) first, and any
                // other value raises an error.
                val next: Collection<*> = when (previous) {
                    null -> e
                    is Set<*> -> ag.s_2.m0(arrayOf<Set<*>>(previous, e))
                    is List<*> -> ag.r_2.f1(a8.b0_2.W(e), previous)
                    else -> { f1.d_2.z("Unexpected notification"); throw NullPointerException() }
                }
                // The inner loop retries the compare-and-set while pending still holds previous.
                // Once another thread has replaced it, the outer loop recomputes next from the new
                // value, so no merge is lost.
                do {
                    if (pending.compareAndSet(previous, next)) {
                        // Only the invocation that wins the swap may notify, and only when
                        // p1.s_2.a(owner) returns true.
                        if (p1.s_2.a(owner)) (owner.a as Function1<Any?, Any?>).invoke(i2.g_2(19, owner))
                        break@publish
                    }
                } while (pending.get() === previous)
            }
            Unit
        }
        19 -> {
            val t = arg1 as y1.t_2; val p = arg2 as b2.b_2; val node = captured as p2.y0
            val layoutNode = node.x
            // d0 ends false when the observed call ran and true when F() was false, so after each
            // call it reflects that call's F() result.
            if (layoutNode.F()) {
                val snapshotObserver = (p2.g0_2.a(layoutNode) as q2.s_2).getSnapshotObserver()
                snapshotObserver.a(node, p2.e_2.p, v3_2(node, t, p, 10))
                node.d0 = false
            }
            else node.d0 = true
            Unit
        }
        20 -> {
            val composer = arg1 as f1.p_2
            if (((arg2 as Int) and 3) == 2 && composer.G()) composer.U() else (captured as q2.a_2).a(0, composer)
            Unit
        }
        21 -> { (captured as q2.e1_2).a(f1.d_2.b0(1), arg1 as f1.p_2); Unit }
        22 -> {
            r0.n0_2.g(captured as v0.c0_2, arg1 as f1.p_2, f1.d_2.b0(1)); Unit
        }
        23 -> { (captured as r0.w0_2).d((arg2 as x1.c_2).a); Unit }
        24 -> { (captured as r0.m1_2).a(f1.d_2.b0(1), arg1 as f1.p_2); Unit }
        25 -> {
            val outer = arg1 as r1.q_2; val inner = arg2 as r1.o
            val cmp = captured as f1.p_2
            // An r1.l_2 element is replaced by what its factory o returns for r1.n_2.m, the
            // composer and 0, after passing through r1.a_2.b; any other element is chained onto
            // outer unchanged.
            val resolvedInner: r1.q_2 = when (inner) {
                is r1.l_2 -> {
                    val factory = inner.o
                    r1.a_2.b(cmp, (factory as Function3<Any?, Any?, Any?, Any?>).invoke(r1.n_2.m, cmp, 0) as r1.q_2)
                }
                else -> inner
            }
            outer.b(resolvedInner)
        }
        else -> {
            // Kind 26 of the captured value uses the rectangle test f; other kinds check that
            // the point a() of the first rectangle lies inside the second.
            val virtualRect = arg1 as RectF
            val parentRect = y1.m0_2.y(arg2 as RectF)
            val boundsPort = y1.m0_2.y(virtualRect)
            val inside = when ((captured as y1.i_2).m) {
                26 -> boundsPort.f(parentRect)
                else -> {
                    val t = boundsPort.a()
                    // The bounds are half-open, with left and top inclusive and right and bottom
                    // exclusive; with a = 0 and c = 100, an x of 100 is outside.
                    x1.c_2.e(t) >= parentRect.a && x1.c_2.e(t) < parentRect.c && x1.c_2.f(t) >= parentRect.b && x1.c_2.f(t) < parentRect.d
                }
            }
            inside
        }
    }
}
