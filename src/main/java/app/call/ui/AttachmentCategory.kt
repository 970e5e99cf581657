/*
 * Adapts several unrelated one-argument callbacks, such as layout, semantics, navigation, matching
 * and state updates, into one function type by switching on kind. Each branch casts the captured
 * target and the incoming argument to its own types, then writes to a reference holder, sets a
 * property, navigates, or updates view-model state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.call.ui

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.call.CallViewModel
import app.chat.ui4.ChatSearchViewModel
import app.settings.PrivacySettingsViewModel
import app.settings.SettingsViewModel
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.UserDto
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.JsonElement

/** One-argument callbacks; [kind] selects the callback and [target] is the value it captured. */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class AttachmentCategory(
    val kind: Int,
    val target: Any?,
) : Function1<Any?, Any?> {
    /**
     * A target or argument of the wrong type for the given kind throws ClassCastException; only
     * branch 11 returns a value other than Unit.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            1 -> {
                val widthRef = target as Ref.IntRef
                val width = (p1 as IntSize).width
                // The stored width never drops below 1: a measured width of 0 is stored as 1,
                // while 240 stays 240.
                widthRef.element = width.coerceAtLeast(1)
                Unit
            }
            3 -> {
                val dto = target as ConversationDto
                val receiver = p1 as SemanticsPropertyReceiver
                // An unread mention count of 3 produces the description "@ 3".
                receiver.contentDescription = "@ " + dto.unreadMentionsCount
                Unit
            }
            5 -> {
                val navController = target as NavController
                val url = p1 as String
                // Encoding keeps characters such as ? and & in the url from being parsed as extra
                // route query parameters.
                val encodedUrl = Uri.encode(url)
                navController.navigate("google_auth?url=$encodedUrl")
                Unit
            }
            8 -> {
                val current = target as Ref.FloatRef
                // The argument is ignored here; each call only resets the captured float to zero.
                current.element = 0f
                Unit
            }
            11 -> {
                val p0User = target as UserDto
                val user = p1 as UserDto
                // Only ids are compared, so two user objects with the same id but different other
                // fields still match.
                user.id == p0User.id
            }
            13 -> {
                val callback = target as Function2<Any?, String, Any?>
                val text = p1 as String
                callback.invoke(null, text)
                Unit
            }
            17 -> {
                val elementRef = target as Ref.ObjectRef<JsonElement>
                val element = p1 as JsonElement
                elementRef.element = element
                Unit
            }
            else -> {
                // Any kind not listed above, including unexpected numbers, ends up in this branch;
                // update replaces only avatarUri in the copied state, and a null uri clears it.
                val vcsVm = target as SettingsViewModel
                val newUri = p1 as Uri?
                vcsVm.uiState.update { state -> state.copy(avatarUri = newUri) }
                Unit
            }
        }
}
