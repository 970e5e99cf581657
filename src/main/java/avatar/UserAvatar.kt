package avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/** A user's round avatar: the picture at its url, else the name's initial on the theme's colour. */
object UserAvatar {
    /** [defaults] bit 2 leaves [modifier] out; [size] is in dp; the flag is not read here. */
    @JvmStatic
    fun show(url: String?, name: String?, modifier: Modifier?, size: Float, flag: Boolean, composer: f1.p_2, changed: Int, defaults: Int) {
        val base = if (defaults and 4 != 0) Modifier else modifier ?: Modifier
        val content: @Composable () -> Unit = { Avatar(url, name, base.size(size.dp)) }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }

    @Composable
    fun Avatar(url: String?, name: String?, modifier: Modifier) {
        val round = modifier.clip(CircleShape)
        if (!url.isNullOrBlank()) {
            AsyncImage(model = url, contentDescription = name, modifier = round, contentScale = ContentScale.Crop)
        } else {
            Box(round.background(MaterialTheme.colorScheme.primaryContainer), contentAlignment = Alignment.Center) {
                Text(name?.trim()?.firstOrNull()?.uppercase() ?: "?", color = MaterialTheme.colorScheme.onPrimaryContainer)
            }
        }
    }
}
