package users

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mirafen.data.remote.dto.UserDto

/**
 * One person of a list (the readers sheet, ConversationUiLambda kind 1): avatar and name. Lost; written
 * from its call, in the compiled form the caller uses (composer and change flags as arguments).
 */
fun UserRow(user: UserDto, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = {
        Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
            components.MessageParts.Avatar(user.avatar, user.name, null, 32, false, f1.p_2.wrap(currentComposer), 0, 0)
            Text(user.name)
        }
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, changed)
}
