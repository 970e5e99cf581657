/*
 * Holds the app-wide object graph as fifty-five provider fields, each created by
 * SwitchingProviders.scoped from this component and a numeric id. The constructor only assigns
 * those fields and calls get() on none of them. All other code here reads the fields: accessor
 * methods called through the entry point interfaces, field injection for the reply receiver, and
 * the builders for activity-retained and service components. Those builders receive this
 * component, so ServiceComponentImpl and the activity and view model builders reach these same
 * fields.
 */
package app.di;

import app.builders.ActivityRetainedComponentBuilderImpl;
import app.builders.ServiceComponentBuilderImpl;
import app.chat.MarkReadQueue;
import app.chat.OutboxRepository;
import app.conversation.NotificationHelper;
import app.providers.SwitchingProviders;

import realtime.RealtimeBus;

import com.mirafen.notifications.MessageReplyReceiver;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.internal.Provider;

import java.util.Set;

import com.google.common.collect.ImmutableSet;

/**
 * Also implements AmplitudeSink, whose two accessors, videoDownloadStore and authRepository, sit
 * at the end of the class.
 */
public final class SingletonComponentImpl extends SingletonComponentBase implements app.linkpreview.AmplitudeSink {
    /**
     * Self reference handed to the child builders. As a field initializer, it is set before the
     * constructor body runs.
     */
    public final SingletonComponentImpl singletonComponent = this;
    /**
     * Assigned before any provider, so it is already set when SwitchingProviders.scoped first
     * receives this.
     */
    public final ApplicationContextModule applicationContextModule;
    public final Provider<app.emoji.sync.AuthTokenStore> tokenStoreProvider;
    public final Provider<app.auth.AuthEvents> authEventsProvider;
    public final Provider<app.auth.AuthInterceptor> authInterceptorProvider;
    public final Provider<okhttp3.OkHttpClient> okHttpClientProvider;
    public final Provider<kotlinx.serialization.json.Json> jsonProvider;
    public final Provider<retrofit2.Retrofit> retrofitProvider;
    public final Provider<app.auth.MinChatApi> apiProvider;
    /**
     * The reply receiver injection reads this field. RealtimeBus is a separate type from
     * realtimeClient and realtimeManager below.
     */
    public final Provider<realtime.RealtimeBus> realtimeBusProvider;
    public final Provider<app.emoji.sync.MuteStore> muteStoreProvider;
    /**
     * Shared by the reply receiver injection and by ServiceComponentImpl, which stores it in the
     * service's notifications field.
     */
    public final Provider<app.conversation.NotificationHelper> notificationHelperProvider;
    public final Provider<app.chat.ui3.AudioPlayerController> audioPlayerControllerProvider;
    public final Provider<app.call.CallManager> callManagerProvider;
    public final Provider<app.media.LocalEncryptedStore> localEncryptedStoreProvider;
    public final Provider<app.emoji.sync.MediaCache> mediaCacheProvider;
    public final Provider<com.mirafen.data.local.db.MinChatDatabase> databaseProvider;
    public final Provider<app.attachment2.AttachmentResolver> attachmentResolverProvider;
    public final Provider<app.attachment2.ExifRotator> exifRotatorProvider;
    public final Provider<app.attachment2.AttachmentSizeChecker> attachmentSizeCheckerProvider;
    public final Provider<app.chat.MessageUploader> messageUploaderProvider;
    public final Provider<app.chat.MessageChannelHolder> messageChannelHolderProvider;
    public final Provider<app.emoji.sync.ExpiringCache> expiringCacheProvider;
    public final Provider<app.chat.OutboxRepository> outboxRepositoryProvider;
    public final Provider<app.emoji.sync.LocalCacheStore> localCacheStoreProvider;
    public final Provider<app.chat.MessageSyncRepository> messageSyncRepositoryProvider;
    public final Provider<app.chat.MarkReadQueue> markReadQueueProvider;
    public final Provider<app.emoji.sync.VideoDownloadStore> videoDownloadStoreProvider;
    public final Provider<app.chat.AuthRepository> authRepositoryProvider;
    /**
     * MediaSaver2 feeds mediaActions(). The MediaSaver in the next field feeds mediaSaver() and
     * the attachment loader, and the two are separate bindings.
     */
    public final Provider<app.chat.ui3.MediaSaver2> mediaSaver2Provider;
    public final Provider<app.chat.ui3.MediaSaver> mediaSaverProvider;
    public final Provider<app.chat2.ToastController> toastControllerProvider;
    public final Provider<app.conversation.NavTargetStore> navTargetStoreProvider;
    public final Provider<realtime.RealtimeClient> realtimeClientProvider;
    /**
     * ServiceComponentImpl stores this value in the service's currentUserStore field.
     */
    public final Provider<app.emoji.sync.UserSession> userSessionProvider;
    /**
     * ServiceComponentImpl stores this in the service's realtimeManager field. Its id, 31, is
     * assigned after ids 32 and 33.
     */
    public final Provider<realtime.RealtimeManager> realtimeManagerProvider;
    public final Provider<app.emoji.sync.AppSettings> appSettingsProvider;
    public final Provider<app.chat.UpdateChecker> updateCheckerProvider;
    public final Provider<app.emoji.sync.AppLockStore> appLockStoreProvider;
    /**
     * Holds app.emoji.sync.DraftRepository. draftRepositoryProvider below holds
     * app.chat.DraftRepository, a different type with the same simple name.
     */
    public final Provider<app.emoji.sync.DraftRepository> draftStoreProvider;
    public final Provider<app.media.LocalEncryptionMigrator> localEncryptionMigratorProvider;
    public final Provider<app.chat.GroupRepository> groupRepositoryProvider;
    public final Provider<app.chat.ApiHolder> apiHolderProvider;
    public final Provider<app.emoji.sync.EmojiCatalogStore> emojiCatalogStoreProvider;
    public final Provider<app.chat.DraftRepository> draftRepositoryProvider;
    public final Provider<app.emoji.sync.RecentStore> recentStoreProvider;
    public final Provider<app.attachment2.VoiceRecorder> voiceRecorderProvider;
    public final Provider<app.emoji.sync.TimestampHolder> timestampHolderProvider;
    public final Provider<app.emoji.sync.RecentEntryStore> recentEntryStoreProvider;
    public final Provider<app.chat4.ConversationPageCache> conversationPageCacheProvider;
    public final Provider<app.chat.AccountRepository> accountRepositoryProvider;
    public final Provider<app.chat.UpdateRepository> updateRepositoryProvider;
    public final Provider<app.conversation.BeepPlayer> beepPlayerProvider;
    /**
     * ServiceComponentImpl stores this value in the service's notifyGate field.
     */
    public final Provider<app.conversation.NotifyGate> notifyGateProvider;
    public final Provider<app.conversation.NotificationHub> notificationHubProvider;
    /**
     * ServiceComponentImpl stores this value in the service's registrar field.
     */
    public final Provider<app.conversation.PushTokenManager> pushTokenManagerProvider;
    public final Provider<app.chat.ChatSyncManager> chatSyncManagerProvider;
    
    /**
     * Needs only the ApplicationContextModule. Every other binding is reached through the
     * providers assigned below.
     */
    public SingletonComponentImpl(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        // Each field takes the ProviderFactory binding of its id; each id from 0 to 54 is used exactly
        // once. this is handed out while the constructor is still running, and fields assigned
        // further down remain null until their own line runs.
        this.tokenStoreProvider = SwitchingProviders.scoped(this, 2);
        this.authEventsProvider = SwitchingProviders.scoped(this, 3);
        this.authInterceptorProvider = SwitchingProviders.scoped(this, 1);
        // Assignment order does not follow id order: okHttpClient takes id 0 yet comes fourth,
        // after ids 2, 3 and 1. A field's id can only be read from its own line.
        this.okHttpClientProvider = SwitchingProviders.scoped(this, 0);
        this.jsonProvider = SwitchingProviders.scoped(this, 7);
        this.retrofitProvider = SwitchingProviders.scoped(this, 6);
        this.apiProvider = SwitchingProviders.scoped(this, 5);
        this.realtimeBusProvider = SwitchingProviders.scoped(this, 8);
        this.muteStoreProvider = SwitchingProviders.scoped(this, 10);
        this.notificationHelperProvider = SwitchingProviders.scoped(this, 9);
        this.audioPlayerControllerProvider = SwitchingProviders.scoped(this, 11);
        // Id 4 lands here, after ids 5 to 11.
        this.callManagerProvider = SwitchingProviders.scoped(this, 4);
        this.localEncryptedStoreProvider = SwitchingProviders.scoped(this, 12);
        this.mediaCacheProvider = SwitchingProviders.scoped(this, 13);
        this.databaseProvider = SwitchingProviders.scoped(this, 15);
        this.attachmentResolverProvider = SwitchingProviders.scoped(this, 17);
        this.exifRotatorProvider = SwitchingProviders.scoped(this, 18);
        this.attachmentSizeCheckerProvider = SwitchingProviders.scoped(this, 19);
        this.messageUploaderProvider = SwitchingProviders.scoped(this, 16);
        this.messageChannelHolderProvider = SwitchingProviders.scoped(this, 20);
        this.expiringCacheProvider = SwitchingProviders.scoped(this, 21);
        this.outboxRepositoryProvider = SwitchingProviders.scoped(this, 14);
        this.localCacheStoreProvider = SwitchingProviders.scoped(this, 23);
        this.messageSyncRepositoryProvider = SwitchingProviders.scoped(this, 22);
        this.markReadQueueProvider = SwitchingProviders.scoped(this, 24);
        this.videoDownloadStoreProvider = SwitchingProviders.scoped(this, 25);
        this.authRepositoryProvider = SwitchingProviders.scoped(this, 26);
        this.mediaSaver2Provider = SwitchingProviders.scoped(this, 27);
        this.mediaSaverProvider = SwitchingProviders.scoped(this, 28);
        this.toastControllerProvider = SwitchingProviders.scoped(this, 29);
        this.navTargetStoreProvider = SwitchingProviders.scoped(this, 30);
        this.realtimeClientProvider = SwitchingProviders.scoped(this, 32);
        this.userSessionProvider = SwitchingProviders.scoped(this, 33);
        this.realtimeManagerProvider = SwitchingProviders.scoped(this, 31);
        this.appSettingsProvider = SwitchingProviders.scoped(this, 34);
        this.updateCheckerProvider = SwitchingProviders.scoped(this, 35);
        this.appLockStoreProvider = SwitchingProviders.scoped(this, 36);
        this.draftStoreProvider = SwitchingProviders.scoped(this, 38);
        this.localEncryptionMigratorProvider = SwitchingProviders.scoped(this, 37);
        this.groupRepositoryProvider = SwitchingProviders.scoped(this, 39);
        this.apiHolderProvider = SwitchingProviders.scoped(this, 40);
        this.emojiCatalogStoreProvider = SwitchingProviders.scoped(this, 41);
        this.draftRepositoryProvider = SwitchingProviders.scoped(this, 42);
        this.recentStoreProvider = SwitchingProviders.scoped(this, 43);
        this.voiceRecorderProvider = SwitchingProviders.scoped(this, 44);
        this.timestampHolderProvider = SwitchingProviders.scoped(this, 45);
        this.recentEntryStoreProvider = SwitchingProviders.scoped(this, 46);
        this.conversationPageCacheProvider = SwitchingProviders.scoped(this, 47);
        this.accountRepositoryProvider = SwitchingProviders.scoped(this, 48);
        this.updateRepositoryProvider = SwitchingProviders.scoped(this, 49);
        this.beepPlayerProvider = SwitchingProviders.scoped(this, 51);
        this.notifyGateProvider = SwitchingProviders.scoped(this, 52);
        this.notificationHubProvider = SwitchingProviders.scoped(this, 50);
        this.pushTokenManagerProvider = SwitchingProviders.scoped(this, 53);
        // The last assignment. All fifty-five provider fields are set once it runs.
        this.chatSyncManagerProvider = SwitchingProviders.scoped(this, 54);
    }
    
    public final void injectMessageReplyReceiver(MessageReplyReceiver receiver) {
        // Fills the receiver's four fields in this order from the providers' get() at call time.
        // If one get() throws, the fields after it stay unset.
        receiver.outboxRepository = (OutboxRepository) outboxRepositoryProvider.get();
        receiver.markReadQueue = (MarkReadQueue) markReadQueueProvider.get();
        receiver.notifications = (NotificationHelper) notificationHelperProvider.get();
        receiver.realtimeBus = (RealtimeBus) realtimeBusProvider.get();
    }
    
    // Entry points of the workers and of the media cache files (SingletonComponentBase).
    @Override
    public final OutboxRepository outboxRepository() {
        // These accessors return the provider's get() directly, so a worker calling
        // outboxRepository() and the reply receiver injection read the same
        // outboxRepositoryProvider field.
        return outboxRepositoryProvider.get();
    }

    @Override
    public final MarkReadQueue markReadQueue() {
        // Same field the reply receiver injection reads.
        return markReadQueueProvider.get();
    }

    @Override
    public final app.emoji.sync.MediaCache mediaCache() {
        return mediaCacheProvider.get();
    }

    @Override
    public final app.chat.ui3.MediaSaver mediaSaver() {
        // The attachment loader lambda in getProvider also calls this method, so both go through
        // mediaSaverProvider.
        return mediaSaverProvider.get();
    }

    /** The bubble's attachment loader (di.AppComponent, read by app.chat4.MessageContent). */
    @Override
    public final javax.inject.Provider<downloads.AttachmentLoader> getProvider() {
        // Each get() of the returned provider builds a new AttachmentLoader and calls mediaSaver()
        // at that moment, not when getProvider runs. Two get() calls give two distinct loaders.
        return () -> new downloads.AttachmentLoader(mediaSaver());
    }

    @Override
    public final app.chat.ui3.MediaActions mediaActions() {
        // Builds a new MediaActions on every call around mediaSaver2Provider's value, not around
        // the MediaSaver that mediaSaver() returns.
        return new app.chat.ui3.MediaActions(mediaSaver2Provider.get());
    }

    @Override
    public final okhttp3.OkHttpClient httpClient() {
        // Gives entry point callers the OkHttpClient binding with id 0.
        return okHttpClientProvider.get();
    }

    @Override
    public final app.media.LocalEncryptedStore crypto() {
        // Returns the LocalEncryptedStore binding, id 12, under the entry point method name
        // crypto.
        return localEncryptedStoreProvider.get();
    }

    @Override
    public final Set getDisableFragmentGetContextFix() {
        // Returns an empty set, so no value overrides Hilt's default for the FragmentGetContextFix
        // flag.
        return ImmutableSet.of();
    }
    
    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each retained component built here holds this instance, so activities, fragments and
        // view models below it reach these same provider fields.
        return new ActivityRetainedComponentBuilderImpl(singletonComponent);
    }
    
    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        // Service components get this instance too, and ServiceComponentImpl injects straight from
        // its provider fields.
        return new ServiceComponentBuilderImpl(singletonComponent);
    }

    // The link preview's download chip reads these through EntryPointAccessors (AmplitudeSink).
    @Override
    public final app.emoji.sync.VideoDownloadStore videoDownloadStore() {
        // Both AmplitudeSink accessors return their provider's get() without wrapping it.
        return videoDownloadStoreProvider.get();
    }

    @Override
    public final app.chat.AuthRepository authRepository() {
        return authRepositoryProvider.get();
    }
}
