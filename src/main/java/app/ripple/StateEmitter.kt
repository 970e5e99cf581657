package app.ripple

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import app.chat4.ConversationViewModel
import com.mirafen.MainActivity
import com.mirafen.data.remote.dto.DraftDto
import app.chat4.ConversationViewModel as ChatViewModel2
import java.time.Instant
import java.time.OffsetDateTime
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.emoji.sync.MuteStore as LinkPreviewContent
import androidx.datastore.preferences.core.Preferences
import app.emoji.sync.RecentStore

/**
 * One collector type whose behaviour is picked by `kind`. Each branch casts `owner`, `delegate`
 * and the value to its own types, so a mismatched combination fails with ClassCastException on the
 * first emission.
 */
class StateEmitter : FlowCollector<Any?> {

    val owner: Any?
    val kind: Int
    val delegate: Any?

    constructor(owner: Any?, kind: Int, delegate: Any?) {
        this.kind = kind
        this.owner = owner
        this.delegate = delegate
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kinds 0 to 7 were the libraries' own collectors (ripple, WorkManager's constraints,
            // flow operators), merged into this class by the shrinker; the libraries run their own.

            // Applies a remote draft to the input while nothing is being edited and the input
            // is blank or still holds the last applied draft.
            8 -> {
                val draft = value as Pair<*, *>
                (delegate as Ref.ObjectRef<String?>).apply {
                    val draftConversationId = (draft.first as Number).toLong()
                    val draftRemote = draft.second as DraftDto?
                    val vm = owner as ConversationViewModel
                    // Drafts for any other conversation are ignored.
                    if (draftConversationId != vm.conversationId) return@apply
                    val ui2 = vm.uiState
                    val state = ui2.value
                    // `element` holds the last draft applied here. An input equal to it has not
                    // been typed over since, so replacing it loses nothing.
                    if (state.editing == null && (state.input.isBlank() || state.input == element)) {
                        // A null draft clears the input to an empty string.
                        val content = draftRemote?.content.orEmpty()
                        // Recorded first, so the next draft compares against the text that is now
                        // in the input.
                        element = content
                        ui2.update { it.copy(input = content) }
                    }
                }
            }

            // Recreates the activity when the value changes.
            9 -> if (value != owner) (delegate as MainActivity).recreate()

            // Emits the stored timestamp for this id only while it still lies in the future.
            10 -> {
                // An id with no entry emits null.
                val code = (value as Map<Long, String>)[(delegate as ChatViewModel2).conversationId]
                val live = code?.let {
                    try {
                        // The offset-date-time form is tried first, then the plain instant form. A
                        // value neither parser accepts counts as expired, so null is emitted.
                        OffsetDateTime.parse(it).toInstant().isAfter(Instant.now())
                    } catch (e: Exception) {
                        try {
                            Instant.parse(it).isAfter(Instant.now())
                        } catch (e1: Exception) {
                            false
                        }
                    }
                } == true
                (owner as FlowCollector<String?>).emit(code.takeIf { live })
            }

            // Animates to a target at a different height, snaps to it otherwise.
            11 -> {
                val ui2 = owner as Animatable<Offset, *>
                val target = value as Offset
                // An unspecified offset on either side, or an unchanged height, snaps instead of
                // animating.
                if (ui2.value.isSpecified &&
                    target.isSpecified &&
                    ui2.value.y != target.y
                ) {
                    (delegate as CoroutineScope).launch {
                        ui2.animateTo(target)
                    }
                } else {
                    ui2.snapTo(target)
                }
            }

            // Parses the stored JSON object into an id-to-text map, skipping bad ids and blank texts.
            12 -> {
                val cache = (value as Preferences)[(delegate as LinkPreviewContent).mutedKey]
                val translations = cache?.takeIf(String::isNotBlank)?.let { raw ->
                    try {
                        // Malformed JSON yields an empty map. Keys that are not numbers are
                        // skipped one by one.
                        val json = JSONObject(raw)
                        buildMap<Long, String> {
                            for (key in json.keys()) {
                                key.toLongOrNull()?.let { lang ->
                                    json.optString(key, "").takeIf(String::isNotBlank)
                                        ?.let { put(lang, it) }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        emptyMap<Long, String>()
                    }
                } ?: emptyMap<Long, String>()
                (owner as FlowCollector<Any?>).emit(translations)
            }

            else -> {
                val pref = value as Preferences
                (owner as FlowCollector<Any?>).emit((delegate as RecentStore).splitRecents(pref[RecentStore.RECENT_KEY]))
            }
        }
    }
}
