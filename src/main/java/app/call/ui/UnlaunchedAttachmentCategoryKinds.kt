/*
 * Runs a one-argument call on an AttachmentCategory, picking the branch by its kind and casting
 * its stored target and the argument to the types that branch needs. The branches cover several
 * jobs: starting a screen share from an activity result, toggling a block on the chat search
 * model, releasing a lock, flagging a disk cache journal, filling a layout slot, adding a JSON
 * tree node, passing on a scanned code, and building or naming kotlinx-serialization descriptor
 * elements. Most branches act only through side effects and yield Unit. Kinds 10 and 14 return a
 * string, and any unknown kind does nothing.
 */
package app.call.ui

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.call.CallInitializer
import app.call.CallViewModel
import app.chat.ui4.ChatSearchViewModel
import app.chat.ui4.ConversationToggleLambda
import app.settings.PrivacySettingsViewModel
import app.settings.SettingsViewModel
import cache.DiskCache
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.UserDto
import gesture.GestureHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.AbstractJsonTreeEncoder
import layout.LayoutItem
import locking.LockWaiter
import locking.SimpleLock
import scanner.ValueHolder

/*
 * The kinds of [AttachmentCategory] that nothing in this app builds (only kind 5, the Google sign-in route's callback, is built), moved out of AttachmentCategory.kt with the constructor that built kind 4: copies of library internals (a disk cache's journal check, a lock, kotlinx-serialization's descriptors, serializers and encoder, gesture and layout helpers) and bodies written for another version's call and conversation-info state. They name classes that are not in the tree, so this file stays out of the build (build/excluded-sources.txt).
 */
internal class UnlaunchedAttachmentCategoryConstructor(val kind: Int, val target: Any?) {
    /**
     * The waiter is not stored. Only the lock becomes the target, under kind 4, which is the kind
     * whose branch casts the target to SimpleLock.
     */
    constructor(lock: SimpleLock, waiter: LockWaiter) : this(4, lock)
}

/**
 * The return type is Any?, so the string-producing kinds and the Unit kinds share one signature.
 * The kind and target are read from the receiver.
 */
internal fun AttachmentCategory.invokeUnlaunchedKind(p1: Any?): Any? =
        when (kind) {
            0 -> {
                val vcsVm = target as CallViewModel
                val result = p1 as ActivityResult
                // -1 is Activity.RESULT_OK. Any other code, such as a cancel (0), leaves the call
                // untouched.
                if (result.resultCode == -1) {
                    val data = result.data
                    if (data != null) {
                        val callManager = vcsVm.callManager
                        val room = callManager.room
                        // Launching needs both the result's intent data and a live room. A null at
                        // either step skips the launch silently.
                        if (room != null) {
                            // CallInitializer runs as the coroutine body on the call manager's
                            // uiScope and receives the manager, the room and the returned intent.
                            callManager.uiScope.launch(
                                block = CallInitializer(callManager, room, data, null)
                            )
                        }
                    }
                }
                Unit
            }
            2 -> {
                (target as GestureHandler).handle()
                Unit
            }
            4 -> {
                val lock = target as SimpleLock
                lock.unlock(null)
                Unit
            }
            7 -> {
                val cache = target as DiskCache
                // Only the flag is set here. No journal work happens in this branch.
                cache.hasJournalErrors = true
                Unit
            }
            9 -> {
                val computed = target as Array<LayoutItem?>
                val item = p1 as LayoutItem
                // The array serves as an out-parameter: slot 0 is overwritten, so a caller holding
                // the same array reads the item after the call.
                computed[0] = item
                Unit
            }
            12 -> {
                val vcsVm = target as ChatSearchViewModel
                val isBlocked = p1 as Boolean
                val uiState = vcsVm.uiState
                // This guard drops repeated taps. The first call sets isLoading to true in the
                // same update that hides the block dialog, so a second call sees true and does
                // nothing.
                if (!uiState.value.isLoading) {
                    uiState.update { state -> state.copy(isLoading = true, showBlockDialog = false) }
                    // The coroutine receives the requested isBlocked value. Nothing in this branch
                    // sets isLoading back to false.
                    vcsVm.viewModelScope.launch(block = ConversationToggleLambda(vcsVm, isBlocked, null, 0))
                }
                Unit
            }
            16 -> {
                val encoder = target as AbstractJsonTreeEncoder
                val element = p1 as JsonElement
                // The node goes under the innermost open tag.
                encoder.putElement(encoder.tagStack.last(), element)
                Unit
            }
            18 -> {
                val vcsVm = target as PrivacySettingsViewModel
                val holder = p1 as ValueHolder
                vcsVm.handleScannedCode(holder.value)
                Unit
            }
            6 -> {
                val serializer = target as PolymorphicSerializer<*>
                val builder = p1 as ClassSerialDescriptorBuilder
                // The element order is type first, then value. The value descriptor is contextual
                // and named after the base class: a base class Foo gives
                // "kotlinx.serialization.Polymorphic<Foo>".
                builder.element("type", String.serializer().descriptor)
                builder.element("value", buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">", SerialKind.CONTEXTUAL))
                Unit
            }
            // Kinds 10 and 14 format element i as "name: serialName". For example, an element "id"
            // with an Int descriptor gives "id: kotlin.Int". An index outside the descriptor's
            // elements throws.
            10 -> {
                val descriptor = target as SerialDescriptorImpl
                val index = p1 as Int
                "${descriptor.getElementName(index)}: ${descriptor.getElementDescriptor(index).serialName}"
            }
            14 -> {
                val descriptor = target as PluginGeneratedSerialDescriptor
                val index = p1 as Int
                "${descriptor.getElementName(index)}: ${descriptor.getElementDescriptor(index).serialName}"
            }
            15 -> {
                val serializer = target as TripleSerializer<*, *, *>
                val builder = p1 as ClassSerialDescriptorBuilder
                // Adding first, second and third in this order gives them element indices 0, 1 and
                // 2.
                builder.element("first", serializer.aSerializer.descriptor)
                builder.element("second", serializer.bSerializer.descriptor)
                builder.element("third", serializer.cSerializer.descriptor)
                Unit
            }
            else -> Unit
        }
