package app.chat.ui2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.chat4.StateUpdater
import app.chat5.ComposableSingletons
import com.mirafen.data.remote.dto.ChatFolderDto

/**
 * One composable body shared by several screens (kinds other than 3, which nothing here builds, are in
 * UnlaunchedFolderContentLambdaKinds.kt): kind picks the branch, and first and second are
 * cast to that branch's types, so a mismatched kind and argument set fails with ClassCastException
 * on invoke.
 */
class FolderContentLambda(val second: Any?, val kind: Int, val first: Any?) : Function2<Any?, Any?, Any?> {
    /**
     * Argument order is swapped here: the title state is stored in first and the folder in second,
     * with kind fixed to 3.
     */
    constructor(first: MutableState<String>, second: ChatFolderDto) : this(second, 3, first)

    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The body is composable: it runs in the composer handed in (wrapped or not).
        val body: @Composable () -> Unit = { when (kind) {
            3 -> {
                val selectedFolderId = first as MutableState<String>
                val folder = second as ChatFolderDto
                // An empty state shows the folder's stored title, so clearing the field brings
                // that title back instead of leaving it empty.
                val title = if (selectedFolderId.value.isEmpty()) folder.title.text else selectedFolderId.value
                // The StateUpdater is remembered without a key, so it stays bound to the first
                // selectedFolderId instance.
                OutlinedTextField(
                    value = title,
                    onValueChange = remember { StateUpdater(selectedFolderId as MutableState<Any?>, 17) },
                    label = ComposableSingletons.composableAC as @Composable () -> Unit,
                    singleLine = true
                )
            }
        } }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(f1.p_2.unwrap(composer), changed as Int)
        return Unit
    }
}
