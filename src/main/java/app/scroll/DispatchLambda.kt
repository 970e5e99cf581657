/*
 * Picks one body by caseId and runs it against the captured target, cast to whatever type that
 * body needs. Cases 0 through 28 each have their own branch, and any other caseId falls to the
 * else branch, which reads target as LazyAnnotations. No state is shared between branches beyond
 * the captured target. No call order is needed. Builder-style branches return a new object or
 * collection. Side-effect branches update layout, modifier-local, state-observer or toggle objects
 * and return Unit.
 */
package app.scroll

import android.content.Context
import binary.KotlinBinaryClass
import builtins.FqNames
import chat.Conversation
import collect.ArrayOps
import collect.CollectionOps
import collect.EmptyListHolder
import collect.EmptyMapHolder
import collect.IterableOps
import collect.MapOps
import collect.MutableOps
import collect.SetOps
import common.Helpers
import components.Components
import app.dispatch.EnumValue
import convert.PathConverters
import datastore.FileProducer
import deserialization.ClassDeserializer
import deserialization.DeserializationComponents
import deserialized.DeserializedClass
import deserialized.DeserializedScope
import deserialized.LazyAnnotations
import descriptors.CallableDescriptor
import descriptors.FunctionDescriptor
import events.ConversationCreatedEvent
import files.FileExtensions
import fragments.PackageFragmentImpl
import functions.Function0
import functions.Function1
import geometry.Size
import java.io.File
import jvmpackage.PackageFragment
import jvmpackage.PackageScope
import kotlin.jvm.internal.Lambda
import layout.NodeState
import layout.SubcomposeLayoutState
import lists.SmartLists
import loading.Loader
import lookup.NameLookup
import mapping.AnnotationNames
import mapping.RetentionAnnotation
import mapping.TargetAnnotation
import mapping.TargetMapper
import memo.LazyOwnerRef
import model.PropertyDescriptor
import model.SimpleFunctionDescriptor
import modifierlocal.LocalKey
import modifierlocal.LocalManager
import names.ClassId
import names.Name
import navigation.AccountTwo
import navigation.GraphInflater
import navigation.NavigationController
import node.CompatNode
import node.Coordinator
import node.LayoutDelegate
import node.LayoutNode
import node.MeasurePassDelegate
import paths.FilePath
import popups.PopupLayout
import reflect.ArrayArgument
import reflect.EnumArgument
import resolve.EnumMembers
import resolve.OverrideGenerator
import retention.RetentionKind
import saveable.SaveableHolder
import saveable.SaveableRegistry
import scopes.EnumStaticScope
import scopes.GivenFunctionsScope
import scopes.MemberScope
import scopes.OverrideCollector
import scopes.SubstitutedScope
import scopeutils.ScopeLists
import shared.KotlinHelpers
import snapshots.ScopeMap
import snapshots.StateObserver
import state.SaveableStateHolder
import strings.NameResolver
import text.BrushSpan
import toggle.ToggleableNode
import ui.ModifierNode
import vectors.VectorList

// One lambda body per caseId; target is the value the lambda captured.
class DispatchLambda(val caseId: Int, val target: Any?) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * A target whose runtime type does not match the cast in the selected branch fails with
     * ClassCastException before any work is done.
     */
    override fun invoke(): Any? {
        when (caseId) {
            0 -> return (target as NestedScrollNode).createScope()
            1 -> {
                val span = target as BrushSpan
                val sizeState = span.sizeState
                // A shader is built from the packed size only when that size differs from the
                // fixed packed constant and is not empty; otherwise the result is null, so callers
                // must handle a missing shader.
                return if ((sizeState.value as Size).packedValue != 9205357640488583168L &&
                    !(sizeState.value as Size).isEmpty()
                ) span.brush.createShader((sizeState.value as Size).packedValue) else null
            }
            2 -> {
                val conversation = target as Conversation
                return ConversationCreatedEvent(conversation)
            }
            3 -> {
                // The controller is only cast, never read; each call returns a fresh
                // GraphInflater.
                target as NavigationController
                return GraphInflater()
            }
            4 -> {
                val value = target as String
                return AccountTwo(value)
            }
            5 -> return Helpers.fromContext(target as Context)
            6 -> {
                val scope = target as GivenFunctionsScope
                // Declared functions are computed once; they are matched by name against inherited
                // groups below and are also appended to the final result.
                val declaredFunctions = scope.computeDeclaredFunctions()
                // Receives whatever the generator emits through the OverrideCollector built below;
                // 3 is only an initial capacity.
                val fakeOverrides = ArrayList<CallableDescriptor>(3)
                val containingClass = scope.containingClass
                val supertypes = containingClass.typeConstructor.supertypes
                val memberDescriptors = ArrayList<Any?>()
                for (supertype in supertypes) {
                    // Every descriptor that each supertype's member scope contributes is gathered,
                    // with a null filter and 3 passed through unchanged.
                    MutableOps.addAll(KotlinHelpers.contributedDescriptors(supertype.memberScope, null, 3) as Iterable<*>, memberDescriptors)
                }
                val callableMembers = ArrayList<CallableDescriptor>()
                for (descriptor in memberDescriptors) {
                    // Only CallableDescriptor entries move on; any other contributed descriptor is
                    // skipped.
                    if (descriptor is CallableDescriptor) {
                        callableMembers.add(descriptor)
                    }
                }
                // LinkedHashMap keeps groups in first-seen order; e.g. two supertypes that both
                // expose foo yield one foo group of two members.
                val byName = LinkedHashMap<Name, MutableList<CallableDescriptor>>()
                for (member in callableMembers) {
                    val name = member.name
                    var group = byName[name]
                    if (group == null) {
                        group = ArrayList()
                        byName[name] = group
                    }
                    group.add(member)
                }
                for ((key, value) in byName) {
                    // Within one name, functions (key true) and other callables (key false) are
                    // split so each generator call sees a single kind.
                    val byKind = LinkedHashMap<Boolean, MutableList<CallableDescriptor>>()
                    for (member in value) {
                        val isFunction = member is FunctionDescriptor
                        var group = byKind[isFunction]
                        if (group == null) {
                            group = ArrayList()
                            byKind[isFunction] = group
                        }
                        group.add(member)
                    }
                    for ((isFunction, group) in byKind) {
                        val overrideGenerator = OverrideGenerator.standard
                        val declared: Collection<Any?>
                        // Only a function group is paired with declared functions of the same
                        // name; a non-function group gets the shared empty list as its declared
                        // set.
                        if (isFunction) {
                            val matching = ArrayList<Any?>()
                            declared = matching
                            val iterator = declaredFunctions.iterator()
                            while (iterator.hasNext()) {
                                val function = iterator.next()
                                if (function.name == key) {
                                    matching.add(function)
                                }
                            }
                        } else {
                            declared = EmptyListHolder.instance
                        }
                        // fakeOverrides is handed to the collector together with scope, and it is
                        // fakeOverrides that is read once all groups are processed.
                        overrideGenerator.generateForGroup(key, group, declared, containingClass, OverrideCollector(fakeOverrides, scope))
                    }
                }
                // The result is the compacted fakeOverrides followed by all declared functions;
                // with no inherited callables, only the compacted empty list and the declared
                // functions remain.
                return CollectionOps.plus(SmartLists.compact(fakeOverrides), declaredFunctions)
            }
            7 -> {
                val enumClass = (target as EnumStaticScope).containingClass
                // Always two elements, in order: the values method, then the valueOf method, both
                // built for the enum's containing class.
                return ArrayOps.asList(arrayOf<SimpleFunctionDescriptor>(EnumMembers.createValuesMethod(enumClass), EnumMembers.createValueOfMethod(enumClass)))
            }
            8 -> {
                val scope = target as SubstitutedScope
                // The worker scope's contributed descriptors are passed through this scope's
                // substitute before being returned.
                return scope.substitute(KotlinHelpers.contributedDescriptors(scope.workerScope, null, 3))
            }
            9 -> {
                val registry = target as SaveableRegistry
                val empty = EmptyMapHolder.instance
                // Each call creates a new holder seeded with the shared empty map.
                return SaveableStateHolder(registry, empty)
            }
            10 -> {
                val argument = (target as RetentionAnnotation).firstArgument
                // A first argument that is not an EnumArgument leaves every later step null and
                // ends in the empty map.
                val enumArgument: EnumArgument? = if (argument is EnumArgument) argument else null
                var retentionKind: RetentionKind? = null
                if (enumArgument != null) {
                    // The enum entry's name is looked up in retentionNames; an unknown name gives
                    // null and again the empty map.
                    retentionKind = (TargetMapper.retentionNames as Map<*, *>)[Name.identifier(enumArgument.value.name).asString()] as RetentionKind?
                }
                val enumValue: EnumValue? = if (retentionKind != null) {
                    // The matched RetentionKind is re-expressed as an entry of the top-level
                    // annotationRetention class, named after the kind.
                    EnumValue(ClassId.topLevel(FqNames.annotationRetention), Name.identifier(retentionKind.name))
                } else {
                    null
                }
                var result: Any? = null
                if (enumValue != null) {
                    result = MapOps.mapOf(tuples.KeyValue(AnnotationNames.retentionValue, enumValue))
                }
                // Either a one-entry map keyed by retentionValue or the shared empty map when any
                // step above produced null.
                return result ?: EmptyMapHolder.instance
            }
            11 -> {
                val argument = (target as TargetAnnotation).firstArgument
                // An array argument maps all its elements, a single enum argument is wrapped in a
                // one-item list first, and any other argument yields no targets.
                val targets = when (argument) {
                    is ArrayArgument -> TargetMapper.mapTargets(argument.elements())
                    is EnumArgument -> TargetMapper.mapTargets(KotlinHelpers.listOfSingle(argument))
                    else -> null
                }
                var result: Any? = null
                if (targets != null) {
                    result = MapOps.mapOf(tuples.KeyValue(AnnotationNames.targetValue, targets))
                }
                // Null targets give the shared empty map; otherwise the map holds the single
                // targetValue entry.
                return result ?: EmptyMapHolder.instance
            }
            12 -> {
                val subcompositionState = (target as SubcomposeLayoutState).state()
                val root = subcompositionState.root
                val childCount = (root.children() as VectorList).vector.size
                // Only when currentIndex differs from the root's child count, e.g. 3 against 5, is
                // every node state flagged for forced recomposition.
                if (subcompositionState.currentIndex != childCount) {
                    val iterator = subcompositionState.nodeStates.entries.iterator()
                    while (iterator.hasNext()) {
                        (iterator.next().value as NodeState).forceRecompose = true
                    }
                    // A remeasure of the root is requested only if no measure is already pending;
                    // the arguments false and 7 are passed unchanged.
                    if (!root.layoutDelegate.measurePending) {
                        LayoutNode.requestRemeasure(root, false, 7)
                    }
                }
                return Unit
            }
            13 -> {
                // Ids are read from classIdToProto's key set, so their order follows that map's
                // insertion order.
                val classIds = ((target as PackageFragmentImpl).classDataFinder.classIdToProto as LinkedHashMap<*, *>).keys
                val topLevel = ArrayList<ClassId>()
                for (element in classIds) {
                    val classId = element as ClassId
                    // A relative name whose parent is root has one segment, so only top-level ids
                    // pass; e.g. A passes and A.B is skipped, as is any id in excludedClassIds.
                    if (classId.relativeClassName.parent().isRoot() && !ClassDeserializer.excludedClassIds.contains(classId)) {
                        topLevel.add(classId)
                    }
                }
                // Capacity comes from sizeOrDefault with 10 as the fallback.
                val shortNames = ArrayList<Any?>(IterableOps.sizeOrDefault(topLevel, 10))
                for (classId in topLevel) {
                    shortNames.add(classId.shortClassName())
                }
                // Short names come back in the same order as the filtered ids.
                return shortNames
            }
            14 -> {
                val holder = target as SaveableHolder
                val saver = holder.saver
                // Saving before the holder has a value throws IllegalArgumentException; otherwise
                // saver.save gets the holder and its non-null value.
                val value = holder.value ?: throw IllegalArgumentException("Value should be initialized")
                return saver.save(holder, value)
            }
            15 -> {
                val manager = target as LocalManager
                val insertedLocals = manager.insertedLocals
                val insertedNodes = manager.insertedNodes
                val removedLocals = manager.removedLocals
                // The invalidated flag is cleared first, before either queue is drained.
                manager.invalidated = false
                // A set, so a CompatNode reached through several locals is updated only once.
                val toUpdate = HashSet<CompatNode>()
                val removedNodes = manager.removedNodes
                val removedCount = removedNodes.size
                // removedNodes and removedLocals are parallel: index i of one pairs with index i
                // of the other, so both must grow and shrink together.
                if (removedCount > 0) {
                    val content = removedNodes.content
                    var index = 0
                    do {
                        val layoutNode = content[index] as LayoutNode
                        val local = removedLocals.content[index] as LocalKey
                        val head = layoutNode.nodes.head as ModifierNode
                        // Consumers of the removed local are invalidated only when the layout
                        // node's head modifier is attached; detached entries are still cleared
                        // below.
                        if (head.isAttached) {
                            LocalManager.invalidateConsumers(head, local, toUpdate)
                        }
                    } while (++index < removedCount)
                }
                // Clearing both removed lists after the pass stops the same removals being
                // processed again.
                removedNodes.clear()
                removedLocals.clear()
                val insertedCount = insertedNodes.size
                // Inserted entries follow the same parallel-index rule, but attachment is checked
                // on the CompatNode itself instead of a layout node's head.
                if (insertedCount > 0) {
                    val content = insertedNodes.content
                    var index = 0
                    do {
                        val compatNode = content[index] as CompatNode
                        val local = insertedLocals.content[index] as LocalKey
                        if (compatNode.isAttached) {
                            LocalManager.invalidateConsumers(compatNode, local, toUpdate)
                        }
                        index++
                    } while (index < insertedCount)
                }
                insertedNodes.clear()
                insertedLocals.clear()
                // updateConsumer runs only after both queues are drained, once per collected node.
                for (compatNode in toUpdate) {
                    compatNode.updateConsumer()
                }
                return Unit
            }
            16 -> {
                val popupLayout = target as PopupLayout
                val coordinates = PopupLayout.parentCoordinates(popupLayout)
                // True only when parent coordinates exist and are attached and popupContentSize is
                // known; if either is missing the result is false.
                return (if (coordinates != null && coordinates.isAttached) coordinates else null) != null &&
                        popupLayout.popupContentSize != null
            }
            17 -> return (target as Loader).load()
            18 -> {
                val toggleable = target as ToggleableNode
                // The negated current value goes to onValueChange; the node's own value is not
                // written here.
                toggleable.onValueChange.invoke(!toggleable.value)
                return Unit
            }
            19 -> {
                // Notify and drain repeat until drainChanges returns false, so changes recorded
                // during notification get another pass.
                while (true) {
                    val observer = target as StateObserver
                    // If a pass is already sending notifications, the locked block does nothing
                    // and control goes straight to draining.
                    synchronized(observer.scopeMaps) {
                        if (!observer.sendingNotifications) {
                            observer.sendingNotifications = true
                            try {
                                val scopeMaps = observer.scopeMaps
                                val mapCount = scopeMaps.size
                                if (mapCount > 0) {
                                    val content = scopeMaps.content
                                    var mapIndex = 0
                                    do {
                                        val scopeMap = content[mapIndex] as ScopeMap
                                        val invalidated = scopeMap.invalidated
                                        val onChanged = scopeMap.onChanged
                                        val elements = invalidated.elements
                                        val metadata = invalidated.metadata
                                        // Metadata size minus 2 is taken as the last group index
                                        // to scan; a negative value means there is nothing to
                                        // scan.
                                        val lastGroup = metadata.size - 2
                                        if (lastGroup >= 0) {
                                            var groupIndex = 0
                                            while (true) {
                                                var slots = metadata[groupIndex]
                                                // each byte of a metadata word is a slot; a byte below 0x80 marks an occupied slot
                                                if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                    // Groups before lastGroup scan 8 slots and lastGroup
                                                    // scans 7: e.g. groupIndex 2, lastGroup 2 gives
                                                    // (0).inv() = -1, ushr 31 = 1, so 8 - 1 = 7;
                                                    // groupIndex 1 gives (-1).inv() = 0, so 8.
                                                    val slotCount = 8 - ((groupIndex - lastGroup).inv() ushr 31)
                                                    for (slotIndex in 0 until slotCount) {
                                                        // The low byte is tested and then shifted out, so
                                                        // slot k of group g maps to element g*8 + k.
                                                        if ((slots and 0xffL) < 128L) {
                                                            onChanged.invoke(elements[(groupIndex shl 3) + slotIndex])
                                                        }
                                                        slots = slots shr 8
                                                    }
                                                    // A group scanned with fewer than 8 slots is the
                                                    // last, so the scan stops there.
                                                    if (slotCount != 8) {
                                                        break
                                                    }
                                                }
                                                if (groupIndex == lastGroup) {
                                                    break
                                                }
                                                groupIndex++
                                            }
                                        }
                                        // Each map's invalidated set is cleared after its
                                        // callbacks run, so no element is reported twice.
                                        invalidated.clear()
                                    } while (++mapIndex < mapCount)
                                }
                            } finally {
                                // The flag is reset even if onChanged throws, so later passes are
                                // not blocked.
                                observer.sendingNotifications = false
                            }
                        }
                    }
                    if (!StateObserver.drainChanges(target as StateObserver)) {
                        return Unit
                    }
                }
            }
            20 -> {
                val delegate = (target as LayoutNode).layoutDelegate
                // Child delegates are marked dirty on the measure delegate and, when present, on
                // the lookahead delegate.
                delegate.measureDelegate.childDelegatesDirty = true
                val lookaheadDelegate = delegate.lookaheadDelegate
                if (lookaheadDelegate != null) {
                    lookaheadDelegate.childDelegatesDirty = true
                }
                return Unit
            }
            21 -> {
                val measureDelegate = target as MeasurePassDelegate
                val delegate = measureDelegate.layoutDelegate
                val layoutNode = delegate.layoutNode
                // The access count starts again from 0 for this placement pass.
                delegate.coordinatesAccessCount = 0
                val firstChildren = delegate.layoutNode.childrenVector()
                val firstCount = firstChildren.size
                if (firstCount > 0) {
                    val content = firstChildren.content
                    var index = 0
                    do {
                        val child = (content[index] as LayoutNode).layoutDelegate.measureDelegate
                        // Each child's placeOrder is saved and reset to Int.MAX_VALUE; a child
                        // still at Int.MAX_VALUE after placement is treated below as not placed.
                        child.previousPlaceOrder = child.placeOrder
                        child.placeOrder = Int.MAX_VALUE
                        child.isPlacedByParent = false
                        // measuredByParent moves from 2 to 3; any other value is left as it is.
                        if (child.measuredByParent == 2) {
                            child.measuredByParent = 3
                        }
                    } while (++index < firstCount)
                }
                val secondChildren = layoutNode.childrenVector()
                val secondCount = secondChildren.size
                if (secondCount > 0) {
                    val content = secondChildren.content
                    var index = 0
                    do {
                        (content[index] as LayoutNode).layoutDelegate.measureDelegate.alignmentLines.usedDuringParentLayout = false
                    } while (++index < secondCount)
                }
                // Placement must run after the snapshot loops and before the comparison loop,
                // which reads the previousPlaceOrder saved above.
                measureDelegate.innerCoordinator().measureResult().placeChildren()
                val thirdChildren = layoutNode.childrenVector()
                val thirdCount = thirdChildren.size
                if (thirdCount > 0) {
                    val content = thirdChildren.content
                    var index = 0
                    do {
                        val child = content[index] as LayoutNode
                        // A changed order, e.g. previous 2 and now 0, invalidates the parent's
                        // z-order and layer; a child left at Int.MAX_VALUE also has its subtree
                        // marked not placed.
                        if (child.layoutDelegate.measureDelegate.previousPlaceOrder != child.placeOrder()) {
                            layoutNode.invalidateZOrder()
                            layoutNode.invalidateLayer()
                            if (child.placeOrder() == Int.MAX_VALUE) {
                                child.layoutDelegate.measureDelegate.markSubtreeAsNotPlaced()
                            }
                        }
                    } while (++index < thirdCount)
                }
                val fourthChildren = layoutNode.childrenVector()
                val fourthCount = fourthChildren.size
                if (fourthCount > 0) {
                    val content = fourthChildren.content
                    var index = 0
                    do {
                        val alignmentLines = (content[index] as LayoutNode).layoutDelegate.measureDelegate.alignmentLines
                        // After placement, this pass's usedDuringParentLayout is copied into
                        // previousUsedDuringParentLayout for every child.
                        alignmentLines.previousUsedDuringParentLayout = alignmentLines.usedDuringParentLayout
                    } while (++index < fourthCount)
                }
                return Unit
            }
            22 -> {
                val delegate = target as LayoutDelegate
                // The outer coordinator is measured with the constraints stored on the delegate.
                delegate.outerCoordinator().measure(delegate.measureConstraints)
                return Unit
            }
            23 -> {
                val wrappedBy = (target as Coordinator).wrappedBy
                // Only the wrapping coordinator's layer is invalidated; without a wrapper nothing
                // happens.
                if (wrappedBy != null) {
                    wrappedBy.invalidateLayer()
                }
                return Unit
            }
            24 -> {
                val block = target as Function1<Any?, Any?>
                val layerScope = Coordinator.layerScope
                // The block configures the shared layerScope first, so the outline rebuilt next
                // reflects any shape, size, direction or density it set.
                block.invoke(layerScope)
                layerScope.outline = layerScope.shape.createOutline(layerScope.size, layerScope.layoutDirection, layerScope.density)
                return Unit
            }
            25 -> {
                val file = (target as FileProducer).invoke() as File
                // A file without the preferences_pb extension is rejected with
                // IllegalStateException naming the file.
                if (FileExtensions.extension(file) != "preferences_pb") {
                    val message = ("File extension for file: " + file) +
                            " does not match required extension for Preferences file: preferences_pb"
                    throw IllegalStateException(message)
                }
                val separator = FilePath.directorySeparator
                val absoluteFile = file.absoluteFile
                // The absolute form of the file is converted and returned.
                return PathConverters.fromFile(absoluteFile)
            }
            26 -> {
                val packageScope = target as PackageScope
                val fragment = packageScope.packageFragment
                // The map is read through getValue with the first entry of
                // PackageFragment.properties, and only its values are used.
                val binaryClasses = (Helpers.getValue(fragment.binaryClasses, PackageFragment.properties[0]) as Map<*, *>).values
                val partScopes = ArrayList<Any?>()
                for (binaryClass in binaryClasses) {
                    val partScope = (packageScope.context.components as Components).deserializedResolver
                        .createPartScope(fragment, binaryClass as KotlinBinaryClass)
                    // A null part scope is dropped rather than stored.
                    if (partScope != null) {
                        partScopes.add(partScope)
                    }
                }
                // The part scopes are filtered by nonEmptyScopes before being copied into an
                // array.
                return (ScopeLists.nonEmptyScopes(partScopes) as Collection<MemberScope>).toTypedArray()
            }
            27 -> {
                val ownerRef = target as LazyOwnerRef
                val memberNames = HashSet<Any?>()
                val classDescriptor = ownerRef.owner as DeserializedClass
                val typeConstructor = classDescriptor.typeConstructor
                val classContext = classDescriptor.context
                val classProto = classDescriptor.classProto
                val iterator = typeConstructor.supertypes.iterator()
                while (iterator.hasNext()) {
                    // Only names of inherited simple functions and properties are collected,
                    // across every supertype.
                    for (descriptor in KotlinHelpers.contributedDescriptors(iterator.next().memberScope, null, 3)) {
                        if (descriptor !is SimpleFunctionDescriptor && descriptor !is PropertyDescriptor) {
                            continue
                        }
                        memberNames.add(descriptor.name)
                    }
                }
                for (function in classProto.functionList) {
                    // Declared function and property names are resolved through the NameResolver
                    // in classContext.second; the HashSet merges a name that is both inherited and
                    // declared.
                    memberNames.add(NameLookup.nameOf(classContext.second as NameResolver, function.nameIndex))
                }
                for (property in classProto.propertyList) {
                    memberNames.add(NameLookup.nameOf(classContext.second as NameResolver, property.nameIndex))
                }
                return SetOps.plus(memberNames, memberNames)
            }
            28 -> {
                val scope = target as DeserializedScope
                val extraNames = scope.extraClassifierNames()
                // No extra classifier names gives null rather than an empty set; otherwise class
                // names, type alias names and extra names are merged.
                return if (extraNames != null) {
                    SetOps.plus(SetOps.plus(scope.classNames(), scope.members.typeAliasProtos.keys), extraNames)
                } else {
                    null
                }
            }
            else -> {
                val lazyAnnotations = target as LazyAnnotations
                val annotationContext = lazyAnnotations.context
                // Annotations are loaded from the proto with the components and NameResolver held
                // in the context pair, then copied into a list.
                return CollectionOps.toList(
                    (annotationContext.first as DeserializationComponents).annotationLoader
                        .loadAnnotations(lazyAnnotations.proto, annotationContext.second as NameResolver)
                )
            }
        }
    }
}
