/*
 * A zero-argument function object whose invoke runs one of 30 branches, chosen by the caseIndex
 * fixed at construction. Each branch casts the stored receiver and payload to the types it needs,
 * so a pair that does not match the index fails with ClassCastException only when invoke runs, not
 * when the object is built. Some branches only cause side effects and return Unit. Others build
 * and return a value, such as a descriptor, a File, bounds or a list. Every index above 28, and
 * every negative one, runs the final else branch.
 */
package app.jobs

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import app.ui.j6_2
import app.ui.k6_2
import app.ui.q3_2
import java.io.File
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.util.Collections
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import t.e3_2

/**
 * Extends Lambda with arity 0 and implements Function0, so an instance can be passed wherever a
 * no-argument function is expected.
 */
class DispatchingLambda : Lambda<Any?>, Function0<Any?> {
    /**
     * Chooses the branch in invoke; it is final, so one instance always runs the same branch.
     */
    @JvmField
    val caseIndex: Int;

    /**
     * The flag argument is never read; this constructor always selects case 11, which hands the
     * payload to the receiver's d method.
     */
    constructor(receiver: j7.n_2, payload: j7.k_2, flag: Boolean) : super(0) {
        this.caseIndex = 11;
        this.receiver = receiver;
        this.payload = payload;
    }

    constructor(receiver: Any?, caseIndex: Int, payload: Any?) : super(0) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.payload = payload;
    }

    /**
     * Target of the chosen branch, with its expected type set by caseIndex; case 17 accepts null
     * here and then derives a value from the payload.
     */
    @JvmField
    val receiver: Any?;
    /**
     * Second argument of the chosen branch; its type also depends on caseIndex.
     */
    @JvmField
    val payload: Any?;

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (caseIndex) {
        // Calls n on the receiver with the payload, discards the result, and returns Unit.
        0 -> {
            (receiver as ij.i_2).n(payload)
            Unit
        }
        1 -> {
            val sheetState = receiver as j6_2
            // gj.b0_2.u is called with the payload and a new q3_2 wrapping the state only when the
            // function in b.d accepts PartiallyExpanded; the branch returns true either way.
            if ((sheetState.b.d as Function1<Any?, Any?>).invoke(k6_2.PartiallyExpanded) as Boolean) {
                gj.b0_2.u(
                    payload as lj.c_2,
                    null,
                    null, q3_2(
                        sheetState, null, 5
                    ), 3
                )
            }
            true
        }
        // Computes the container by applying the factory's b to its a, builds an fh.m_2 from it
        // with the shared name f and supertypes taken from the module, initialises it through n0,
        // and returns it.
        2 -> {
            val factory = receiver as bh.g_2
            val containerFunction = factory.b
            val module = factory.a
            val container = containerFunction.invoke(module) as ch.j_2
            val className = bh.g_2.f
            val supertypes = a8.b0_2.W(module.p.e())
            val storage = payload as qi.l_2
            val classDescriptor = fh.m_2(container, className, 4, 2, supertypes, storage)
            classDescriptor.n0(bh.a_2(storage, classDescriptor), ag.b0_2.m, null)
            classDescriptor
        }
        3 -> {
            // Reading this static field forces bh.o's class initialisation before the constructor
            // call below.
            bh.o.g
            val settings: zg.h_2 = receiver as bh.j_2
            val module = settings.a
            // A null module calls zg.h_2.a(6) first and then throws NullPointerException, so bh.o
            // is never built without one.
            if (module == null) {
                zg.h_2.a(6)
                throw NullPointerException()
            }
            val storage = payload as qi.l_2
            val settingsFunction = a1.a_2(9, settings)
            bh.o(module, storage, settingsFunction)
        }
        4 -> {
            val owner = receiver as bh.o
            // Both the module and the lookup module come from the same owner.g().a, read twice.
            val module = owner.g().a
            val name = bh.g_2.g
            val storage = payload as qi.l_2
            val lookupModule = owner.g().a
            j8.d_2.s0(module, name, cc.a0_2(storage, lookupModule)).l()
        }
        5 -> {
            val javaClassDescriptor = receiver as ph.i_2
            val classDescriptor = payload as ch.e_2
            val context = javaClassDescriptor.u
            val components = context.n as oh.a_2
            // Copies all 13 component fields into a fresh oh.a_2, wraps it in a new zd.j_2 with
            // the same resolver and lazy value, and builds the ph.i_2 on that copy.
            val componentsCopy = oh.a_2(
                components.a,
                components.b,
                components.c,
                components.d,
                components.e,
                components.f,
                components.g,
                components.h,
                components.i, components.j, components.k, components.l, components.m
            )
            val typeParameterResolver = context.o as oh.e_2
            val lazyValue = context.p
            val copiedContext =
                zd.j_2(componentsCopy, typeParameterResolver, lazyValue as zf.i_2)
            val containingDeclaration = javaClassDescriptor.h_3()
            ph.i_2(
                copiedContext,
                containingDeclaration,
                javaClassDescriptor.s, classDescriptor
            )
        }
        6 -> {
            (receiver as Ref.ObjectRef<Any?>).element = p2.f_2.i(
                payload as c0.g0_2, n2.q0_2.a
            )
            Unit
        }
        7 -> {
            val state = receiver as j8.k_2
            val owner = state.n as c1.j_2
            val value = payload
            val offset = state.f().d(value)
            // A NaN offset skips the writes to j and k and the t(null) call, but s(value) below
            // still runs in every case.
            if (!offset.isNaN()) {
                val ownerState = owner.a
                (ownerState.j as f1.z0).l(offset)
                (ownerState.k as f1.z0).l(0.0f)
                state.t(null)
            }
            state.s(value)
            Unit
        }
        // Walks an open-addressed table one 8-byte metadata word at a time and hands every element
        // whose slot byte is occupied to target.x.
        8 -> {
            val set = receiver as y.c0_2<*>
            val target = payload as f1.u_2
            val elements = set.b
            val metadata = set.a
            // Only words 0 through size-2 are scanned, so the last metadata word is never read.
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var index = 0
                while (true) {
                    var slot = metadata[index]
                    // each metadata byte below 0x80 marks an occupied slot
                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                        // Gives 8 for every word before lastIndex and 7 for lastIndex itself; for
                        // example, with 3 metadata words lastIndex is 1, word 0 scans 8 slots and
                        // word 1 scans 7.
                        val count = 8 - ((index - lastIndex).inv() ushr 31)
                        for (offset in 0 until count) {
                            if ((0xffL and slot) < 128L) {
                                // Slot number is word index times 8 plus the byte offset, e.g.
                                // word 1, byte 3 reads elements[11].
                                target.x(elements[(index shl 3) + offset])
                            }
                            slot = slot shr 8
                        }
                        // A short final word means the last group has been handled, so the loop
                        // ends here.
                        if (count != 8) {
                            break
                        }
                    }
                    if (index == lastIndex) {
                        break
                    }
                    index++
                }
            }
            Unit
        }
        9 -> {
            // Builds a new fh.o0_2 over the payload constructor, but returns it only when a
            // substitutor can be made.
            val typeAliasConstructor = receiver as fh.o0_2
            val storageManager = typeAliasConstructor.d0
            val typeAlias = typeAliasConstructor.e0
            val underlyingConstructor = payload as ch.d_2
            val annotations = (underlyingConstructor as c2_2).getAnnotations()
            val underlyingImpl = payload as fh.w
            val kind = underlyingImpl.k()
            val typeAliasDescriptor = typeAliasConstructor.e0
            val source = (typeAliasDescriptor as fh.p_2).getSource()
            val created = fh.o0_2(storageManager, typeAlias, underlyingConstructor, typeAliasConstructor, annotations, kind, source)
            var result: fh.w? = created
            val classDescriptor = typeAliasDescriptor.V0()
            val substitutor: ri.t0_2?
            if (classDescriptor == null) {
                substitutor = null
            } else {
                substitutor = ri.t0_2.d(typeAliasDescriptor.W0())
            }
            if (substitutor == null) {
                result = null
            } else {
                // The dispatch receiver, when present, is substituted before being passed on to a1
                // together with the alias's type parameters and the constructor's value
                // parameters.
                val dispatchReceiver = underlyingImpl.u
                val substitutedReceiver: fh.e_2? = if (dispatchReceiver != null) (dispatchReceiver as fh.e_2).i(substitutor) else null
                val typeParameters = typeAliasDescriptor.m()
                val valueParameters = typeAliasConstructor.O()
                // Throws NullPointerException if the return type s is not set yet.
                val returnType = typeAliasConstructor.s!!
                created.a1(null, substitutedReceiver, typeParameters, valueParameters, returnType, 1, typeAliasDescriptor.q)
            }
            result
        }
        10 -> {
            val tracker = (receiver as g8.c_2).a
            val listener = payload as g8.b_2
            // Removal and the emptiness check happen under the lock on c, so f() runs once, when
            // the last listener goes; removing a listener that is absent does not call it.
            synchronized(tracker.c) {
                if ((tracker.e as LinkedHashSet<Any?>).remove(listener) && (tracker.e as LinkedHashSet<Any?>).isEmpty()) {
                    tracker.f()
                }
            }
            Unit
        }
        11 -> {
            val processor = receiver as j7.n_2
            processor.d(payload as j7.k_2)
            Unit
        }
        12 -> {
            // Calls e with the payload and false, and returns Unit.
            val launcher = receiver as k7.m_2
            launcher.e(
                payload as j7.k_2, false
            )
            Unit
        }
        13 -> {
            // Cases 13 and 15 share a shape: read the held value, compare it with the state's
            // current value through e6.a_2, and return a new object built from all three.
            val value = (receiver as f1.d0_2<*>).getValue() as l0.g_2
            val state = payload as l0.s_2
            val currentValue = state.b.f.getValue() as sg.d_2
            l0.h_2(state, value, e6.a_2(currentValue, value))
        }
        14 -> {
            ((receiver as zd.j_2).n as oh.a_2).h.p.i((payload as mh.b_2).a).l()
        }
        15 -> {
            val value = (receiver as f1.d0_2<*>).getValue() as n0.p_2
            val state = payload as n0.e_2
            val currentValue = (state.c.f as m0.f0_2<*>).getValue() as sg.d_2
            n0.q_2(state, value, e6.a_2(currentValue, value))
        }
        16 -> {
            // Forwards the payload and the context's b to z on the e of the context's a.
            val context = (receiver as e3_2).b as jb.c_2
            (context.a as ni.h_2).e.z(payload as vh.q0_2, context.b as xh.e_2)
        }
        17 -> {
            // A non-null receiver is returned unchanged; only a null receiver derives bounds from
            // the payload node.
            var bounds = receiver as x1.d_2?
            if (bounds == null) {
                var node: p2.y0? = payload as p2.y0
                // The node counts only when E0().y is true; otherwise the branch returns null.
                if (!node!!.E0().y) {
                    node = null
                }
                if (node != null) {
                    bounds = w0.d_2.a(0L, tg.j0_2.g0(node.o_2))
                } else {
                    bounds = null
                }
            }
            bounds
        }
        // Builds the file path for a named store under the application's files directory; a name
        // of settings gives filesDir/datastore/settings.preferences_pb.
        18 -> {
            val context = receiver as Context
            val name: String = (payload as o4.b_2).a
            val fileName = name + ".preferences_pb"
            val filesDir = context.getApplicationContext().getFilesDir()
            File(filesDir, "datastore/" + fileName)
        }
        // Cases 19 and 20 both call cl.e_2.B with the context; 19 passes the payload's
        // annotations, 20 passes the payload itself.
        19 -> cl.e_2.B(receiver as zd.j_2, (payload as ch.f_2).getAnnotations())
        20 -> cl.e_2.B(receiver as zd.j_2, payload as dh.h_2)
        21 -> {
            // Static read that forces ph.o's class initialisation before it is constructed.
            ph.o.x
            val wrap = receiver as oh.c_2
            ph.o(wrap.a, payload as ih.y_2)
        }
        // Depth-first walk that feeds each matching node to l0 with the configuration currently
        // held in configRef.
        22 -> {
            val nodes = (receiver as p2.d0_2).W
            val configRef = payload as Ref.ObjectRef<Any?>

            // walks the node chain and merges the semantics of every semantics node
            if (((nodes.f as r1.p_2).p and 8) != 0) {
                var node: r1.p_2? = nodes.e as p2.m1_2?
                while (node != null) {
                    // Only nodes with bit 8 set start a search; the chain then continues through
                    // q.
                    if ((node.o_2 and 8) != 0) {
                        var start: r1.p_2? = node
                        var stack: h1.d_2<r1.p_2>? = null
                        while (start != null) {
                            if (start is p2.l1_2) {
                                val semanticsNode = start
                                // When F() is true, a fresh config with o set replaces the shared
                                // one, so this node and the ones visited after it write into the
                                // new config.
                                if (semanticsNode.F()) {
                                    val config = w2.j_2()
                                    configRef.element = config
                                    config.o = true
                                }
                                if (semanticsNode.o0()) {
                                    (configRef.element as w2.j_2).n = true
                                }
                                semanticsNode.l0(configRef.element as w2.j_2)
                            } else if ((start.o_2 and 8) != 0 && start is p2.n_2) {
                                var child: r1.p_2? = start.A
                                var count = 0
                                while (child != null) {
                                    if ((child.o_2 and 8) != 0) {
                                        // A single matching child is followed directly without
                                        // touching the stack; a second one moves the pending child
                                        // and every later one onto a stack of initial capacity 16,
                                        // created on first use.
                                        if (++count == 1) {
                                            start = child
                                        } else {
                                            if (stack == null) {
                                                stack = h1.d_2(arrayOfNulls<r1.p_2>(16))
                                            }
                                            if (start != null) {
                                                stack.b(start)
                                                start = null
                                            }
                                            stack.b(child)
                                        }
                                    }
                                    child = child.r
                                }
                                if (count == 1) {
                                    // With exactly one matching child, the loop continues from
                                    // that child, so the stack pop below is skipped.
                                    continue
                                }
                            }
                            // Dead ends and multi-child nodes resume from the next node taken from
                            // the stack; the walk ends when this yields null.
                            start = p2.f_2.f(stack)
                        }
                    }
                    node = node.q
                }
            }
            Unit
        }
        // Places the delegate's placeable through a scope taken from the lookahead's u, or else
        // from the owner's placement scope.
        23 -> {
            val delegate = receiver as p2.k0_2
            val lookahead = delegate.a().z
            var scope: n2.r0_2? = lookahead?.u
            if (scope == null) {
                scope = (p2.g0_2.a(delegate.a) as q2.s_2).getPlacementScope()
            }

            val measurePass = payload as p2.j0_2
            val layerBlock = measurePass.b0_3
            if (layerBlock == null) {
                val placeable = delegate.a()
                val position = measurePass.c0
                val zIndex = measurePass.d0
                // Throws NullPointerException if neither source yields a scope.
                n2.r0_2.a(scope!!, placeable)
                // The position goes through k3.h_2.c with the placeable's q before placement; both
                // branches differ only in the layer block passed to R.
                placeable.R(k3.h_2.c(position, placeable.q), zIndex, null)
            } else {
                val placeable = delegate.a()
                val position = measurePass.c0
                val zIndex = measurePass.d0
                n2.r0_2.a(scope!!, placeable)
                placeable.R(k3.h_2.c(position, placeable.q), zIndex, layerBlock)
            }
            Unit
        }
        24 -> {
            val callback = (receiver as p2.i1_2).m.c()
            // With no callback registered, the payload is dropped and nothing is invoked.
            if (callback != null) {
                callback.invoke(p2.m0_2(payload as p2.n0_2))
            }
            Unit
        }
        // Builds one constructor descriptor for each declared constructor that passes both
        // filters; an annotation class with none gets a synthesised default constructor instead.
        25 -> {
            val memberScope = receiver as ph.m_2
            val jClass = memberScope.o
            val context = memberScope.b
            val classDescriptor = memberScope.n
            val declaredConstructors = jClass.c.getDeclaredConstructors()
            val constructorSequence = ag.n_2.X(declaredConstructors)
            val constructorFilter = ih.i_2.o
            val constructors = cj.l_2.g0(cj.l_2.e0(cj.f_2(constructorSequence, false, constructorFilter), ih.j_2.o)) as Collection<ih.r_2>
            val descriptors = ArrayList<Any?>(constructors.size)
            var result: List<Any?> = descriptors
            for (constructor in constructors) {
                val descriptor = nh.b_2.l1(classDescriptor, eb.t1_2.N(context, constructor), false, hh.f_2(constructor))
                val typeParameterCount = classDescriptor.m().size
                val lazyValue = context.p
                val components = context.n as oh.a_2
                val resolver = f7.d0_2(context, descriptor, constructor, typeParameterCount)
                val childContext = zd.j_2(components, resolver, lazyValue as zf.i_2)
                val member = constructor.c
                var genericParameterTypes: Array<Type> = member.getGenericParameterTypes()
                val valueParameters: List<Any?>
                if (genericParameterTypes.size == 0) {
                    valueParameters = ag.z_2.m
                } else {
                    val declaringClass = member.getDeclaringClass()
                    // For a constructor of a non-static nested class, the first generic parameter
                    // type is dropped before it is matched with the annotations.
                    if (declaringClass.getDeclaringClass() != null
                        && !Modifier.isStatic(declaringClass.getModifiers())) {
                        genericParameterTypes = ag.n_2.i0(genericParameterTypes, 1,
                            genericParameterTypes.size) as Array<Type>
                    }
                    var parameterAnnotations: Array<Array<Annotation>> = member.getParameterAnnotations()
                    // Fewer annotation arrays than parameter types throws IllegalStateException;
                    // with more, i0 receives the range from the surplus to the end, e.g. 3 arrays
                    // and 2 types pass 1 and 3.
                    if (parameterAnnotations.size < genericParameterTypes.size) {
                        throw IllegalStateException(kotlin.jvm.internal.k_2.j(member, "Illegal generic signature: "))
                    }
                    if (parameterAnnotations.size > genericParameterTypes.size) {
                        parameterAnnotations = ag.n_2.i0(parameterAnnotations,
                            parameterAnnotations.size - genericParameterTypes.size,
                            parameterAnnotations.size) as Array<Array<Annotation>>
                    }
                    valueParameters = constructor.j0(genericParameterTypes, parameterAnnotations, member.isVarArgs())
                }
                val signature = ph.x_2.u(childContext, descriptor, valueParameters)
                val declaredTypeParameters = classDescriptor.m()
                val typeParameters = constructor.getTypeParameters()
                val resolvedTypeParameters = ArrayList<Any?>(ag.t_2.s0(typeParameters, 10))
                for (typeParameter in typeParameters) {
                    // The double-bang throws if the child context cannot resolve one of the
                    // constructor's type parameters.
                    val resolved = (childContext.o as oh.e_2).b(typeParameter as ih.b0_2)!!
                    resolvedTypeParameters.add(resolved)
                }
                // Resolved constructor type parameters are combined with the class's declared ones
                // before j1 receives them.
                val allTypeParameters = ag.r_2.f1(resolvedTypeParameters, declaredTypeParameters)
                descriptor.j1(signature.c as List<Any?>, hk.d_2.b0(android.support.v4.media.session.b_2.O(constructor)), allTypeParameters)
                descriptor.c1(false)
                descriptor.d1(signature.b)
                descriptor.e1(classDescriptor.l())
                descriptors.add(descriptor)
            }
            val jClassType = jClass.c
            val ownerContext = payload as zd.j_2
            val syntheticExtension = (ownerContext.n as oh.a_2).k
            // Only a class with no constructors from the loop reaches this; non-annotation classes
            // leave defaultConstructor null, and n0 receives that null.
            if (descriptors.isEmpty()) {
                val annotation = jClassType.isAnnotation()
                jClassType.isInterface()
                var defaultConstructor: nh.b_2? = null
                if (annotation) {
                    val emptyAnnotations = dh.g_2.a
                    context.n
                    val typeResolver = context.r as t0.n_2
                    val created = nh.b_2.l1(classDescriptor, emptyAnnotations, true, hh.f_2(jClass))
                    defaultConstructor = created
                    val parameters: List<Any?>
                    if (annotation) {
                        val methods = jClass.k0()
                        val valueParameters = ArrayList<Any?>(methods.size)
                        parameters = valueParameters
                        val typeAttributes = qh.b_2.c(2, true, null, 2)
                        val valueMethods = ArrayList<Any?>()
                        val otherMethods = ArrayList<Any?>()
                        for (method in methods) {
                            // Methods named lh.v_2.b are kept apart so the value method can take
                            // parameter index 0.
                            if ((method as ih.w).getName() == lh.v_2.b) {
                                valueMethods.add(method)
                                continue
                            }
                            otherMethods.add(method)
                        }
                        valueMethods.size
                        val valueMethod = ag.r_2.Q0(valueMethods) as ih.w?
                        if (valueMethod != null) {
                            val returnType = valueMethod.k0()
                            val types: zf.l_2
                            // An array return type is resolved into both the array type and its
                            // component type; any other type gets a null component.
                            if (returnType is ih.h_2) {
                                val arrayType = typeResolver.t(returnType, typeAttributes, true)
                                val componentType = typeResolver.u(returnType.b, typeAttributes)
                                types = zf.l_2(arrayType, componentType)
                            } else {
                                val type = typeResolver.u(returnType, typeAttributes)
                                types = zf.l_2(type, null)
                            }
                            memberScope.x(valueParameters, created, 0, valueMethod, types.m as ri.b0_2, types.n as ri.b0_2?)
                        }
                        // The remaining methods are numbered after the value method: with a value
                        // method and two others, the indices are 0, 1 and 2.
                        val startIndex = if (valueMethod != null) 1 else 0
                        var index = 0
                        for (method in otherMethods) {
                            val otherMethod = method as ih.w
                            memberScope.x(valueParameters, created, index + startIndex, otherMethod, typeResolver.u(otherMethod.k0(), typeAttributes), null)
                            index++
                        }
                    } else {
                        parameters = Collections.EMPTY_LIST
                    }
                    created.d1(false)
                    var visibility = classDescriptor.getVisibility()
                    // Visibility lh.r_2.b is replaced by lh.r_2.c before i1 receives it; every
                    // other visibility passes through unchanged.
                    if (visibility == lh.r_2.b) {
                        visibility = lh.r_2.c
                    }
                    created.i1(parameters, visibility)
                    created.c1(true)
                    created.e1(classDescriptor.l())
                }
                result = ag.s_2.n0(defaultConstructor)
            }
            // The collected list, or the default-constructor list, goes through the synthetic
            // extension k with the owner context before t1 builds the result.
            ag.r_2.t1(syntheticExtension.n(ownerContext, result))
        }
        26 -> {
            // This branch always returns null.
            val finder = ((receiver as zd.j_2).n as oh.a_2).b
            val packageFqName = (payload as ph.t_2).o.q
            null
        }
        27 -> {
            val owner = receiver as pi.h_2
            // Passes N and the payload to l on the e of x.a, then gives the result to t1.
            ag.r_2.t1((owner.x.a as ni.h_2).e.l(owner.N, payload as vh.t_2))
        }
        // Forwards the key event to q2.s_2.g and returns its result.
        28 -> q2.s_2.g(receiver as q2.s_2, payload as KeyEvent)
        else -> {
            // Removes the holder view from the handler without requesting layout, then deletes the
            // holder-to-node entry and uses the removed node as the key for the node-to-holder
            // entry, so both maps stay in step; finally resets accessibility importance to auto.
            val ownerView = receiver as q2.s_2
            val viewsHandler: ViewGroup = ownerView.`getAndroidViewsHandler$ui_release`()
            val holder = payload as n3.o
            viewsHandler.removeViewInLayout(holder)
            val layoutNodeToHolder: HashMap<p2.d0_2, n3.h_2> = ownerView.`getAndroidViewsHandler$ui_release`()
                .getLayoutNodeToHolder()
            val layoutNode = ownerView.`getAndroidViewsHandler$ui_release`().getHolderToLayoutNode().remove(holder)
            (layoutNodeToHolder as MutableMap<Any?, Any?>).remove(layoutNode)
            (holder as View).setImportantForAccessibility(0)
            Unit
        }
    }

}
