/*
 * Maps each integer id from 0 to 54 to the construction of one object and reads every dependency
 * through the component's provider fields instead of building it inline. The component supplies
 * the application context, the Room database and the HTTP stack, so getting one binding can
 * recursively get others: id 5 reads retrofitProvider, id 6 reads okHttpClientProvider and
 * jsonProvider, and id 0 reads authInterceptorProvider. Construction order therefore follows these
 * nested get() calls, not the order of the ids.
 */
package app.di

import androidx.room.Room
import app.attachment2.AttachmentResolver
import app.attachment2.AttachmentSizeChecker
import app.attachment2.ExifRotator
import app.attachment2.VoiceRecorder
import app.auth.AuthEvents
import app.auth.AuthInterceptor
import app.auth.MinChatApi
import app.call.CallManager
import app.chat.AccountRepository
import app.chat.ApiHolder
import app.chat.AuthRepository
import app.chat.ChatSyncManager
import app.chat.DraftRepository
import app.chat.GroupRepository
import app.chat.MarkReadQueue
import app.chat.MessageChannelHolder
import app.chat.MessageSyncRepository
import app.chat.MessageUploader
import app.chat.OutboxRepository
import app.chat.UpdateChecker
import app.chat.UpdateRepository
import app.chat.ui3.AudioPlayerController
import app.chat.ui3.MediaSaver
import app.chat.ui3.MediaSaver2
import app.chat2.ToastController
import app.chat4.ConversationPageCache
import app.conversation.BeepPlayer
import app.conversation.NavTargetStore
import app.conversation.NotificationHelper
import app.conversation.NotificationHub
import app.conversation.NotifyGate
import app.conversation.PushTokenManager
import app.database.DatabaseCallback
import app.database.DatabaseMigrations
import app.emoji.sync.AppLockStore
import app.emoji.sync.AppSettings
import app.emoji.sync.AuthTokenStore
import app.emoji.sync.DraftRepository as DraftStore
import app.emoji.sync.EmojiCatalogStore
import app.emoji.sync.ExpiringCache
import app.emoji.sync.LocalCacheStore
import app.emoji.sync.MediaCache
import app.emoji.sync.MuteStore
import app.emoji.sync.RecentEntryStore
import app.emoji.sync.RecentStore
import app.emoji.sync.TimestampHolder
import app.emoji.sync.UserSession
import app.emoji.sync.VideoDownloadStore
import app.media.LocalEncryptedStore
import app.media.LocalEncryptionMigrator
import com.mirafen.data.local.db.MinChatDatabase
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import realtime.RealtimeBus
import realtime.RealtimeClient
import realtime.RealtimeManager
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Creates the singleton binding of [SingletonComponentImpl] that [id] selects.
 */
class ProviderFactory(
    private val component: SingletonComponentImpl,
    private val id: Int,
) : Provider<Any> {

    /**
     * The constructor runs again on every call and a new object comes back, because this method
     * keeps no cache. Dependencies are fetched first, in argument order, so a failure in any of
     * them surfaces from this call. An id with no branch, such as 55, throws AssertionError
     * carrying that id.
     */
    override fun get(): Any {
        return when (id) {
            0 -> {
                // OkHttp runs application interceptors in the order they are added, so each
                // request passes the auth interceptor before the logging interceptor, and the
                // logger sees the request as the auth interceptor passed it on.
                val authInterceptor = component.authInterceptorProvider.get()
                val loggingInterceptor = HttpLoggingInterceptor()
                // Connecting may take up to 30 seconds, a read may wait 5 minutes for data and a
                // single write may stall 30 minutes. A callTimeout of 0 means OkHttp sets no limit
                // on the whole call, so a long upload that keeps making progress never hits an
                // overall deadline.
                OkHttpClient.Builder()
                    .addInterceptor(authInterceptor)
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(5L, TimeUnit.MINUTES)
                    .writeTimeout(30L, TimeUnit.MINUTES)
                    .callTimeout(0L, TimeUnit.MILLISECONDS)
                    .build()
            }
            // Neither the token store nor the auth events object is constructed here; both come
            // from their providers, so they are built first if those providers create on demand.
            1 -> AuthInterceptor(component.tokenStoreProvider.get(), component.authEventsProvider.get())
            2 -> {
                // Hilt's context module yields the application context, so the store is tied to
                // the application rather than to any activity.
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                AuthTokenStore(context)
            }
            3 -> AuthEvents()
            4 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                // CallManager takes five dependencies, and each get() may construct that
                // dependency's own chain before the CallManager exists.
                CallManager(
                    context,
                    component.apiProvider.get(),
                    component.realtimeBusProvider.get(),
                    component.notificationHelperProvider.get(),
                    component.audioPlayerControllerProvider.get(),
                )
            }
            5 -> {
                // Retrofit generates an implementation of the API interface, and each method
                // called on it becomes an HTTP request through the client Retrofit was built with.
                val retrofit = component.retrofitProvider.get()
                retrofit.create(MinChatApi::class.java)
            }
            6 -> {
                val client = component.okHttpClientProvider.get()
                val json = component.jsonProvider.get()
                // The converter labels serialized request bodies with this media type and decodes
                // responses with the same Json instance, so that instance's settings apply in both
                // directions.
                val contentType = "application/json".toMediaType()
                // Retrofit rejects a base URL without a trailing slash, and with one a relative
                // endpoint path resolves beneath the base path.
                Retrofit.Builder()
                    .baseUrl("https://messenger.example/api/")
                    .client(client)
                    .addConverterFactory(json.asConverterFactory(contentType))
                    .build()
            }
            // Decoding skips JSON fields that have no matching property: {"id":1,"extra":2}
            // decodes into a class holding only id instead of throwing.
            7 -> Json { ignoreUnknownKeys = true }
            8 -> RealtimeBus()
            9 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                // The helper receives the HTTP client and the mute store together with the
                // context.
                NotificationHelper(context, component.okHttpClientProvider.get(), component.muteStoreProvider.get())
            }
            10 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                MuteStore(context)
            }
            11 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                AudioPlayerController(context, component.okHttpClientProvider.get())
            }
            12 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                LocalEncryptedStore(context)
            }
            13 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                // The media cache combines the HTTP client with the encrypted store, and both are
                // fetched before it is built.
                MediaCache(context, component.okHttpClientProvider.get(), component.localEncryptedStoreProvider.get())
            }
            14 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                // The DAO comes from the database binding, so the Room instance is built first if
                // needed.
                val database = component.databaseProvider.get()
                val outboxDao = database.outboxDao()
                // Dagger's check throws NullPointerException if the DAO accessor returned null, so
                // the repository is never created with a missing DAO.
                Preconditions.checkNotNullFromProvides(outboxDao)
                // OutboxRepository takes seven dependencies, among them the uploader, Json,
                // channel holder, expiring cache and media cache, and getting it can build much of
                // the graph.
                OutboxRepository(
                    context,
                    outboxDao,
                    component.messageUploaderProvider.get(),
                    component.jsonProvider.get(),
                    component.messageChannelHolderProvider.get(),
                    component.expiringCacheProvider.get(),
                    component.mediaCacheProvider.get(),
                )
            }
            15 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                // Only migrations FIRST and SECOND are registered, and any version step they do
                // not cover makes Room drop and recreate the tables instead of failing, which
                // loses stored rows. build() does not open the file: Room opens it on first
                // access, and DatabaseCallback hooks run then.
                Room.databaseBuilder(context, MinChatDatabase::class.java, "minchat.db")
                    .addMigrations(DatabaseMigrations.FIRST, DatabaseMigrations.SECOND)
                    .fallbackToDestructiveMigration()
                    .addCallback(DatabaseCallback())
                    .build()
            }
            // The uploader needs the API plus three attachment helpers, and ids 17 to 19 build
            // objects of exactly those three types from the context.
            16 -> MessageUploader(
                component.apiProvider.get(),
                component.attachmentResolverProvider.get(),
                component.exifRotatorProvider.get(),
                component.attachmentSizeCheckerProvider.get(),
            )
            17 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                AttachmentResolver(context)
            }
            18 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                ExifRotator(context)
            }
            19 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                AttachmentSizeChecker(context)
            }
            20 -> MessageChannelHolder()
            21 -> ExpiringCache()
            // Both the uploader and the outbox repository are fetched, and the outbox in turn
            // reaches the database and caches, so this single get() may build a large part of the
            // graph.
            22 -> MessageSyncRepository(
                component.messageUploaderProvider.get(),
                component.localCacheStoreProvider.get(),
                component.outboxRepositoryProvider.get(),
            )
            23 -> {
                val database = component.databaseProvider.get()
                // Same pattern as the outbox DAO: the database is obtained first and a null
                // cacheDao fails fast.
                val cacheCoordinator = database.cacheDao()
                Preconditions.checkNotNullFromProvides(cacheCoordinator)
                LocalCacheStore(
                    cacheCoordinator,
                    component.jsonProvider.get(),
                    component.mediaCacheProvider.get(),
                    component.localEncryptedStoreProvider.get(),
                )
            }
            24 -> {
                val database = component.databaseProvider.get()
                val readStateDao = database.readStateDao()
                Preconditions.checkNotNullFromProvides(readStateDao)
                // The read-state DAO and the uploader are the queue's only inputs.
                MarkReadQueue(readStateDao, component.messageUploaderProvider.get())
            }
            25 -> VideoDownloadStore()
            // The repository takes the API and a VideoDownloadStore, both through providers.
            26 -> AuthRepository(component.apiProvider.get(), component.videoDownloadStoreProvider.get())
            27 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                // MediaSaver2 and MediaSaver at id 28 receive identical arguments but are distinct
                // types, so each id yields its own object.
                MediaSaver2(context, component.okHttpClientProvider.get())
            }
            28 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                MediaSaver(context, component.okHttpClientProvider.get())
            }
            29 -> ToastController()
            30 -> NavTargetStore()
            31 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                // RealtimeManager and RealtimeClient at id 32 both read realtimeBusProvider, so
                // they work against whatever object that provider returns.
                RealtimeManager(
                    context,
                    component.realtimeClientProvider.get(),
                    component.realtimeBusProvider.get(),
                    component.userSessionProvider.get(),
                )
            }
            // The client combines the API, token store, HTTP client, Json and realtime bus, so all
            // five are resolved before it exists.
            32 -> RealtimeClient(
                component.apiProvider.get(),
                component.tokenStoreProvider.get(),
                component.okHttpClientProvider.get(),
                component.jsonProvider.get(),
                component.realtimeBusProvider.get(),
            )
            33 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                UserSession(context, component.jsonProvider.get())
            }
            34 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                AppSettings(context)
            }
            35 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                UpdateChecker(context, component.apiProvider.get())
            }
            36 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                // The lock store is built from the context and the encrypted store.
                AppLockStore(context, component.localEncryptedStoreProvider.get())
            }
            37 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                // The migrator receives the database itself along with the encrypted store, local
                // cache, draft store and media cache, so every one of them is constructed before
                // it.
                LocalEncryptionMigrator(
                    context,
                    component.localEncryptedStoreProvider.get(),
                    component.localCacheStoreProvider.get(),
                    component.draftStoreProvider.get(),
                    component.mediaCacheProvider.get(),
                    component.databaseProvider.get(),
                )
            }
            38 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                // DraftStore is the import alias of app.emoji.sync.DraftRepository, not the
                // app.chat.DraftRepository built at id 42, which takes draftStoreProvider as one
                // of its inputs.
                DraftStore(context, component.localEncryptedStoreProvider.get())
            }
            39 -> GroupRepository(component.apiProvider.get(), component.attachmentResolverProvider.get())
            40 -> ApiHolder(component.apiProvider.get())
            41 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                EmojiCatalogStore(context, component.jsonProvider.get())
            }
            42 -> DraftRepository(
                component.apiProvider.get(),
                component.draftStoreProvider.get(),
                component.realtimeBusProvider.get(),
            )
            43 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                RecentStore(context)
            }
            44 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                VoiceRecorder(context)
            }
            45 -> TimestampHolder()
            46 -> RecentEntryStore()
            47 -> ConversationPageCache()
            // AccountRepository depends on seven providers, from the API and token store through
            // to the app lock store, which in turn needs the encrypted store.
            48 -> AccountRepository(
                component.apiProvider.get(),
                component.tokenStoreProvider.get(),
                component.userSessionProvider.get(),
                component.localCacheStoreProvider.get(),
                component.conversationPageCacheProvider.get(),
                component.attachmentResolverProvider.get(),
                component.appLockStoreProvider.get(),
            )
            49 -> UpdateRepository(component.apiProvider.get())
            // NotificationHub takes ten dependencies, among them the call manager and notification
            // helper, so requesting the hub constructs each of them first when their providers
            // create on demand.
            50 -> NotificationHub(
                component.realtimeBusProvider.get(),
                component.notificationHelperProvider.get(),
                component.userSessionProvider.get(),
                component.timestampHolderProvider.get(),
                component.videoDownloadStoreProvider.get(),
                component.beepPlayerProvider.get(),
                component.muteStoreProvider.get(),
                component.expiringCacheProvider.get(),
                component.notifyGateProvider.get(),
                component.callManagerProvider.get(),
            )
            51 -> BeepPlayer(component.appSettingsProvider.get())
            52 -> NotifyGate()
            // Unlike most branches, the context is passed inline, but it is the same application
            // context the other branches read.
            53 -> PushTokenManager(
                ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                component.apiProvider.get(),
                component.tokenStoreProvider.get(),
            )
            54 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                // ChatSyncManager gathers the outbox, sync repository, read queue, realtime bus,
                // timestamp holder and local cache, and several of these share the uploader and
                // database through their own providers.
                ChatSyncManager(
                    context,
                    component.outboxRepositoryProvider.get(),
                    component.messageSyncRepositoryProvider.get(),
                    component.markReadQueueProvider.get(),
                    component.realtimeBusProvider.get(),
                    component.timestampHolderProvider.get(),
                    component.localCacheStoreProvider.get(),
                )
            }
            else -> throw AssertionError(id)
        }
    }
}
