/*
 * Semantics block that sets the given text as the content description, and marks the node with the
 * Image role for any mode other than 0.
 */
package app.linkpreview

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

internal class TextSemanticsApplier(
    private val text: String,
    private val mode: Int,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsScope: SemanticsPropertyReceiver) {
        when (mode) {
            0 -> {
                semanticsScope.contentDescription = text
            }

            else -> {
                semanticsScope.contentDescription = text
                semanticsScope.role = Role.Image
            }
        }
    }
}
