package app.chat.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.hilt.navigation.compose.hiltViewModel
import app.chat2.ToastController
import app.chat6.ActionHandler
import app.chat6.ChatViewModel
import app.linkpreview.CameraUtils
import app.locale.StringResolver
import app.navigation.ChatNavGraph

/** Small helpers the chat screens share: toasts with a translated text and time labels. */
object ChatUiHelpers {
    /** The text is translated into the current language before it is shown. */
    fun showInfo(toast: ToastController, text: String) {
        toast.showInfo(StringResolver.translate(StringResolver.currentLanguage(), text))
    }

    fun showError(toast: ToastController, text: String) {
        toast.showError(StringResolver.translate(StringResolver.currentLanguage(), text))
    }

    /** A playback position or length in milliseconds as m:ss. */
    fun formatTime(ms: Long): String = CameraUtils.formatDuration(ms)

    // The shrinker's outlined kotlin.ranges coerceIn, called from Java and Kotlin alike.
    @JvmStatic fun coerceInLong(value: Long, min: Long, max: Long): Long = value.coerceIn(min, max)

    /** A single-choice poll's pick. */
    @JvmStatic fun <T> singletonListOf(item: T): List<T> = listOf(item)

    @JvmStatic fun coerceInInt(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    @JvmStatic fun coerceInFloat(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    // The creation routes' entries (new_chat, new_group, new_channel, channel_discovery), in the
    // compiled form ActionHandler restarts them in: each runs its screen (app.chat6) in a restart
    // group whose restart lambda is ActionHandler. A null view model: the screen takes its own.
    @JvmStatic
    fun SearchByNameScreen(navGraph: ChatNavGraph, onBack: ng.a_2, viewModel: ChatViewModel?, composer: f1.p_2, changed: Int) =
        createScreen(navGraph, onBack, viewModel, composer, changed, 3) { app.chat6.SearchByNameScreen(navGraph, { onBack() }, viewModel ?: hiltViewModel()) }

    @JvmStatic
    fun CreateGroupScreen(navGraph: ChatNavGraph, onBack: ng.a_2, viewModel: ChatViewModel?, composer: f1.p_2, changed: Int) =
        createScreen(navGraph, onBack, viewModel, composer, changed, 1) { app.chat6.CreateGroupScreen(navGraph, { onBack() }, viewModel ?: hiltViewModel()) }

    @JvmStatic
    fun CreateChannelScreen(navGraph: ChatNavGraph, onBack: ng.a_2, viewModel: ChatViewModel?, composer: f1.p_2, changed: Int) =
        createScreen(navGraph, onBack, viewModel, composer, changed, 0) { app.chat6.CreateChannelScreen(navGraph, { onBack() }, viewModel ?: hiltViewModel()) }

    @JvmStatic
    fun SearchChannelsScreen(navGraph: ChatNavGraph, onBack: ng.a_2, viewModel: ChatViewModel?, composer: f1.p_2, changed: Int) =
        createScreen(navGraph, onBack, viewModel, composer, changed, 2) { app.chat6.SearchChannelsScreen(navGraph, { onBack() }, viewModel ?: hiltViewModel()) }

    private fun createScreen(
        navGraph: ChatNavGraph,
        onBack: ng.a_2,
        viewModel: ChatViewModel?,
        composer: f1.p_2,
        changed: Int,
        mode: Int,
        content: @Composable () -> Unit,
    ) {
        val group = composer.c0(-1205327000 - mode)
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(group.real, changed)
        group.w()?.d = ActionHandler(navGraph, onBack, viewModel, changed, mode)
    }

    /**
     * A system message's text for the chat list's preview. The tree holds no texts for the events'
     * codes, so the server's own text ([fallback]) stands for every event.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getSystemEventText(resources: android.content.res.Resources, system: com.mirafen.data.remote.dto.SystemEventDto, fallback: String): String = fallback
}
