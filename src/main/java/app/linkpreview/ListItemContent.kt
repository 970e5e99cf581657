/*
 * Returns an item lambda in which variant fixes how items and onClick are read. Variant 0 expects
 * strings with a string callback, and 1 expects conversations with a conversation callback. Any
 * other value expects users, and onClick must then be a UsersViewModel. A mismatched type throws
 * ClassCastException at the casts when that item is composed.
 */
package app.linkpreview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.UserDto
import components.UserItem
import conversations.ConversationHeader
import users.UsersViewModel

/**
 * Создаёт содержимое элемента списка: эмодзи-строка, беседа или пользователь в зависимости от [variant].
 */
fun createListItemContent(variant: Int, items: List<Any>, onClick: Any): @Composable Any.(Int) -> Unit = { index ->
    when (variant) {
        0 -> { // String variant
            val str = items[index] as String
            // Generics are erased, so only the function shape is checked here. A handler for
            // another argument type fails only when it is invoked.
            @Suppress("UNCHECKED_CAST")
            val clickHandler = onClick as (String) -> Unit
            Box(
                modifier = Modifier.size(40.dp).clickable { clickHandler(str) },
                contentAlignment = Alignment.Center
            ) {
                Text(text = str, fontSize = 22.sp)
            }
        }
        1 -> { // ConversationDto variant
            val conversation = items[index] as ConversationDto
            @Suppress("UNCHECKED_CAST")
            val clickHandler = onClick as (ConversationDto) -> Unit

            ConversationHeader(
                conversation = conversation,
                onClick = { clickHandler(conversation) }
            )
        }
        else -> { // UserDto variant
            val user = items[index] as UserDto
            // In this branch onClick is not a callback but the view model itself. Adding calls
            // addUser with this row's user.
            val viewModel = onClick as UsersViewModel

            UserItem(
                user = user,
                onAdd = { viewModel.addUser(user) }
            )
            // Only user rows get a faint divider below them.
            HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f))
        }
    }
}
