/*
 * Lays out an invite preview's audience count and optional description in a column with 6 dp
 * spacing. isGroup picks the plural resource and memberCount fills it, so the count comes from the
 * constructor and not from preview.
 */
package app.chat5

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.mirafen.R
import com.mirafen.data.remote.dto.InvitePreviewConv
import app.locale.localizedPlural

/**
 * Member or subscriber count of the invite's conversation, followed by its
 * description when that is not blank.
 */
internal class InvitePreviewHeader(
    val isGroup: Boolean,
    val memberCount: Int,
    val preview: InvitePreviewConv?,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
      Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
         val countText: String
         // For example, memberCount 3 with isGroup false is formatted through ui_subscribers, and
         // with isGroup true through ui_members.
         if (isGroup) {
            countText = localizedPlural(R.plurals.ui_members, memberCount)
         } else {
            countText = localizedPlural(R.plurals.ui_subscribers, memberCount)
         }

         Text(countText, color = MaterialTheme.colorScheme.onSurfaceVariant)
         // This stays null when preview is null or its description is null or blank, and then only
         // the count line is shown.
         var description: String? = null
         if (preview != null) {
            val previewDescription = preview.description
            if (previewDescription != null && !previewDescription.isBlank()) {
               description = previewDescription
            }
         }
         if (description != null) {
            Text(description)
         }
      }
   }
}
