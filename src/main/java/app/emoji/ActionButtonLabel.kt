/*
 * Maps a fixed index to the text drawn inside a button. Each companion instance wraps one index,
 * and invoking it from a button's content lambda emits a single Text. Every label except the
 * literal cross at index 6 goes through StringResources.translate first.
 */
package app.emoji

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.locale.StringResources

/** Label shown inside a button of the emoji set screens, chosen by [index]. */
class ActionButtonLabel(
    private val index: Int,
) {
    // The row scope of the enclosing button is not used by the labels.
    @Composable
    operator fun invoke(scope: RowScope) {
        // Indices 0 to 7 each have their own label. Index 8, used by linkButton, falls to the else
        // branch, and so does any other value, including negatives.
        when (index) {
            0 -> {
                Text(StringResources.translate("Удалить"))
            }

            1 -> {
                Text(StringResources.translate("Убрать"))
            }

            2 -> {
                Text(StringResources.translate("Жалоба"))
            }

            3 -> {
                Text(StringResources.translate("Отправить жалобу"))
            }

            4 -> {
                Text(StringResources.translate("Залить"))
            }

            5 -> {
                Text(StringResources.translate("Создать набор"))
            }

            6 -> {
                Text("×")
            }

            7 -> {
                Text(StringResources.translate("Переименовать"))
            }

            else -> {
                Text(StringResources.translate("Ссылка"))
            }
        }
    }

    companion object {
        @JvmField
        val deleteButton = ActionButtonLabel(0)

        @JvmField
        val revokeButton = ActionButtonLabel(1)

        @JvmField
        val complaintButton = ActionButtonLabel(2)

        @JvmField
        val sendComplaintButton = ActionButtonLabel(3)

        @JvmField
        val uploadButton = ActionButtonLabel(4)

        @JvmField
        val createSetButton = ActionButtonLabel(5)

        @JvmField
        val closeButton = ActionButtonLabel(6)

        @JvmField
        val renameButton = ActionButtonLabel(7)

        @JvmField
        val linkButton = ActionButtonLabel(8)
    }
}
