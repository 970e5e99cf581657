package app.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.util.localized
import com.mirafen.data.remote.dto.UserDto

// TextButton label: variant 0 adds the localized "unblock" suffix, other variants show only the name.
internal fun unblockButtonContent(user: UserDto, variant: Int): @Composable RowScope.() -> Unit = {
    when (variant) {
        // Both languages keep the name first, e.g. "<name> · Unblock".
        0 -> Text(localized(user.name + " · Разблокировать", user.name + " · Unblock"), Modifier.fillMaxWidth(1.0f))
        else -> Text(user.name, Modifier.fillMaxWidth(1.0f))
    }
}
