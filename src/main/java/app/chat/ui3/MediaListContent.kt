/*
 * Acts as one callback with two behaviours, picked by a kind that each public constructor fixes.
 * Kind 0 takes the storage permission result. It clears the pending save request, then either
 * starts the save or shows a toast on denial. Kind 1 fills a lazy list with a header and keyed
 * rows for each non-empty item list, and every row gets the same shared states.
 */
package app.chat.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.chat2.ToastController
import app.chat4.ConversationItemContent
import app.chat4.MediaListSections
import app.emoji.sync.MediaCache
import app.locale.StringResolver
import call.CallScope

// kind 0 handles the storage permission result, kind 1 fills the media list
class MediaListContent private constructor(
    val kind: Int,
    val primaryItems: Any,
    val selectedState: MutableState<*>,
    val secondaryItems: Any,
    val selectionState: MutableState<*>,
    val onItemClick: Any,
    val scope: Any,
    val fileState: MutableState<*>,
) : (Any?) -> Unit {

    /**
     * Kind 0 reuses the private fields as untyped slots: the toast goes in primaryItems, the
     * pending request state in selectedState, the call scope in secondaryItems, the saver in
     * onItemClick and the cache in scope, and invoke casts them back.
     */
    constructor(
        toast: ToastController,
        pendingState: MutableState<*>,
        callScope: CallScope,
        selectionState: MutableState<*>,
        saver: MediaSaver,
        cache: MediaCache,
        fileState: MutableState<*>,
    ) : this(0, toast, pendingState, callScope, selectionState, saver, cache, fileState)

    /**
     * Kind 1 puts each argument in the field of the same name; only the order differs.
     */
    constructor(
        primaryItems: List<*>,
        secondaryItems: List<*>,
        onItemClick: Function3<*, *, *, *>,
        selectedState: MutableState<*>,
        selectionState: MutableState<*>,
        fileState: MutableState<*>,
        scope: MutableState<*>,
    ) : this(1, primaryItems, selectedState, secondaryItems, selectionState, onItemClick, scope, fileState)

    override fun invoke(obj: Any?) {
        if (kind == 0) {
            val toast = primaryItems as ToastController
            val callScope = secondaryItems as CallScope
            val saver = onItemClick as MediaSaver
            val cache = scope as MediaCache
            val granted = obj as Boolean
            // The pending request is read before the state is cleared below, so this call still
            // has the request while the state is reset even on denial.
            val pending = selectedState.value as PendingSave?
            @Suppress("UNCHECKED_CAST")
            val pendingState = selectedState as MutableState<Any?>
            pendingState.value = null
            // A grant with no pending request does nothing; a denial shows the message whether or
            // not a request was pending.
            if (granted && pending != null) {
                saveMedia(callScope, selectionState, saver, toast, cache, fileState, pending)
            } else if (!granted) {
                toast.show(
                    StringResolver.translate(
                        StringResolver.current(),
                        "\u041d\u0443\u0436\u043d\u043e \u0440\u0430\u0437\u0440\u0435\u0448\u0435\u043d\u0438\u0435 \u043d\u0430 \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u0435"
                    )
                )
            }
            return
        }
        val lazyColumn = obj as LazyListScope
        val primary = primaryItems as List<*>
        val secondary = secondaryItems as List<*>
        val onClick = onItemClick as Function3<*, *, *, *>
        val lastState = scope as MutableState<*>
        // An empty list adds neither its header nor rows, so two empty lists add nothing to the
        // column.
        if (primary.isNotEmpty()) {
            lazyColumn.item(content = MediaListSections.primaryHeader)
            lazyColumn.items(primary, key = MediaListSections.primaryKey) { item ->
                ConversationItemContent(item, onClick, selectedState, selectionState, fileState, lastState)
            }
        }
        if (secondary.isNotEmpty()) {
            lazyColumn.item(content = MediaListSections.secondaryHeader)
            lazyColumn.items(secondary, key = MediaListSections.secondaryKey) { item ->
                ConversationItemContent(item, onClick, selectedState, selectionState, fileState, lastState)
            }
        }
    }
}
