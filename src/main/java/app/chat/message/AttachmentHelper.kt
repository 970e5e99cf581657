package app.chat.message

import avatar.UserAvatar
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Reads what the sign-in screen's first field holds (the sign-in code calls this helper by this name):
 * an email, or a phone number written with spaces, dashes or brackets.
 */
object AttachmentHelper {
    class ParsedIdentifier(val value: String)

    private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    private val PHONE = Regex("\\+?\\d{10,15}")

    /** The identifier as it is sent (an email in lower case, a phone without separators), or null. */
    fun parseEmailOrPhone(input: String): ParsedIdentifier? {
        val text = input.trim()
        if (text.contains('@')) return if (EMAIL.matches(text)) ParsedIdentifier(text.lowercase()) else null
        val phone = text.filterNot { it == ' ' || it == '-' || it == '(' || it == ')' }
        return if (PHONE.matches(phone)) ParsedIdentifier(phone) else null
    }

    /** A round avatar of [size]: the picture at [avatar], else the first letter of [name] (UserAvatar's). */
    @Composable
    fun renderAvatar(avatar: String?, name: String?, size: Dp) = UserAvatar.Avatar(avatar, name, Modifier.size(size))
}
