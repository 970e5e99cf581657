package standin

import app.di.SingletonComponentImpl
import com.mirafen.MiraFen
import dagger.internal.DoubleCheck
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric makes a new Application for each test in one process, while the app's stores and services are made
 * for one app a process: what a signed-in session starts runs until sign-out (the realtime client reconnecting
 * forever, to the next test's stand-in; the sync's 45 s poll), the audio player (ExoPlayer) lives as long as the
 * process, and each `preferencesDataStore` keeps the first app's DataStore (its file in the first test's data
 * directory) with every later app's collectors. Each can keep its test's whole app alive. Before each test, this stops
 * what the last test's app started, as its sign-out does (AppSessionCollector kind 1), releases its player, and
 * lets the next app open its own DataStores. MiraFen hands each app to MediaCacheFiles.
 * Registered in META-INF/services; runs on the main thread, the player's.
 */
class ReleaseLastApp : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val last = app.media.MediaCacheFiles.appContext as? MiraFen ?: return
        app.media.MediaCacheFiles.appContext = null
        val c = last.generatedComponent() as SingletonComponentImpl
        made<realtime.RealtimeManager>(c.realtimeManagerProvider)?.stop()
        made<app.chat.ChatSyncManager>(c.chatSyncManagerProvider)?.stop()
        made<app.call.CallManager>(c.callManagerProvider)?.off()
        made<app.conversation.NotificationHub>(c.notificationHubProvider)?.stop()
        made<app.chat.ui3.AudioPlayerController>(c.audioPlayerControllerProvider)?.player?.release()
        for ((file, property) in dataStores) {
            val delegate = Class.forName(file).getDeclaredField("$property\$delegate").apply { isAccessible = true }.get(null)
            val scope = delegate.javaClass.getDeclaredField("scope").apply { isAccessible = true }
            // The store's own scope ends its coroutines and frees its file; a new one, as preferencesDataStore makes.
            (scope.get(delegate) as CoroutineScope).cancel()
            scope.set(delegate, CoroutineScope(Dispatchers.IO + SupervisorJob()))
            delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
        }
    }

    /** Only what that app made: a scoped provider holds its instance once made. */
    private inline fun <reified T> made(provider: Any): T? =
        DoubleCheck::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(provider) as? T

    private val dataStores = listOf(
        "app.emoji.sync.MuteDataStoreKt" to "muteDataStore", "app.emoji.sync.EmojiCatalogStoreKtKt" to "emojiCatalogDataStore",
        "app.emoji.sync.DraftStoreKtKt" to "draftDataStore", "app.emoji.sync.SettingsDataStoreKt" to "dataStore",
        "app.emoji.sync.RecentEmojiStoreKt" to "recentEmojiDataStore", "app.chat.UpdateStorePrefsKt" to "updateStore",
    )
}
