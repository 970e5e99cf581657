package android.support.v4.media.session

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.locale.StringResources

/**
 * The chat thread's jump buttons, under the name the shrinker gave the class that held them
 * (ConversationScaffoldContent calls f, NavBadgeContent and ContentRouter call l in the compiled
 * form: arguments, then the composer and the change flags).
 */
object b_2 {
    /**
     * The column over the list's bottom end: "to mentions" while unread mentions remain, and "to
     * new messages" while [show] holds, each with its count (99+ past 99).
     */
    @JvmStatic
    @Composable
    fun f(show: Boolean, unreadCount: Int, mentionCount: Int, onClick: () -> Unit, onMention: () -> Unit, modifier: Modifier) {
        Column(modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.End) {
            if (mentionCount > 0) {
                l(badge(mentionCount), StringResources.localized("К упоминаниям"), "nav-mentions", onMention) { Text("@") }
            }
            if (show) {
                l(badge(unreadCount), StringResources.localized("К новым сообщениям"), "nav-down", onClick) {
                    Icon(Icons.Filled.KeyboardArrowDown, null)
                }
            }
        }
    }

    /**
     * The media viewer's video player: streams through the app's [http] client, and plays files of
     * the media cache through their decrypting source (FileAwareDataSource).
     */
    @JvmStatic
    fun u(context: android.content.Context, http: okhttp3.OkHttpClient): androidx.media3.exoplayer.ExoPlayer {
        val upstream = androidx.media3.datasource.DefaultDataSource.Factory(context, androidx.media3.datasource.okhttp.OkHttpDataSource.Factory(http))
        val sources = androidx.media3.exoplayer.source.DefaultMediaSourceFactory { app.media.FileAwareDataSource(upstream.createDataSource()) }
        return androidx.media3.exoplayer.ExoPlayer.Builder(context).setMediaSourceFactory(sources).build()
    }

    private fun badge(count: Int): String? = if (count <= 0) null else if (count > 99) "99+" else count.toString()

    /** A small round button with [icon], its count as a badge when [badgeText] is given. */
    @JvmStatic
    @Composable
    fun l(badgeText: String?, contentDescription: String, testTag: String, onClick: () -> Unit, icon: @Composable () -> Unit) {
        BadgedBox(badge = { if (badgeText != null) Badge { Text(badgeText) } }) {
            SmallFloatingActionButton(
                onClick = onClick,
                modifier = Modifier.testTag(testTag).semantics { this.contentDescription = contentDescription },
            ) { icon() }
        }
    }
}
