/*
 * Packs many unrelated one-argument callbacks into one class. The constructor fixes a kind number,
 * a target and a captured value. invoke picks the branch for that kind and casts the argument,
 * target and captured value to the types that branch expects, so a kind paired with the wrong
 * objects fails at its first cast. The branches forward touches, set navigation options, look up
 * list items, register listeners and return dispose handles, drain a queue on failure, resolve
 * classes and enum entries by name, tear down input sessions, remove frame callbacks, set
 * composition content, handle keys and place children.
 */
package app.handlers

import android.content.Context
import android.os.CancellationSignal
import android.view.Choreographer
import android.view.MotionEvent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import adapters.ServiceAdapter

import annotate.Annotations

import bridge.ConnectionWrapper
import bridge.Coordinates

import bundles.Bundle

import chains.Chains

import channels.BufferedQueue
import channels.PollResults

import common.DisposeHandler
import common.Disposer
import common.Task

import components.Components

import descriptors.Sources

import deserialized.ClassDecl
import deserialized.LazyAnnotations

import focusing.FocusController

import grid.SpanLayout

import handlers.SelectionCallback

import headers.Kind

import interaction.Interaction

import items.ItemContent

import javaclasses.ClassIds
import javaclasses.FailureCallback
import javaclasses.JavaClassRef
import javaclasses.JavaFieldRef

import jobs.Cancellable
import jobs.Failure
import jobs.Scope

import keys.KeyEventBox
import keys.KeyEvents

import lambdas.KeyedLambda

import loading.BinaryClasses
import loading.ClassLoading

import lookup.Descriptors

import metadata.ComponentsRef

import modifiers.Element

import classes.ClassKey
import naming.Name

import navigation.BackStackEntry
import navigation.Controller
import navigation.Destination
import navigation.Graph
import navigation.GraphSteps
import navigation.Hierarchy
import navigation.OptionsBuilder
import navigation.PopUpToBuilder

import nodes.TreeNode

import placement.Placeable
import placement.PlacementScope

import platform.ConfigurationCallbacks
import platform.ContentLambda
import platform.FrameDispatcher
import platform.InputService
import platform.InputSession
import platform.PlatformToolbar
import platform.ResourceCallbacks
import platform.ViewTreeOwners
import platform.WrappedComposition

import popup.DisposeNoop
import popup.PopupLayout
import popup.PositionProvider

import protos.EnumEntry

import refs.StateHolder

import registry.Registry

import resolve.ResolveContext

import results.FoundClass

import routes.Route

import runtime.ChoreographerHolder
import runtime.DisposableScope
import runtime.FrameCallback
import runtime.StateObject
import runtime.StateOwner

import scopes.FindRequest
import scopes.Found
import scopes.JavaClassDecl
import scopes.MemberScope
import scopes.Missing
import scopes.PackageScope
import scopes.ScopeStep
import scopes.Synthetic

import selection.HandleMode
import selection.SelectionLayouts
import selection.SelectionState

import slots.SlotMeasure

import sources.BinaryClass
import sources.SourceElement

import spans.Span

import storage.LazyValue

import store.UpdateRequest

import symbols.EnumEntryDecl
import symbols.FunctionDecl

import textinput.PlatformInput

import tuples.Couple

import units.ConstraintsBox
import units.OffsetBox

import widgets.OffsetSource

import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Lambda

/**
 * kind selects the branch of invoke, and target and captured hold the two objects that branch
 * works on; the arity of 1 passed to Lambda matches the single argument invoke takes.
 */
class CallbackHandler(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val captured: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * The result depends on the branch: Unit for pure side effects, a Boolean for the key
     * handlers, and a computed value or a dispose handle for the rest. The else branch takes every
     * kind above 28 and any negative kind.
     */
    override fun invoke(o1: Any?): Any? = when (kind) {
        0 -> {
            val event = o1 as MotionEvent
            val owner = captured as PointerFilter
            // Only the down event's result is recorded: the target state becomes 2 when the
            // filter's handler returns true and 3 otherwise. Later events still reach the handler,
            // but their result is dropped.
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                (target as StateHolder).state =
                    if (owner.onTouchEvent.invoke(event) as Boolean) 2 else 3
            } else {
                owner.onTouchEvent.invoke(event)
            }
            Unit
        }

        1 -> {
            val builder = o1 as OptionsBuilder
            val owner = captured as Controller
            val anim = builder.anim
            // Enter and exit animations are cleared to 0 whether or not a pop-up target is chosen
            // below.
            anim.enter = 0
            anim.exit = 0
            val root = target as Destination
            // A pop-up target is considered only when the root is a Graph. The loop stops early,
            // leaving pop-up unset, as soon as a page of the hierarchy equals the parent of the
            // back stack's last destination.
            if (root is Graph) {
                val pages = Hierarchy.of(root).iterator()
                while (true) {
                    // No destination of the hierarchy is the parent of the current one: pop up to the start.
                    if (!pages.hasNext()) {
                        // The pop-up target is the id of the destination at the end of the chain
                        // that starts at the controller's graph and follows GraphSteps.next.
                        builder.popUpToId = (Chains.end(Chains.chain(owner.graph(), GraphSteps.next)) as Destination).id
                        builder.inclusive = false
                        val options = PopUpToBuilder()
                        options.saveState = true
                        // inclusive is first set to false and then replaced by the fresh
                        // PopUpToBuilder's value, so the final flag is that builder's default;
                        // saveState comes out true.
                        builder.inclusive = options.inclusive
                        builder.saveState = options.saveState
                        break
                    }
                    val page = pages.next() as Destination
                    // The last entry is re-read on each pass. With an empty back stack, current is
                    // null and no page can match, so the loop always ends in the pop-up-to-start
                    // branch.
                    val entry = owner.backStack.lastEntry() as BackStackEntry?
                    val current = entry?.destination
                    if (page == current?.parent) break
                }
            }
            Unit
        }

        2 -> {
            // Maps an index to the item content for that element of the captured list; an index
            // outside the list throws IndexOutOfBoundsException.
            val index = (o1 as Number).toInt()
            (target as ItemContent).invoke((captured as List<*>)[index])
        }

        3 -> {
            val state = o1 as DisposableScope
            val owner = target as Controller
            val newOwner = captured as LifecycleOwner
            val observer = owner.lifecycleObserver
            // The observer moves only when the owner has changed, so it is never added twice to
            // the same lifecycle. The previous owner may be null on first use.
            if (newOwner != owner.lifecycleOwner) {
                owner.lifecycleOwner?.lifecycle?.removeObserver(observer)
                owner.lifecycleOwner = newOwner
                newOwner.lifecycle.addObserver(observer)
            }
            Disposer(1)
        }

        4 -> {
            val state = o1 as DisposableScope
            val owner = target as StateOwner
            DisposeHandler(owner, 8, captured as Route)
        }

        // Kinds 5, 6 and 7 repeat kind 2's index lookup exactly.
        5 -> (target as ItemContent).invoke((captured as List<*>)[(o1 as Number).toInt()])

        6 -> (target as ItemContent).invoke((captured as List<*>)[(o1 as Number).toInt()])

        7 -> (target as ItemContent).invoke((captured as List<*>)[(o1 as Number).toInt()])

        8 -> {
            val index = (o1 as Number).toInt()
            // Builds one pair per span of the line at this index: an item index counting up from
            // the line's firstIndex, and the constraints for that span's slot range. Example:
            // firstIndex 10 with spans of length 2 and 1 gives (10, constraints(0, 2)) and (11,
            // constraints(2, 1)).
            val page = (target as SpanLayout).lineAt(index)
            var line = page.firstIndex
            val runs = page.spans as List<*>
            val out = ArrayList<Any?>(runs.size)
            val source = captured as SlotMeasure
            val size = runs.size
            // line0 is the running slot offset; adding each span's length to it keeps the slot
            // ranges contiguous.
            var line0 = 0
            for (i in 0 until size) {
                val length = (runs[i] as Span).value.toInt()
                val range = source.constraintsFor(line0, length)
                out.add(Couple(line, ConstraintsBox(range)))
                line++
                line0 += length
            }
            out
        }

        9 -> {
            val done = Unit
            val error = o1 as Throwable?
            (target as FailureCallback).invoke(error)
            val queue = (captured as Bundle).extra as BufferedQueue
            queue.close(error, false)
            // Fail every update request still waiting in the queue.
            var unit: Unit?
            do {
                // Polling repeats until the queue yields no value, so every pending request is
                // completed before this branch returns.
                val holder = PollResults.valueOrNull(queue.poll())
                if (holder != null) {
                    val ack = (holder as UpdateRequest).ack
                    // A null error means plain cancellation, so a CancellationException with a
                    // fixed message becomes the failure cause.
                    val cancelled = error
                        ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                    ack.complete(Failure(cancelled, false))
                    unit = done
                } else {
                    unit = null
                }
            } while (unit != null)
            done
        }

        10 -> {
            val state = o1 as DisposableScope
            val owner = target as Registry
            val entry = captured
            (owner.entries as MutableCollection<Any?>).remove(entry)
            DisposeHandler(owner, 9, entry)
        }

        11 -> {
            val modifier = o1 as Element
            (target as TreeNode).applyElement(modifier.then(captured as Element))
            Unit
        }

        12 -> {
            val state = o1 as DisposableScope
            val owner = target as PopupLayout
            val provider = captured as PositionProvider
            // The provider is set before the refresh so that the refresh uses it. The returned
            // handle is a no-op, so nothing is undone on dispose.
            owner.setPositionProvider(provider)
            owner.refresh()
            DisposeNoop()
        }

        13 -> {
            val cause = o1 as Throwable?
            (target as CancellationSignal).cancel()
            (captured as Cancellable).cancel(null)
            Unit
        }

        14 -> {
            val accessor = o1 as Name
            val owner = captured as MemberScope
            val descriptor = target as FunctionDecl
            // If the function itself has the requested name, only it is returned. Otherwise the
            // declared members come first, followed by the inherited ones.
            val values = if (descriptor.getName() == accessor) {
                listOf(descriptor)
            } else {
                val field = MemberScope.inheritedNamed(owner, accessor)
                val method = MemberScope.declaredNamed(owner, accessor)
                method + field
            }
            values
        }

        15 -> {
            val name = o1 as Name
            val context = captured as ResolveContext
            val owner = target as MemberScope
            val container = owner.ownerDescriptor
            // Names that are not nested classes are looked up as enum entries, and a name with no
            // entry field gives null.
            if (!(owner.nestedClassNames.invoke() as Set<*>).contains(name)) {
                val info = (owner.enumEntryIndex.invoke() as Map<*, *>)[name] as JavaFieldRef?
                if (info != null) {
                    val components = context.components as Components
                    val store = components.storage
                    val step = ScopeStep(owner, 2)
                    val annotations = LazyValue(store, step)
                    EnumEntryDecl.create(
                        components.storage,
                        owner.ownerDescriptor,
                        name,
                        annotations,
                        Annotations.resolve(context, info),
                        SourceElement(info)
                    )
                } else {
                    null
                }
            } else {
                val finder = (context.components as Components).finder
                // The nested class is loaded by its binary name: dots in the relative name become
                // '$', prefixed by the package unless the package is the root. Example: package
                // a.b with relative name Outer.Inner loads "a.b.Outer$Inner". The !! throws if the
                // container has no class id.
                val classId = Descriptors.classIdOf(container)!!
                val nested = classId.nested(name)
                val packageName = nested.packageName()
                val token = nested.relativeName().asText().replace('.', '$')
                val javaClass = ClassLoading.tryLoad(
                    if (!packageName.isRoot()) {
                        packageName.asText() + "." + token
                    } else {
                        token
                    },
                    finder.m as ClassLoader
                )
                val info =
                    if (javaClass != null) {
                        JavaClassRef(javaClass)
                    } else {
                        null
                    }
                if (info != null) {
                    JavaClassDecl(context, container, info, null)
                } else {
                    null
                }
            }
        }

        16 -> {
            val request = o1 as FindRequest
            val context = captured as ResolveContext
            val components = context.components as Components
            val owner = target as PackageScope
            val fragment = owner.fragment
            val classId = ClassKey(fragment.packageName, request.name)
            // A request that already carries a class reference is loaded directly by its qualified
            // name; otherwise the class finder searches by package and name.
            var classRef = request.classRef
            val found =
                if (classRef != null) {
                    val finder = components.classFinder
                    val loaded = ClassLoading.tryLoad(
                        classRef.qualifiedName().asText(),
                        finder.loader as ClassLoader
                    )
                    if (loaded != null) {
                        val binary = BinaryClasses.create(loaded)
                        if (binary != null) FoundClass(binary) else null
                    } else {
                        null
                    }
                } else {
                    components.classFinder.find(classId)
                }
            val binary = if (found == null) null else found.value as BinaryClass
            val kotlinId = if (binary == null) null else ClassIds.of(binary.klass)
            var result: Any? = null
            // Resolution goes on only when there is no Kotlin id, or when the class is top-level
            // (its relative parent is root) and not local. Nested or local Kotlin classes give
            // null.
            if (kotlinId == null || kotlinId.relative.parent().isRoot() && !kotlinId.local) {
                var lookup: android.support.v4.media.session.b_2 = Missing.INSTANCE
                if (binary != null) {
                    // A binary whose header kind is CLASS is deserialized into a descriptor. Any
                    // other kind becomes Synthetic, which leaves the result null.
                    if ((binary.header.kind as Kind) == Kind.CLASS) {
                        val deserializer = (owner.context.components as Components).deserializer
                        val data = deserializer.readClassData(binary)
                        val decl =
                            if (data == null) null else deserializer.core().classes.resolve(ClassIds.of(binary.klass), data)
                        if (decl != null) {
                            lookup = Found(decl)
                        }
                    } else {
                        lookup = Synthetic.INSTANCE
                    }
                }
                // Found yields its descriptor. Missing falls back to a Java class, which is
                // accepted only when the parent of its qualified name equals this fragment's
                // package. Any other lookup value throws.
                if (lookup is Found) {
                    result = lookup.descriptor
                } else if (lookup !is Synthetic) {
                    if (lookup !is Missing) {
                        throw androidx.fragment.app.z_2(0)
                    }
                    // Uses the same binary-name loading as kind 15, and only when the request
                    // carried no class reference.
                    if (classRef == null) {
                        val finder = components.finder
                        val packageName = classId.packageName()
                        val token = classId.relativeName().asText().replace('.', '$')
                        val loaded = ClassLoading.tryLoad(
                            if (!packageName.isRoot()) packageName.asText() + "." + token else token,
                            finder.m as ClassLoader
                        )
                        classRef = if (loaded != null) JavaClassRef(loaded) else null
                    }
                    val qualified = classRef?.qualifiedName()
                    if (qualified != null && !qualified.isRoot() && qualified.parent() == fragment.packageName) {
                        result = JavaClassDecl(context, fragment, classRef, null)
                    }
                }
            }
            result
        }

        17 -> {
            val name = o1 as Name
            val holder = target as Bundle
            // Unknown names return null. A known name builds an enum entry whose annotations come
            // from a Task of kind 27 over the proto entry.
            val entry = (holder.primary as LinkedHashMap<*, *>)[name] as EnumEntry?
            if (entry == null) null else {
                val owner = captured as ClassDecl
                val wiring = owner.context
                EnumEntryDecl.create(
                    (wiring.components as ComponentsRef).storage,
                    owner,
                    name,
                    holder.extra as LazyValue,
                    LazyAnnotations(
                        (wiring.components as ComponentsRef).storage,
                        Task(owner, 27, entry)
                    ),
                    Sources.NONE
                )
            }
        }

        18 -> {
            val state = o1 as DisposableScope
            val context = target as Context
            val callbacks = captured as ConfigurationCallbacks
            // Registration is on the application context, not the given one. The returned handle
            // holds the context and the callbacks, with kind 11 here and 12 for the resource
            // callbacks below.
            context.applicationContext.registerComponentCallbacks(callbacks)
            DisposeHandler(context, 11, callbacks)
        }

        19 -> {
            val state = o1 as DisposableScope
            val context = target as Context
            val callbacks = captured as ResourceCallbacks
            context.applicationContext.registerComponentCallbacks(callbacks)
            DisposeHandler(context, 12, callbacks)
        }

        20 -> {
            val scope = o1 as Scope
            // The scope is ignored; the session wraps the platform input and the service, adapted
            // with kind 1.
            InputSession(target as PlatformInput, ServiceAdapter(1, captured as InputService))
        }

        21 -> {
            val cause = o1 as Throwable?
            val session = target as InputSession
            // Under the session lock, the session is marked disposed and each connection still
            // reachable through its weak reference has its delegate released once and cleared. The
            // list is then emptied; entries already collected are skipped.
            synchronized(session.lock) {
                session.disposed = true
                val connections = session.connections
                val count = connections.size
                if (count > 0) {
                    val content = connections.content
                    var i = 0
                    do {
                        val wrapper = (content[i] as WeakReference<*>).get() as ConnectionWrapper?
                        if (wrapper != null) {
                            val delegate = wrapper.delegate
                            if (delegate != null) {
                                wrapper.release(delegate)
                                wrapper.delegate = null
                            }
                        }
                    } while (++i < count)
                }
                session.connections.clear()
            }
            (captured as InputService).host.channel.stop()
            Unit
        }

        22 -> {
            val cause = o1 as Throwable?
            val owner = target as FrameDispatcher
            val removeRunnable = captured as FrameCallback
            synchronized(owner.lock) {
                // The dispatcher's lock is taken before its pending list is changed.
                owner.pending.remove(removeRunnable)
            }
            Unit
        }

        23 -> {
            val cause = o1 as Throwable?
            ((target as ChoreographerHolder).choreographer as Choreographer)
                .removeFrameCallback(captured as FrameCallback)
            Unit
        }

        24 -> {
            val owners = o1 as ViewTreeOwners
            val content = captured as ng.n_2
            val owner = target as WrappedComposition
            // Does nothing once the composition is disposed. The latest content is always kept.
            // The first call stores and observes the lifecycle; later calls set content at once
            // only if the lifecycle is at least CREATED.
            if (!owner.disposed) {
                val lifecycle = owners.lifecycleOwner.lifecycle
                owner.lastContent = content
                if (owner.addedLifecycle == null) {
                    owner.addedLifecycle = lifecycle
                    lifecycle.addObserver(owner)
                } else if (lifecycle.currentState.compareTo(Lifecycle.State.CREATED) >= 0) {
                    owner.original.setContent(
                        KeyedLambda(-2000640158, ContentLambda(owner, content, 1), true)
                    )
                }
            }
            Unit
        }

        25 -> {
            val coordinates = o1 as Coordinates
            // Coordinates are forwarded to the captured function only when they differ from the
            // target's.
            if ((target as Coordinates) != coordinates) {
                (captured as Function1<Any?, Any?>).invoke(coordinates)
            }
            Unit
        }

        26 -> {
            val keyEvent = (o1 as KeyEventBox).nativeEvent
            var handled = false
            // The event counts as handled only in Selection mode with key code 4 and event type 1.
            // In that case the selection is cleared by passing null.
            if ((target as SelectionState).mode() == HandleMode.Selection &&
                keyEvent.keyCode == 4 &&
                KeyEvents.typeOf(keyEvent) == 1
            ) {
                (captured as SelectionCallback).select(null)
                handled = true
            }
            handled
        }

        27 -> {
            val scope = o1 as PlacementScope
            val list = SelectionLayouts.arrange(
                target as List<*>,
                (captured as OffsetSource).provider as Function0<*>
            )
            // A null arrangement places nothing. Otherwise each placeable goes to its offset
            // function's value, or to 0L when it has none.
            if (list != null) {
                val size = list.size
                for (i in 0 until size) {
                    val pair = list[i] as Couple
                    val placeable = pair.first as Placeable
                    val offset = pair.second as Function0<*>?
                    PlacementScope.place(
                        scope,
                        placeable,
                        if (offset != null) (offset.invoke() as OffsetBox).value else 0L
                    )
                }
            }
            Unit
        }

        28 -> {
            val keyEvent = (o1 as KeyEventBox).nativeEvent
            val source = target as FocusController
            val device = keyEvent.device
            var handled = false
            // Only events from a non-virtual device that supports source 513, with type 2 and an
            // event source other than 257, are considered. Key codes 19 to 22 each call d with a
            // different argument, and 23 dismisses any toolbar and always counts as handled.
            if (device != null && device.supportsSource(513) && !device.isVirtual &&
                KeyEvents.typeOf(keyEvent) == 2 && keyEvent.source != 257
            ) {
                if (SelectionLayouts.isKey(19, keyEvent)) {
                    handled = (source as androidx.compose.ui.focus.b_2).d(5)
                } else if (SelectionLayouts.isKey(20, keyEvent)) {
                    handled = (source as androidx.compose.ui.focus.b_2).d(6)
                } else if (SelectionLayouts.isKey(21, keyEvent)) {
                    handled = (source as androidx.compose.ui.focus.b_2).d(3)
                } else if (SelectionLayouts.isKey(22, keyEvent)) {
                    handled = (source as androidx.compose.ui.focus.b_2).d(4)
                } else if (SelectionLayouts.isKey(23, keyEvent)) {
                    val toolbar = (captured as SelectionState).toolbar
                    if (toolbar != null) {
                        (toolbar as PlatformToolbar).dismiss()
                    }
                    handled = true
                }
            }
            handled
        }

        else -> {
            val state = o1 as DisposableScope
            val owner = target as StateObject
            // Any kind not handled above ends here and returns a dispose handle over the state
            // object and the captured interaction.
            DisposeHandler(owner, 13, captured as Interaction)
        }
    }
}
