/*
 * Renders one of three conversation header pieces from a ConversationDto, chosen by variant: a
 * plain name, a column of details, or a one-line title. The instance is itself the composable
 * lambda, so it is passed straight in as a content slot.
 */
package app.chat5

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import com.mirafen.R
import com.mirafen.data.remote.dto.ConversationDto
import app.locale.localizedPlural
import app.locale.localizedString

internal class ConversationHeaderContent(
    val conversation: ConversationDto,
    val variant: Int,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
      when (variant) {
         0 -> Text(
            conversation.name ?: localizedString("Канал")
         )
         1 -> {
            Column {
               val username = conversation.username
               if (username != null) {
                  Text(
                     "@" + username,
                     color = MaterialTheme.colorScheme.primary
                  )
               }

               // A blank description is reset to null, so only text with visible characters gets
               // its own Text.
               var description = conversation.description
               if (description == null || description.isBlank()) {
                  description = null
               }
               if (description != null) {
                  Text(description)
               }

               // A missing membersCount is shown as 0 through the subscribers plural.
               Text(
                  localizedPlural(R.plurals.ui_subscribers, conversation.membersCount ?: 0)
               )
            }
         }
         else -> Text(
            if (conversation.type == "saved") localizedString("Избранное") else conversation.name ?: "",
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
         )
      }
   }
}
