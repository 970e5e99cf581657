/*
 * Holds many unrelated one-argument behaviours in one function object and picks one by the integer
 * kind fixed at construction. Each branch casts the constructor's target, and usually the call
 * argument, to the types it needs, then reads or updates state held by those objects. Several
 * branches feed sub-pixel scroll deltas into list and pager state, one rebuilds navigation state
 * from a Bundle, and others filter reflected methods or resolve deserialized classes. Calls share
 * no state through this class beyond the target object itself.
 */
package app.dispatch

import android.content.Context
import android.os.Bundle
import app.ui.f4_2
import ch.i0_2
import eb.t1_2
import f1.z0
import j7.l0_2
import java.io.InputStream
import java.lang.reflect.Method
import java.util.Arrays
import p1.s_2
import p2.e0_2
import app.chat.coroutines.i1_2
import app.chat.coroutines.m1_2
import app.chat.coroutines.n1_2
import app.chat.coroutines.q1_2
import ri.f0_2
import tg.j0_2
import kotlin.Unit

/**
 * Both fields are set once; kind decides which branch invoke runs, and kinds outside 0 to 28 fall
 * to the final matrix branch.
 */
class SwitchFunction(val kind: Int, val target: Any?) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Only the descriptor is kept as target; context, storage and owner are dropped, and kind is
     * always 27, so invoke just passes the descriptor to hi.d_2.g and returns null.
     */
    constructor(descriptor: ch.e_2, context: qh.c_2, storage: f0_2, owner: qh.a_2) : this(27, descriptor)

    /**
     * Same as the primary constructor with the first two arguments swapped; the third argument is
     * never stored.
     */
    constructor(target: Any?, kind: Int, ignored: Any?) : this(kind, target)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Casts happen inside each branch, so a target or argument of the wrong type for the
        // chosen kind throws ClassCastException only when invoke runs.
        return when (kind) {
            0 -> { // Skips synthetic methods and the generated values/valueOf of enums
                val param = p1 as Method
                val fields = target as o
                if (param.isSynthetic) {
                    return false
                }
                // For a class that is not an enum, every non-synthetic method is accepted.
                if (!fields.c.isEnum) {
                    return true
                }
                val methodName = param.name
                // Only the exact signatures values() and valueOf(String) match; valueOf(Int) or
                // values(Object) would still be accepted.
                val valuesOrValueOf = methodName == "values" && param.parameterTypes.size == 0 || methodName == "valueOf" && Arrays.equals(param.parameterTypes, arrayOf<Class<*>>(String::class.java))
                !valuesOrValueOf
            }
            1 -> {
                val param = p1 as Throwable?
                val completion = target as j2.b0_2
                // The held callback gets the throwable, which may be null, and is cleared right
                // after, so a second call on the same completion reaches no callback.
                completion.o_2?.q(param)
                completion.o_2 = null
                Unit
            }
            2 -> {
                val backStackEntry = p1 as j7.k_2
                val navigator = target as l0_2
                val entry = backStackEntry.n

                if (entry != null) {
                    backStackEntry.b()
                    // Three outcomes: no destination gives null, the unchanged entry is returned
                    // as is, and any other destination gets a new entry built by tb.d_2.k from the
                    // controller's values.
                    val destination = navigator.c(entry)
                    if (destination == null) {
                        null
                    } else if (destination == entry) {
                        backStackEntry
                    } else {
                        val navGraphStack = navigator.b()
                        val state = destination.e(backStackEntry.b())
                        val controller = navGraphStack.h
                        tb.d_2.k(controller.a, destination, state, controller.h(), controller.p)
                    }
                } else {
                    null
                }
            }
            3 -> {
                val f = (p1 as Number).toFloat()
                val u = target as k0.u_2
                // The incoming value is negated here and the result negated again at the end, so
                // the caller's sign convention is the opposite of the one used inside.
                val deltaPx = -f
                run {
                    // A negative delta when c() is false, or a positive one when b() is false,
                    // consumes nothing and returns 0.
                    val reachedBound = ( deltaPx < 0f && !u.c() ||  deltaPx > 0f && !u.b() )
                    if ( reachedBound ) 0f else {
                        // Precondition: any leftover from the previous call must already be within
                        // half a pixel, or check throws IllegalStateException.
                        check(Math.abs(u.h) <= 0.5f) { "entered drag with non-zero pending scroll: ${u.h}" }
                        u.h += deltaPx

                        // Sub-pixel deltas only accumulate in h; a scroll is tried once the total
                        // passes half a pixel, e.g. h 0.3 plus 0.4 gives 0.7, which Math.round
                        // turns into 1.
                        if (Math.abs(u.h) > 0.5f) {
                            val scrollState = u.f.value as k0.m_2
                            val pendingScrollPx = u.h
                            val intDelta = Math.round(pendingScrollPx)
                            val fling = u.c

                            val canScrollForward = !u.b
                            // The scroll state must accept the rounded delta, and when a fling
                            // object is present it must accept it too.
                            val scrollEnabled = scrollState.d(intDelta, canScrollForward)
                            val canScroll = if (scrollEnabled && fling != null) {
                                fling.d(intDelta, true)
                            } else {
                                scrollEnabled
                            }

                            if (canScroll) {
                                u.g(scrollState, u.b, true)
                                t1_2.F(u.v)
                                u.i(pendingScrollPx - u.h, scrollState)
                            } else {
                                // When the scroll is refused, k runs on u.k if it is set, and u.i
                                // gets the result of u.h() instead of the scroll state.
                                val loading = u.k
                                if ( loading != null ) {
                                    loading.k()
                                }
                                u.i(pendingScrollPx - u.h, u.h())
                            }
                        }

                        // If more than half a pixel is still pending after the attempt, it is
                        // dropped and only the rest counts as consumed: delta 3 with leftover 1
                        // returns 2, reported as -2 to the caller.
                        if ( !(Math.abs(u.h) <= 0.5f) ) {
                            val consumedByPreScroll = deltaPx - u.h
                            u.h = 0f
                            consumedByPreScroll
                        } else {
                            deltaPx
                        }
                    }
                }.let { -it }
            }
            4 -> { // Restores the navigation controller state from a saved bundle
                val param = p1 as Bundle?
                val controller = t1_2.g(target as Context)
                val backStack = controller.n
                if (param != null) {
                    // Bundle needs this class loader to unmarshal the app's own Parcelable types
                    // read below.
                    param.classLoader = controller.a.classLoader
                    controller.d = param.getBundle("android-support-nav:controller:navigatorState")
                    controller.e = param.getParcelableArray("android-support-nav:controller:backStack")
                    // Cleared before refilling, so entries from earlier state never survive a
                    // restore, even if the states key is missing.
                    backStack.clear()
                    val backStackDestIds = param.getIntArray("android-support-nav:controller:backStackDestIds")
                    val backStackIds = param.getStringArrayList("android-support-nav:controller:backStackIds")
                    // Both lists must be present; they are paired by index, so dest ids [5, 7]
                    // with ids ["a", "b"] store 5 to "a" and 7 to "b", and a shorter id list
                    // throws IndexOutOfBoundsException.
                    if (backStackDestIds != null && backStackIds != null) {
                        for ((i, destId) in backStackDestIds.toTypedArray().iterator().withIndex()) {
                            controller.m.put(destId, backStackIds[i])
                        }
                    }
                    val backStackStates = param.getStringArrayList("android-support-nav:controller:backStackStates")
                    if (backStackStates != null) {
                        // Each id has its own array under the key with ":id" appended; ids without
                        // an array are skipped, and addLast keeps the saved order.
                        for (id in backStackStates) {
                            val parcelableArray =
                                param.getParcelableArray("android-support-nav:controller:backStackStates:$id")
                            if (parcelableArray != null) {
                                val stack = ArrayDeque<j7.l_2>(parcelableArray.size)
                                for (parcelable in parcelableArray) {
                                    stack.addLast(parcelable as j7.l_2)
                                }
                                backStack[id] = stack
                            }
                        }
                    }
                    // getBoolean gives false when the key is absent; with a null bundle nothing
                    // above runs and the controller comes back unchanged.
                    controller.f = param.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                controller
            }
            5 -> {
                val f = (p1 as Number).toFloat()
                val l = target as l0.s_2
                val deltaPx = -f
                run {
                    // Same bound and half-pixel scheme as the kind 3 branch, here applied to lazy
                    // list state.
                    val reachedBound = ( deltaPx < 0f && !l.c() ||  deltaPx > 0f && !l.b() )
                    if ( reachedBound ) 0f else {
                        check(Math.abs(l.e) <= 0.5f) { "entered drag with non-zero pending scroll: ${l.e}" }
                        l.e += deltaPx

                        if (Math.abs(l.e) > 0.5f) {
                            val itemsAvailable = l.c.value as l0.m_2
                            val pendingScrollPx = l.e
                            val numPixelsToScroll = pg.a_2.Y(pendingScrollPx)
                            val afterContentPadding = itemsAvailable.i
                            val beforeContentPadding = itemsAvailable.h
                            val orientation = itemsAvailable.k
                            val lazyListItemInfos = itemsAvailable.g as List<l0.n_2>

                            run applyScroll@{
                                // Already placed items are shifted in place while the scroll stays inside them
                                if (!itemsAvailable.e && lazyListItemInfos.isNotEmpty()) {
                                    val layoutHeight = itemsAvailable.a
                                    if (layoutHeight != null) {
                                        val layoutSize = layoutHeight.g
                                        // The in-place shift is only tried while the first item's
                                        // new scroll offset stays inside [0, layoutSize).
                                        val abs = itemsAvailable.b - numPixelsToScroll
                                        if (abs >= 0 && abs < layoutSize) {
                                            val firstItem = lazyListItemInfos.first()
                                            val lastItem = lazyListItemInfos.last()
                                            // The smaller margin of the first and last item must
                                            // exceed the scroll amount, so neither edge item
                                            // passes its content padding; otherwise a full
                                            // remeasure below is used.
                                            val canScrollForward = if (numPixelsToScroll < 0) {
                                                minOf(
                                                    j0_2.R(firstItem, orientation) + firstItem.l - beforeContentPadding,
                                                    j0_2.R(lastItem, orientation) + lastItem.l - afterContentPadding
                                                ) > -numPixelsToScroll
                                            } else {
                                                minOf(
                                                    beforeContentPadding - j0_2.R(firstItem, orientation),
                                                    afterContentPadding - j0_2.R(lastItem, orientation)
                                                ) > numPixelsToScroll
                                            }
                                            if (canScrollForward) {
                                                itemsAvailable.b -= numPixelsToScroll
                                                val itemListSize = lazyListItemInfos.size
                                                for (i in 0 until itemListSize) {
                                                    val positionedItem = lazyListItemInfos[i]
                                                    val offset = positionedItem.o
                                                    // The offset keeps its upper 32 bits as they are and
                                                    // adds the scroll amount to the lower 32 bits, e.g.
                                                    // halves 10 and 40 with a scroll of -5 become 10 and
                                                    // 35.
                                                    positionedItem.o =
                                                        pg.a_2.f(
                                                            (offset shr 32).toInt(),
                                                            (offset and 0xffffffffL).toInt() + numPixelsToScroll
                                                        )
                                                    val placeableListSize =
                                                        positionedItem.e.size
                                                    for (pos in 0 until placeableListSize) {
                                                        positionedItem.h.a(pos, positionedItem.b)
                                                    }
                                                }
                                                // Records the amount just applied; flag c is set on
                                                // the first positive shift and is never reset here.
                                                itemsAvailable.d = numPixelsToScroll
                                                if (!itemsAvailable.c && numPixelsToScroll > 0) {
                                                    itemsAvailable.c = true
                                                }
                                                l.f(itemsAvailable, true)
                                                t1_2.F(l.p)
                                                l.h(pendingScrollPx - l.e, itemsAvailable)
                                                // Returning here skips the remeasure path, which
                                                // runs only when one of the checks above fails.
                                                return@applyScroll
                                            }
                                        }
                                    }
                                }
                                // Fallback: k runs on the held object if any, and l.h gets l.g()
                                // in place of the shifted items.
                                val visibleItemInfo = l.h
                                visibleItemInfo?.k()
                                l.h(pendingScrollPx - l.e, l.g())
                            }
                        }

                        if ( !(Math.abs(l.e) <= 0.5f) ) {
                            val consumedByPreScroll = deltaPx - l.e
                            l.e = 0f
                            consumedByPreScroll
                        } else {
                            deltaPx
                        }
                    }
                }.let { -it }
            }
            6 -> {
                val param = p1 as Throwable?
                val collector = target as l4.x_2
                // Only a non-null throwable is forwarded, wrapped in l4.y_2.
                if ( param != null ) {
                    collector.s.E(l4.y_2(param))
                }
                // The held value is closed unless its slot still holds the marker zf.y_2.a.
                if (collector.u.n != zf.y_2.a) {
                    val value = collector.u.value as n4.h_2
                    value.close()
                }
                Unit
            }
            7 -> {
                // p1 is ignored; the result only says whether the key built from the target is
                // present in that map.
                val key = h2.c_2.A((target as fh.l0_2))
                lh.a0_2.i.containsKey(key)
            }
            8 -> {
                // p1 is ignored here and in kinds 9 and 23; each returns a new f4_2 built from its
                // own code and the target.
                f4_2(6, target as m0.w)
            }
            9 -> {
                f4_2(8, target as m0.g0_2)
            }
            10 -> {
                var f = (p1 as Number).toFloat()
                val m = target as n0.z_2
                // toLong before the multiply keeps page index times page size from overflowing
                // Int.
                val layoutValue = m.j().toLong() * m.n()
                val scrollState = m.c
                // Current absolute offset: page 3 of size 100 with fraction 0.25 gives 300 plus Z
                // applied to 25.
                val currentOffset = pg.a_2.Z((scrollState.d as z0).k() * m.n()) + layoutValue

                // The whole part of the accumulated delta is applied, the fraction is kept for later
                val newAbsoluteOffset = m.h + f
                val newAbsoluteOffsetInt = pg.a_2.Z(newAbsoluteOffset)
                // Only the fractional rest stays in h, to be added to the next delta.
                m.h = newAbsoluteOffset - newAbsoluteOffsetInt
                // Deltas below 0.0001 in size skip all work and return f as passed.
                if (!(Math.abs(f) < 0.0001f)) {
                    val targetOffset = currentOffset + newAbsoluteOffsetInt
                    val coercedOffset = a8.b0_2.D(targetOffset, m.g, m.f)
                    // When D changes the target offset, the consumed amount differs from f and is
                    // what gets returned below.
                    val coerced = targetOffset != coercedOffset
                    val consumed = coercedOffset - currentOffset
                    val consumedFloat = consumed.toFloat()
                    m.i = consumedFloat
                    // Direction flags change only when something moved, so a zero move keeps the
                    // previous flags.
                    if (Math.abs(consumed) != 0L) {
                        m.E.value = consumedFloat > 0f
                        m.F.value = consumedFloat < 0f
                    }
                    val layoutInfo = m.o.value as n0.s_2
                    val scrolled = consumed.toInt()
                    // Pages are shifted by the negated consumed amount, the opposite sign of the
                    // offset change.
                    val delta = -scrolled
                    val afterContentPadding = layoutInfo.g
                    val beforeContentPadding = layoutInfo.f
                    val visiblePages = layoutInfo.a as List<n0.h_2>
                    val pageSizeWithSpacing = layoutInfo.b + layoutInfo.c
                    run layout@{
                        // Pages already laid out are shifted in place while the scroll stays inside them
                        if (!layoutInfo.o && visiblePages.isNotEmpty() && layoutInfo.i != null) {
                            val newOffset = layoutInfo.l - delta
                            // In-place shifting needs the first page offset to stay within one
                            // page plus spacing.
                            if (newOffset >= 0 && newOffset < pageSizeWithSpacing) {
                                // Guards against a zero page size; with size 120 and delta 30 the
                                // fraction changes by 0.25.
                                val fractionDelta = if (pageSizeWithSpacing != 0) {
                                    delta.toFloat() / pageSizeWithSpacing
                                } else {
                                    0f
                                }
                                val newFraction = layoutInfo.k - fractionDelta
                                // A new fraction at or past plus or minus 0.5 means another page
                                // becomes current, so the full path below handles it.
                                if (layoutInfo.j != null && !(newFraction >= 0.5f) && !(newFraction <= -0.5f)) {
                                    val firstPage = visiblePages.first()
                                    val lastPage = visiblePages.last()
                                    val canShift = if (delta < 0) {
                                        minOf(
                                            firstPage.l + pageSizeWithSpacing - beforeContentPadding,
                                            lastPage.l + pageSizeWithSpacing - afterContentPadding
                                        ) > -delta
                                    } else {
                                        minOf(
                                            beforeContentPadding - firstPage.l,
                                            afterContentPadding - lastPage.l
                                        ) > delta
                                    }
                                    // Visible pages and the pages in p and q all move by the same
                                    // delta, keeping their spacing.
                                    if (canShift) {
                                        layoutInfo.k -= fractionDelta
                                        layoutInfo.l -= delta
                                        for (index in visiblePages.indices) {
                                            visiblePages[index].a(delta)
                                        }
                                        for (index in layoutInfo.p.indices) {
                                            (layoutInfo.p[index] as n0.h_2).a(delta)
                                        }
                                        for (index in layoutInfo.q.indices) {
                                            (layoutInfo.q[index] as n0.h_2).a(delta)
                                        }
                                        if (!layoutInfo.m && delta > 0) {
                                            layoutInfo.m = true
                                        }
                                        m.h(layoutInfo, true)
                                        t1_2.F(m.A)
                                        return@layout
                                    }
                                }
                            }
                        }
                        val pagerState = scrollState.b as n0.z_2
                        val offsetFraction = scrollState.d as z0
                        // Fallback adds scrolled over page size to the stored fraction, or nothing
                        // when page size is 0.
                        val fraction = if (pagerState.n() == 0) 0f else scrolled.toFloat() / pagerState.n()
                        offsetFraction.l(offsetFraction.k() + fraction)
                        (m.w.value as p2.d0_2?)?.k()
                    }
                    // When the offset was changed by D, the actually consumed amount is reported
                    // instead of the requested one.
                    f = if (coerced) consumed.toFloat() else f
                }
                f
            }
            11 -> {
                val f = (p1 as Number).toFloat()
                val pagerState = (target as n0.g0_2).b
                // Turns a pixel delta into a page count using the page size, using 0 when the size
                // is 0, and stores page i applied to the current page plus that count.
                val pageDelta = pg.a_2.Y(if (pagerState.n() != 0) f / pagerState.n() else 0.0f)
                val targetPage = pagerState.i(pagerState.j() + pageDelta)
                pagerState.r.l(targetPage)
                Unit
            }
            12 -> { // Disposes entries whose index is out of the active range
                val e = p1 as Map.Entry<*, *>
                val key = e.key
                val value = e.value as n2.z0
                val state = target as n2.d0_2
                val index = state.y.k(key)
                // Negative indices, such as -1 for an unknown key, fall outside the range too;
                // only disposed entries yield true.
                if (0 <= index && index < state.q) {
                    false
                } else {
                    value.dispose()
                    true
                }
            }
            13 -> {
                (target as p2.d0_2).W(p1 as k3.b_2)
                Unit
            }
            14 -> {
                val fqName = p1 as ai.b_2
                val provider = target as bh.p_2
                // A resource is looked up only when h accepts zg.m_2.i; otherwise the result is
                // null.
                val resource: InputStream? = if ( !fqName.h(zg.m_2.i) )
                    null
                else {
                    val source = oi.a_2.a(fqName)
                    val classLoader = oi.d_2::class.java.classLoader
                    val inputStream = classLoader?.getResourceAsStream(source)
                    // The loader of oi.d_2 is tried first; if it is null or finds nothing, the
                    // system loader is used.
                    inputStream ?: ClassLoader.getSystemResourceAsStream(source)
                }
                val nullableResult = if (resource == null) { null } else {
                    h2.c_2.I(fqName, provider.a, provider.b, resource)
                }

                // W0 gets provider.c only when a result was built.
                if ( nullableResult != null ) {
                    nullableResult.W0(provider.c)
                }
                nullableResult
            }
            15 -> {
                val request = p1 as ni.e_2
                val deserializer = target as ni.f_2
                val classId = request.a
                val components = deserializer.a
                // Resolvers are asked in iteration order and the first non-null classifier is
                // returned without further work.
                for (resolver in components.k as Iterable<eh.c_2>) {
                    val classifier = resolver.a(classId)
                    if (classifier != null) {
                        return classifier
                    }
                }
                // Ids in this set give null before any class data is looked up.
                if (classId in ni.f_2.c) {
                    return null
                }
                // Data carried on the request takes precedence over the lookup through
                // components.d; with neither, null.
                val classData = request.b ?: components.d.p(classId) ?: return null
                val names = classData.a
                val classProto = classData.b
                val version = classData.c
                val source = classData.d
                val outerClassId = classId.f()
                val context: jb.c_2
                if (outerClassId == null) {
                    // Top-level class: use the first package fragment that may contain it
                    val fragment = pg.a_2.Q(components.f, classId.g()).firstOrNull {
                        // Fragments not of type oi.c_2 qualify as they are; oi.c_2 fragments only
                        // if their name set holds the class's short name.
                        it !is oi.c_2 || (it.M() as pi.o).m().contains(classId.i())
                    } ?: return null
                    context = components.a(
                        fragment,
                        names,
                        f7.e_2(classProto.J),
                        w2.o.d(classProto.P),
                        version,
                        null
                    )
                } else {
                    // The outer class is resolved through the same deserializer, so nesting is
                    // handled one level per call; a result that is not pi.h_2 gives null.
                    val outerClass = deserializer.a(outerClassId, null) as? pi.h_2 ?: return null
                    context = outerClass.x
                    val name = classId.i()
                    val classScope = outerClass.A
                    hi.d_2.k(classScope.a)
                    // A nested class whose name is absent from the outer scope's set gives null.
                    if (!(t1_2.E(classScope.c, i0_2.d[0]) as pi.f_2).m().contains(name)) {
                        return null
                    }
                }
                pi.h_2(context, classProto, names, version, source)
            }
            16 -> {
                val predicate = (target as o1.g_2).c
                // With no predicate set, every value is accepted.
                if (predicate != null) predicate.a(p1) else true
            }
            17 -> {
                val annotation = p1 as c_2
                val owner = target as oh.b_2
                // Delegates with the owner's m and o fields.
                mh.c_2.b(annotation, owner.m, owner.o)
            }
            18 -> {
                val typeParameter = p1 as b0_2
                val resolver = target as f7.d0_2
                // Type parameters missing from the map yield null.
                val index = (resolver.q as LinkedHashMap<Any?, Any?>)[typeParameter] as Int?
                if (index != null) {
                    val outerContext = resolver.o as zd.j_2
                    val owner = resolver.p as ch.k_2
                    val context = cl.e_2.D(
                        zd.j_2(outerContext.n as oh.a_2, resolver, outerContext.p as zf.i_2),
                        owner.annotations
                    )
                    // The map index is shifted by resolver.n, e.g. n 2 and index 1 give 3.
                    ph.c0_2(context, typeParameter, resolver.n + index, owner)
                } else {
                    null
                }
            }
            19 -> {
                val s = target as s_2
                // Everything below runs under the lock on s.f; h and its b must be set, or !!
                // throws NullPointerException.
                synchronized(s.f) {
                    val state = s.h!!
                    val scope = state.b!!
                    val token = state.d
                    // The object is created and registered with f.i only on the first call; later
                    // calls reuse it.
                    val observed = state.c ?: run {
                        val created = y.w()
                        state.c = created
                        state.f.i(scope, created)
                        created
                    }
                    state.c(p1, token, scope, observed)
                }
                Unit
            }
            20 -> {
                val owner = p1 as p2.a_2
                val tracker = target as e0_2
                // Nothing is recorded unless E() is true; D runs first when a().b is set.
                if (owner.E()) {
                    if (owner.a().b) {
                        owner.D()
                    }
                    for (entry in owner.a().i.entries) {
                        e0_2.a(tracker, entry.key as n2.n_2, (entry.value as Number).toInt(), owner.h())
                    }
                    // Walk up the chain until the tracker's own owner is reached
                    var current = owner.h().z!!
                    // Precondition: following z must reach the tracker's own owner, or !! throws
                    // NullPointerException on a null link.
                    while (current != (tracker.a as p2.a_2).h()) {
                        for (line in tracker.b(current).keys) {
                            e0_2.a(tracker, line, tracker.c(current, line), current)
                        }
                        current = current.z!!
                    }
                }
                Unit
            }
            21 -> { // Accepted members, except interface redeclarations of Object's methods
                val member = p1 as w
                val source = target as ph.a_2

                // Members the source filter rejects give false without any interface check.
                val result = (source.b as (Any?) -> Any?).invoke(member)

                if (result as Boolean) {
                    val declaringClass = (member.i0() as Method).declaringClass
                    // Only members declared on an interface are checked for Object's methods;
                    // class members always pass.
                    val isObjectMethod = if (declaringClass.isInterface) {
                        when (member.name.b()) {
                            "toString" -> member.l0().isEmpty()
                            "equals" -> {
                                val type = (member.l0().singleOrNull() as c0_2?)?.c
                                val classifier = (type as? q_2)?.b
                                // equals counts only with one parameter whose classifier is
                                // java.lang.Object, so equals(String) on an interface is still
                                // accepted.
                                classifier is o && classifier.j0().b() == "java.lang.Object"
                            }
                            "hashCode" -> member.l0().isEmpty()
                            else -> false
                        }
                    } else {
                        false
                    }
                    !isObjectMethod
                } else {
                    false
                }
            }
            22 -> {
                val i = target as ph.i_2
                // The fourth argument is true exactly when t is non-null.
                ph.m_2(i.u, i, i.s, i.t != null, i.A)
            }
            23 -> {
                f4_2(11, target as i1_2)
            }
            24 -> {
                // compareAndSet lets n(Unit) run at most once for all calls sharing this flag,
                // even when calls race.
                if (m1_2.b.compareAndSet(false, true)) {
                    (target as ij.e_2).n(Unit)
                }
                Unit
            }
            25 -> {
                val drawScope = p1 as a2.e_2
                val holder = target as n1_2
                val drawTarget = drawScope.W().D()
                val p = holder.p
                // Drawing is skipped when no block is set in p.
                if (p != null) {
                    p.invoke(drawTarget, drawScope.W().o_2 as b2.b_2)
                }
                Unit
            }
            26 -> {
                val entry = p1 as e3.p_2
                val pending = entry.b
                // A pending value is applied once and cleared, so it is not applied again.
                if (pending != null) {
                    entry.a(pending)
                    entry.b = null
                }
                val registry = target as q1_2
                val references = registry.d
                val size = references.o
                // Find and remove the stored reference that matches this entry
                var index = -1
                for (i in 0 until size) {
                    if (references.m[i] == entry) {
                        index = i
                        break
                    }
                }
                // Only the first equal reference is removed; when none matches, nothing is removed
                // but the check below still runs.
                if (index >= 0)
                    references.o(index)
                // b is invoked each time l() is true after this call, not only when a removal
                // happened.
                if (references.l())
                    registry.b.invoke()
                Unit
            }
            27 -> {
                hi.d_2.g(target as ch.e_2)
                null
            }
            28 -> {
                val receiver = p1 as w2.j_2
                val key = v0.t_2.c
                val cursor = r0.g0_2.Cursor
                val owner = target as v0.k_2
                // Stores under key c a v0.s_2 built from the Cursor value, owner.a(), 2 and true.
                receiver.g(key, v0.s_2(cursor, owner.a(), 2, true))
                Unit
            }
            else -> {
                // Reached for every kind outside 0 to 28; the matrix is applied only when j() is
                // true.
                val matrix = (p1 as y1.g0_2).a
                val node = target as n2.r_2
                if (node.j())
                    n2.y0.g(node).t(node, matrix)
                Unit
            }
        }
    }
}
