package app.chat.message

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil3.compose.AsyncImage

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

    /** A round avatar of [size]: the picture at [avatar], else the first letter of [name]. */
    @Composable
    fun renderAvatar(avatar: String?, name: String?, size: Dp) {
        val round = Modifier.size(size).clip(CircleShape)
        if (!avatar.isNullOrBlank()) {
            AsyncImage(model = avatar, contentDescription = name, modifier = round, contentScale = ContentScale.Crop)
        } else {
            Box(round.background(MaterialTheme.colorScheme.primaryContainer), contentAlignment = Alignment.Center) {
                Text(name?.trim()?.take(1)?.uppercase() ?: "", color = MaterialTheme.colorScheme.onPrimaryContainer)
            }
        }
    }
}
