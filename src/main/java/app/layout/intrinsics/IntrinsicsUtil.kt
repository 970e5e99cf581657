/*
 * Gathers small standalone helpers that share no state: string joiners, lookups that turn small
 * integer codes into names, a search up the node tree for a keyed value, and a family of intrinsic
 * size queries. Each size query wraps its measurable or measurables in k_2 records tagged with
 * fixed codes. It then builds constraints from the one given width or height through h2.c_2.d and
 * runs the supplied modifier, policy or node once, with a q_2 scope that carries the layout
 * direction. It returns either the height or the width of the result. No helper calls another, so
 * they can be used in any order.
 */
package app.layout.intrinsics

import androidx.fragment.app.z_2
import f1.p_2
import j7.Matcher2
import kotlin.jvm.internal.d0_2
import n2.g0_2
import n2.h0_2
import n2.k0_2
import n2.k_2
import n2.o
import n2.q_2
import o2.e_2
import o2.h_2
import p2.m1_2
import p2.n0_2
import p2.n_2
import p2.w
import app.chat4.SignInFlowGate

/**
 * Appends to the caller's builder, so the returned string includes whatever the builder held
 * before, and the builder stays changed after the call.
 */
fun concat3(builder: StringBuilder, a: String, b: String, c: String): String {
    builder.append(a).append(b).append(c)
    return builder.toString()
}

/**
 * As with concat3, the builder is mutated, and the result is its whole content, not just the name
 * produced by reflection.b.
 */
fun appendClassName(reflection: d0_2, type: Class<*>, builder: StringBuilder): String {
    builder.append(reflection.b(type))
    return builder.toString()
}

/**
 * Returns the builder itself rather than a String, so callers can keep appending; the number sits
 * between a and b, e.g. ("w=", 5, "px") builds "w=5px".
 */
fun concatWithLong(c: Long, a: String, b: String): StringBuilder {
    val sb = StringBuilder(a).append(c).append(b)
    return sb
}

/**
 * Note the argument order: c goes first to h5.a_2.u, and a followed by b forms the second
 * argument.
 */
fun sendConcatenated(a: String, b: String, c: String) {
    h5.a_2.u(c, StringBuilder(a).append(b).toString())
}

/**
 * The calls must run in this order, because q and a0 are applied to the session before h is asked
 * about the gate; the result is whatever h returns.
 */
fun applyConfigAndTestGate(session: p_2, q: Boolean, b: Int, gate: SignInFlowGate): Boolean {
    session.q(q)
    session.a0(b)
    return session.h(gate)
}

/**
 * Same sequence as applyConfigAndTestGate, taking a Matcher2 instead of a gate.
 */
fun applyConfigAndTestNode(state: p_2, q: Boolean, b: Int, node: Matcher2): Boolean {
    state.q(q)
    state.a0(b)
    return state.h(node)
}

fun isNotNull(a: Any?): Boolean = a != null

/**
 * Codes 1 to 5 map to names; any other code, including 0, returns the literal four-letter string
 * "null", not a Kotlin null.
 */
fun layoutStateName(state: Int): String = when (state) {
    1 -> "Measuring"
    2 -> "LookaheadMeasuring"
    3 -> "LayingOut"
    4 -> "LookaheadLayingOut"
    5 -> "Idle"
    else -> "null"
}

/**
 * Tokens 1 to 10 map to names; anything outside that range yields the text "null", which is
 * distinct from token 9's "NULL".
 */
fun jsonTokenName(token: Int): String = when (token) {
    1 -> "BEGIN_ARRAY"
    2 -> "END_ARRAY"
    3 -> "BEGIN_OBJECT"
    4 -> "END_OBJECT"
    5 -> "NAME"
    6 -> "STRING"
    7 -> "NUMBER"
    8 -> "BOOLEAN"
    9 -> "NULL"
    10 -> "END_DOCUMENT"
    else -> "null"
}

/**
 * Only 1 to 3 are named; other values give the string "null".
 */
fun varianceName(variance: Int): String = when (variance) {
    1 -> "INVARIANT"
    2 -> "IN_VARIANCE"
    3 -> "OUT_VARIANCE"
    else -> "null"
}

// Walks up the node tree for a provider of [key]; falls back to the key's default factory.
fun readModifierLocal(local: e_2, key: h_2): Any? {
    // The cast fails with ClassCastException if the local is not also an r1.p_2.
    val node = local as r1.p_2
    val rawNode = node.m
    // Reading a value requires an attached node; an unattached one reports through hk.d_2.X and
    // then throws.
    if (!rawNode.y) {
        hk.d_2.X("ModifierLocal accessed from an unattached node")
        throw NullPointerException()
    }
    if (!rawNode.y) throw IllegalStateException("visitAncestors called on an unattached node")
    // The search starts at the node's parent link q, so the node never resolves a key from itself.
    var currentNode: r1.p_2? = rawNode.q
    var layoutNode: p2.d0_2? = p2.f_2.v(local)
    while (layoutNode != null) {
        // The aggregate mask of the layout node's head is checked first, so layout nodes without
        // bit 32 anywhere in their chain are skipped entirely.
        val aggregateMask = (layoutNode.W.f as r1.p_2).p
        if ((aggregateMask and 32) != 0) {
            while (currentNode != null) {
                if ((currentNode.o_2 and 32) != 0) {
                    var determinator: h1.d_2<r1.p_2>? = null
                    var current: r1.p_2? = currentNode
                    while (current != null) {
                        // A node of type e_2 answers only if its P() map holds the key; otherwise
                        // the search moves on to the next pending node.
                        if (current is e_2) {
                            val consumer = current
                            if (consumer.P().G(key)) {
                                return consumer.P().I(key)
                            }
                        } else if ((current.o_2 and 32) != 0 && current is n_2) {
                            // A delegating node's children are scanned. If exactly one carries bit
                            // 32, it replaces current and is examined directly. If two or more do,
                            // all of them are pushed onto a lazily created pending collection.
                            val delegateNode = current.A
                            var count = 0
                            var candidate: r1.p_2? = delegateNode
                            while (candidate != null) {
                                if ((candidate.o_2 and 32) != 0) {
                                    count++
                                    if (count == 1) {
                                        current = candidate
                                    } else {
                                        // The collection starts with room for 16 entries. The
                                        // first matching delegate, held in current, is moved onto
                                        // it only when a second match appears.
                                        if (determinator == null) {
                                            determinator = h1.d_2(arrayOfNulls<r1.p_2>(16))
                                        }
                                        if (current != null) {
                                            determinator.b(current)
                                            current = null
                                        }
                                        determinator.b(candidate)
                                    }
                                }
                                candidate = candidate.r
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        // The next node comes from p2.f_2.f on the pending collection; the inner
                        // loop ends once that gives null.
                        current = p2.f_2.f(determinator)
                    }
                }
                currentNode = currentNode.q
            }
        }
        // After the chain at this level is done, the search moves to the parent layout node and
        // starts from the node stored in its W.e.
        val parent = layoutNode.t()
        layoutNode = parent
        currentNode = if (parent != null) {
            val wrapper = parent.W
            if (wrapper != null) wrapper.e as m1_2 else null
        } else {
            null
        }
    }
    // When no ancestor provides the key, the key's own factory a is invoked. For example, an
    // unprovided key with a factory returning 0 yields 0.
    return (key.a as ng.a_2<*>).invoke()
}

fun maxIntrinsicHeight(modifier: n2.t_2, scope: n0_2, measurable: g0_2, width: Int): Int {
    // In every max helper the second k_2 code is 2, and in every min helper it is 1; the third
    // code is 2 for height queries and 1 for width queries.
    val request = k_2(measurable, 2, 2, 1)
    // Height queries pass the width as the second argument with flag 13, while width queries pass
    // the height as the third argument with flag 7.
    val constraints = h2.c_2.d(0, width, 0, 13)
    return modifier.f(
        q_2(scope, scope.layoutDirection),
        request,
        constraints
    ).height
}

/**
 * The list variants tag each k_2 with 0 as the last code, single-modifier variants use 1, and
 * subcompose variants use 2.
 */
fun maxIntrinsicHeightList(policy: h0_2, scope: o, measurables: List<*>, width: Int): Int {
    val list2 = ArrayList<k_2>(measurables.size)
    var i = 0
    val size = measurables.size
    // An element that is not a g0_2 throws ClassCastException. An empty list still reaches the
    // policy, which receives an empty list.
    while (i < size) {
        list2.add(
            k_2(
                measurables.get(i) as g0_2,
                2,
                2,
                0
            )
        )
        i++
    }
    val constraints = h2.c_2.d(0, width, 0, 13)
    return policy.b(
        q_2(scope, scope.layoutDirection),
        list2,
        constraints
    ).height
}

/**
 * Each inner list is wrapped separately, so the policy sees the same grouping as the input, e.g.
 * [[a,b],[c]] becomes [[k(a),k(b)],[k(c)]].
 */
fun maxIntrinsicHeightNested(policy: k0_2, scope: o, measurables: ArrayList<*>, width: Int): Int {
    val nested2 = ArrayList<List<k_2>>(measurables.size)
    var i = 0
    val j = measurables.size
    while (i < j) {
        val inner2 = measurables.get(i) as List<*>
        val inner3 = ArrayList<k_2>(inner2.size)
        var idx = 0
        val lim = inner2.size
        while (idx < lim) {
            inner3.add(
                k_2(
                    inner2.get(idx) as g0_2,
                    2,
                    2,
                    0
                )
            )
            idx++
        }
        nested2.add(inner3)
        i++
    }
    val constraints = h2.c_2.d(0, width, 0, 13)
    return policy.b(
        q_2(scope, scope.layoutDirection),
        nested2,
        constraints
    ).height
}

/**
 * Mirrors maxIntrinsicHeight, but calls node w and tags the request with last code 2.
 */
fun maxSubcomposeIntrinsicHeight(node: w, scope: o, measurable: g0_2, width: Int): Int {
    val request = k_2(measurable, 2, 2, 2)
    val constraints = h2.c_2.d(0, width, 0, 13)
    return node.f(
        q_2(scope, scope.layoutDirection),
        request,
        constraints
    ).height
}

/**
 * Returns the width of the result, measured under constraints built from the given height.
 */
fun maxIntrinsicWidth(modifier: n2.t_2, scope: n0_2, measurable: g0_2, height: Int): Int {
    val request = k_2(measurable, 2, 1, 1)
    val constraints = h2.c_2.d(0, 0, height, 7)
    return modifier.f(
        q_2(scope, scope.layoutDirection),
        request,
        constraints
    ).width
}

fun maxIntrinsicWidthList(policy: h0_2, scope: o, measurables: List<*>, height: Int): Int {
    val list2 = ArrayList<k_2>(measurables.size)
    var i = 0
    val size = measurables.size
    while (i < size) {
        list2.add(
            k_2(
                measurables.get(i) as g0_2,
                2,
                1,
                0
            )
        )
        i++
    }
    val constraints = h2.c_2.d(0, 0, height, 7)
    return policy.b(
        q_2(scope, scope.layoutDirection),
        list2,
        constraints
    ).width
}

fun maxIntrinsicWidthNested(policy: k0_2, scope: o, measurables: ArrayList<*>, height: Int): Int {
    val nested = ArrayList<List<k_2>>(measurables.size)
    var i = 0
    val j = measurables.size
    while (i < j) {
        val inner = measurables.get(i) as List<*>
        val inner2 = ArrayList<k_2>(inner.size)
        var idx = 0
        val lim = inner.size
        while (idx < lim) {
            inner2.add(
                k_2(
                    inner.get(idx) as g0_2,
                    2,
                    1,
                    0
                )
            )
            idx++
        }
        nested.add(inner2)
        i++
    }
    val constraints = h2.c_2.d(0, 0, height, 7)
    return policy.b(
        q_2(scope, scope.layoutDirection),
        nested,
        constraints
    ).width
}

fun maxSubcomposeIntrinsicWidth(node: w, scope: o, measurable: g0_2, height: Int): Int {
    val request = k_2(measurable, 2, 1, 2)
    val constraints = h2.c_2.d(0, 0, height, 7)
    return node.f(
        q_2(scope, scope.layoutDirection),
        request,
        constraints
    ).width
}

fun minIntrinsicHeight(modifier: n2.t_2, scope: n0_2, measurable: g0_2, width: Int): Int {
    val request = k_2(measurable, 1, 2, 1)
    val constraints = h2.c_2.d(0, width, 0, 13)
    return modifier.f(
        q_2(scope, scope.layoutDirection),
        request,
        constraints
    ).height
}

fun minIntrinsicHeightList(policy: h0_2, scope: o, measurables: List<*>, width: Int): Int {
    val list2 = ArrayList<k_2>(measurables.size)
    var i = 0
    val size = measurables.size
    while (i < size) {
        list2.add(
            k_2(
                measurables.get(i) as g0_2,
                1,
                2,
                0
            )
        )
        i++
    }
    val constraints = h2.c_2.d(0, width, 0, 13)
    return policy.b(
        q_2(scope, scope.layoutDirection),
        list2,
        constraints
    ).height
}

fun minIntrinsicHeightNested(policy: k0_2, scope: o, measurables: ArrayList<*>, width: Int): Int {
    val nested2 = ArrayList<List<k_2>>(measurables.size)
    var i = 0
    val j = measurables.size
    while (i < j) {
        val inner2 = measurables.get(i) as List<*>
        val inner3 = ArrayList<k_2>(inner2.size)
        var idx = 0
        val lim = inner2.size
        while (idx < lim) {
            inner3.add(
                k_2(
                    inner2.get(idx) as g0_2,
                    1,
                    2,
                    0
                )
            )
            idx++
        }
        nested2.add(inner3)
        i++
    }
    val constraints = h2.c_2.d(0, width, 0, 13)
    return policy.b(
        q_2(scope, scope.layoutDirection),
        nested2,
        constraints
    ).height
}

fun minSubcomposeIntrinsicHeight(node: w, scope: o, measurable: g0_2, width: Int): Int {
    val request = k_2(measurable, 1, 2, 2)
    val constraints = h2.c_2.d(0, width, 0, 13)
    return node.f(
        q_2(scope, scope.layoutDirection),
        request,
        constraints
    ).height
}

fun minIntrinsicWidth(modifier: n2.t_2, scope: n0_2, measurable: g0_2, height: Int): Int {
    val request = k_2(measurable, 1, 1, 1)
    val constraints = h2.c_2.d(0, 0, height, 7)
    return modifier.f(
        q_2(scope, scope.layoutDirection),
        request,
        constraints
    ).width
}

fun minIntrinsicWidthList(policy: h0_2, scope: o, measurables: List<*>, height: Int): Int {
    val list2 = ArrayList<k_2>(measurables.size)
    var i = 0
    val size = measurables.size
    while (i < size) {
        list2.add(
            k_2(
                measurables.get(i) as g0_2,
                1,
                1,
                0
            )
        )
        i++
    }
    val constraints = h2.c_2.d(0, 0, height, 7)
    return policy.b(
        q_2(scope, scope.layoutDirection),
        list2,
        constraints
    ).width
}

fun minIntrinsicWidthNested(policy: k0_2, scope: o, measurables: ArrayList<*>, height: Int): Int {
    val nested2 = ArrayList<List<k_2>>(measurables.size)
    var i = 0
    val j = measurables.size
    while (i < j) {
        val inner = measurables.get(i) as List<*>
        val inner2 = ArrayList<k_2>(inner.size)
        var idx = 0
        val lim = inner.size
        while (idx < lim) {
            inner2.add(
                k_2(
                    inner.get(idx) as g0_2,
                    1,
                    1,
                    0
                )
            )
            idx++
        }
        nested2.add(inner2)
        i++
    }
    val constraints = h2.c_2.d(0, 0, height, 7)
    return policy.b(
        q_2(scope, scope.layoutDirection),
        nested2,
        constraints
    ).width
}

fun minSubcomposeIntrinsicWidth(node: w, scope: o, measurable: g0_2, height: Int): Int {
    val request = k_2(measurable, 1, 1, 2)
    val constraints = h2.c_2.d(0, 0, height, 7)
    return node.f(
        q_2(scope, scope.layoutDirection),
        request,
        constraints
    ).width
}

/**
 * Uses reference identity: when inner is exactly r1.n_2.m, outer is returned unchanged, which
 * avoids wrapping it in an r1.k_2.
 */
fun chainModifier(outer: r1.q_2, inner: r1.q_2): r1.q_2 =
    if (inner === r1.n_2.m) outer else r1.k_2(outer, inner)

/**
 * Each mode is a parity or divisibility test on the two inputs. For mode 5 with value 5 and hour
 * 4, 5/2 is 2 and 4/3 is 1, and 2+1=3 is odd, so the result is false. Any mode outside 1 to 7 uses
 * the last formula: for value 2 and hour 3 it gives 5 + (6%3) = 5, which is odd, so the result is
 * false.
 */
fun matchesPattern(mode: Int, value: Int, hour: Int): Boolean = when (mode) {
    1 -> ((value + hour) and 1) == 0
    2 -> (value and 1) == 0
    3 -> hour % 3 == 0
    4 -> (value + hour) % 3 == 0
    5 -> (((value / 2) + hour / 3) and 1) == 0
    6 -> (value * hour) % 6 == 0
    7 -> ((value * hour) % 6) < 3
    else -> (((value + hour) + (value * hour) % 3) and 1) == 0
}

/**
 * Only modes 1 to 4 are accepted; any other value throws NullPointerException rather than
 * returning false.
 */
fun isModeEnabled(mode: Int): Boolean = when (mode) {
    3, 4 -> true
    1, 2 -> false
    else -> throw NullPointerException()
}

/**
 * The value is passed only to w9.a_2.o; the returned z_2(0) is the same whatever the input.
 */
fun requireNonNullHolder(value: Any?): z_2 {
    w9.a_2.o(value)
    return z_2(0)
}

/**
 * Counts from the end, starting at 1: index 1 gives the last element. Index 0, or an index above
 * the size, throws IndexOutOfBoundsException.
 */
fun getFromEnd(index: Int, list: ArrayList<*>): Any? = list[list.size - index]

/**
 * The builder is mutated; a class with no canonical name, such as an anonymous or local class,
 * appends the text "null".
 */
fun appendCanonicalName(type: Class<*>, builder: StringBuilder): String {
    builder.append(type.canonicalName)
    return builder.toString()
}

fun concatWithFloat(a: String, b: Float, c: String): String =
    StringBuilder(a).append(b).append(c).toString()

/**
 * The pieces are appended in the order b, d, c, not in parameter order: ("x=", 1, 2, ",") gives
 * "x=1,2".
 */
fun concatWithTwoInts(a: String, b: Int, c: Int, d: String): String =
    StringBuilder(a).append(b).append(d).append(c).toString()

/**
 * Unlike concatWithTwoInts, the pieces appear in parameter order, e.g. ("a", 1, "-", 2, "b") gives
 * "a1-2b".
 */
fun concatWithInts(a: String, b: Int, c: String, d: Int, e: String): String =
    StringBuilder(a).append(b).append(c).append(d).append(e).toString()
