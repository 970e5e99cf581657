/*
 * Builds view models for a view-model component. Each instance is bound to one index at
 * construction, and get switches on that index to call one view-model constructor. The
 * dependencies come from the singleton component's providers. Indexes 5 and 7 also receive the
 * SavedStateHandle of the owning ViewModelCImpl, which is why each provider keeps a reference to
 * that component. Every get call constructs a new view model. The pairing of indexes to classes
 * must agree with the name keys that ViewModelCImpl puts in its map, or a lookup by name builds
 * the wrong class.
 */
package app.di;

import app.attachment2.AttachmentResolver;
import app.attachment2.VoiceRecorder;
import app.auth.AuthEvents;
import app.auth.MinChatApi;
import app.call.CallManager;
import app.call.CallViewModel;
import app.chat.AccountRepository;
import app.chat.ApiHolder;
import app.chat.ChatSyncManager;
import app.chat.GroupRepository;
import app.chat.MarkReadQueue;
import app.chat.MessageChannelHolder;
import app.chat.MessageSyncRepository;
import app.chat.MessageUploader;
import app.chat.OutboxRepository;
import app.chat.UpdateChecker;
import app.chat.UpdateRepository;
import app.chat2.ToastController;
import app.chat4.ConversationPageCache;
import app.chat4.ConversationViewModel;
import app.chat5.ConversationListViewModel;
import app.chat6.ChatViewModel;
import app.chat.ui2.FolderStoreViewModel;
import app.chat.ui3.AudioPlayerController;
import app.chat.ui4.ChatSearchViewModel;
import app.chat.ui4.MessageHistoryViewModel;
import app.conversation.NavTargetStore;
import app.conversation.NotificationHelper;
import app.conversation.NotificationHub;
import app.conversation.PushTokenManager;
import app.core.MainViewModel;
import app.emoji.EmailChangeViewModel;
import app.emoji.sync.AppLockStore;
import app.emoji.sync.AppSettings;
import app.emoji.sync.AuthTokenStore;
import app.emoji.sync.DraftRepository;
import app.emoji.sync.EmojiCatalogStore;
import app.emoji.sync.LocalCacheStore;
import app.emoji.sync.MediaCache;
import app.emoji.sync.MuteStore;
import app.emoji.sync.RecentEntryStore;
import app.emoji.sync.RecentStore;
import app.emoji.sync.TimestampHolder;
import app.emoji.sync.UserSession;
import app.invite.ui.PhoneViewModel;
import app.media.LocalEncryptedStore;
import realtime.RealtimeBus;
import realtime.RealtimeManager;
import app.settings.BotsViewModel;
import app.settings.ChatPrefsViewModel;
import app.settings.ContactLinkViewModel;
import app.settings.PrivacySettingsViewModel;
import app.settings.SettingsViewModel;
import app.settings.actions.GoogleAuthViewModel;
import app.settings.actions.ProfileEditViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;

public final class SwitchingProvider implements dagger.internal.Provider<Object> {
    /**
     * Source of every shared dependency. Each value taken from its providers is cast to the
     * parameter type, and a provider that returns another type throws ClassCastException.
     */
    public final SingletonComponentImpl singletonImpl;
    /**
     * Read only for savedStateHandle, in cases 5 and 7.
     */
    public final ViewModelCImpl viewModelImpl;
    /**
     * The case index, fixed for the provider's whole lifetime; only 0 to 16 produce a view model.
     */
    public final int injectedLocalVariable;

    public SwitchingProvider(SingletonComponentImpl singletonComponentImpl, ViewModelCImpl viewModelCImpl, int i) {
        this.viewModelImpl = viewModelCImpl;
        this.singletonImpl = singletonComponentImpl;
        this.injectedLocalVariable = i;
    }

    @Override
    public final Object get() {
        // Example: a provider made with index 14 builds a fresh MainViewModel each time get is
        // called.
        switch (this.injectedLocalVariable) {
            case 0:
                // Index 0: FolderStoreViewModel needs only the app lock store.
                return new FolderStoreViewModel((AppLockStore) this.singletonImpl.appLockStoreProvider.get());
            case 1:
                // Index 1: the API, group repository and toast controller, passed in the
                // constructor's parameter order.
                return new BotsViewModel((MinChatApi) this.singletonImpl.apiProvider.get(), (GroupRepository) this.singletonImpl.groupRepositoryProvider.get(), (ToastController) this.singletonImpl.toastControllerProvider.get());
            case 2:
                // Index 2: CallViewModel takes the call manager alone.
                return new CallViewModel((CallManager) this.singletonImpl.callManagerProvider.get());
            case 3:
                // Index 3: the Application comes from the application-context module rather than
                // from a provider, followed by the API and the toast controller.
                return new MessageHistoryViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.singletonImpl.applicationContextModule), (MinChatApi) this.singletonImpl.apiProvider.get(), (ToastController) this.singletonImpl.toastControllerProvider.get());
            case 4:
                // Index 4: ChatPrefsViewModel takes the API holder, emoji catalog, nav target
                // store and toast controller.
                return new ChatPrefsViewModel((ApiHolder) this.singletonImpl.apiHolderProvider.get(), (EmojiCatalogStore) this.singletonImpl.emojiCatalogStoreProvider.get(), (NavTargetStore) this.singletonImpl.navTargetStoreProvider.get(), (ToastController) this.singletonImpl.toastControllerProvider.get());
            case 5:
                // Index 5 has the longest list: twenty-six provider values, then the
                // SavedStateHandle last. Two different DraftRepository types are passed:
                // app.emoji.sync.DraftRepository from draftStoreProvider, and
                // app.chat.DraftRepository from draftRepositoryProvider. Swapping the two provider
                // names would throw ClassCastException.
                return new ConversationViewModel((MessageUploader) this.singletonImpl.messageUploaderProvider.get(), (GroupRepository) this.singletonImpl.groupRepositoryProvider.get(), (DraftRepository) this.singletonImpl.draftStoreProvider.get(), (app.chat.DraftRepository) this.singletonImpl.draftRepositoryProvider.get(), (RecentStore) this.singletonImpl.recentStoreProvider.get(), (EmojiCatalogStore) this.singletonImpl.emojiCatalogStoreProvider.get(), (AttachmentResolver) this.singletonImpl.attachmentResolverProvider.get(), (VoiceRecorder) this.singletonImpl.voiceRecorderProvider.get(), (RealtimeManager) this.singletonImpl.realtimeManagerProvider.get(), (RealtimeBus) this.singletonImpl.realtimeBusProvider.get(), (UserSession) this.singletonImpl.userSessionProvider.get(), (TimestampHolder) this.singletonImpl.timestampHolderProvider.get(), (NotificationHelper) this.singletonImpl.notificationHelperProvider.get(), (CallManager) this.singletonImpl.callManagerProvider.get(), (NavTargetStore) this.singletonImpl.navTargetStoreProvider.get(), (RecentEntryStore) this.singletonImpl.recentEntryStoreProvider.get(), (LocalCacheStore) this.singletonImpl.localCacheStoreProvider.get(), (ConversationPageCache) this.singletonImpl.conversationPageCacheProvider.get(), (ToastController) this.singletonImpl.toastControllerProvider.get(), (OutboxRepository) this.singletonImpl.outboxRepositoryProvider.get(), (MessageChannelHolder) this.singletonImpl.messageChannelHolderProvider.get(), (MessageSyncRepository) this.singletonImpl.messageSyncRepositoryProvider.get(), (MarkReadQueue) this.singletonImpl.markReadQueueProvider.get(), (AudioPlayerController) this.singletonImpl.audioPlayerControllerProvider.get(), (MediaCache) this.singletonImpl.mediaCacheProvider.get(), (AppSettings) this.singletonImpl.appSettingsProvider.get(), this.viewModelImpl.savedStateHandle);
            case 6:
                // Index 6: only the API holder and the toast controller.
                return new ContactLinkViewModel((ApiHolder) this.singletonImpl.apiHolderProvider.get(), (ToastController) this.singletonImpl.toastControllerProvider.get());
            case 7:
                // Index 7: eight provider values, with the SavedStateHandle as the final argument,
                // as in index 5.
                return new ChatSearchViewModel((GroupRepository) this.singletonImpl.groupRepositoryProvider.get(), (ApiHolder) this.singletonImpl.apiHolderProvider.get(), (RealtimeBus) this.singletonImpl.realtimeBusProvider.get(), (UserSession) this.singletonImpl.userSessionProvider.get(), (MuteStore) this.singletonImpl.muteStoreProvider.get(), (ToastController) this.singletonImpl.toastControllerProvider.get(), (ConversationPageCache) this.singletonImpl.conversationPageCacheProvider.get(), (NavTargetStore) this.singletonImpl.navTargetStoreProvider.get(), this.viewModelImpl.savedStateHandle);
            case 8:
                // Index 8: twenty provider values and no SavedStateHandle. It uses the same pair
                // of DraftRepository providers as index 5, and it is the only case here that takes
                // the local encrypted store.
                return new ConversationListViewModel((GroupRepository) this.singletonImpl.groupRepositoryProvider.get(), (ApiHolder) this.singletonImpl.apiHolderProvider.get(), (MessageUploader) this.singletonImpl.messageUploaderProvider.get(), (ConversationPageCache) this.singletonImpl.conversationPageCacheProvider.get(), (AccountRepository) this.singletonImpl.accountRepositoryProvider.get(), (DraftRepository) this.singletonImpl.draftStoreProvider.get(), (app.chat.DraftRepository) this.singletonImpl.draftRepositoryProvider.get(), (MuteStore) this.singletonImpl.muteStoreProvider.get(), (RealtimeManager) this.singletonImpl.realtimeManagerProvider.get(), (RealtimeBus) this.singletonImpl.realtimeBusProvider.get(), (UserSession) this.singletonImpl.userSessionProvider.get(), (RecentEntryStore) this.singletonImpl.recentEntryStoreProvider.get(), (LocalCacheStore) this.singletonImpl.localCacheStoreProvider.get(), (LocalEncryptedStore) this.singletonImpl.localEncryptedStoreProvider.get(), (ToastController) this.singletonImpl.toastControllerProvider.get(), (NotificationHelper) this.singletonImpl.notificationHelperProvider.get(), (MarkReadQueue) this.singletonImpl.markReadQueueProvider.get(), (TimestampHolder) this.singletonImpl.timestampHolderProvider.get(), (NavTargetStore) this.singletonImpl.navTargetStoreProvider.get(), (EmojiCatalogStore) this.singletonImpl.emojiCatalogStoreProvider.get());
            case 9:
                // Index 9: ChatViewModel takes only the group repository.
                return new ChatViewModel((GroupRepository) this.singletonImpl.groupRepositoryProvider.get());
            case 10:
                // Index 10: the message uploader, emoji catalog, user session and toast
                // controller.
                return new EmailChangeViewModel((MessageUploader) this.singletonImpl.messageUploaderProvider.get(), (EmojiCatalogStore) this.singletonImpl.emojiCatalogStoreProvider.get(), (UserSession) this.singletonImpl.userSessionProvider.get(), (ToastController) this.singletonImpl.toastControllerProvider.get());
            case 11:
                // Indexes 11 and 13 both read the account repository provider.
                return new GoogleAuthViewModel((AccountRepository) this.singletonImpl.accountRepositoryProvider.get());
            case 12:
                // Index 12: the only case that uses the update repository.
                return new PhoneViewModel((UpdateRepository) this.singletonImpl.updateRepositoryProvider.get());
            case 13:
                return new ProfileEditViewModel((AccountRepository) this.singletonImpl.accountRepositoryProvider.get(), (NavTargetStore) this.singletonImpl.navTargetStoreProvider.get());
            case 14:
                // Index 14: eighteen provider values. Several of them are used by no other case
                // here: the auth token store, notification hub, push token manager, chat sync
                // manager and auth events.
                return new MainViewModel((AppSettings) this.singletonImpl.appSettingsProvider.get(), (AuthTokenStore) this.singletonImpl.tokenStoreProvider.get(), (AccountRepository) this.singletonImpl.accountRepositoryProvider.get(), (UserSession) this.singletonImpl.userSessionProvider.get(), (LocalCacheStore) this.singletonImpl.localCacheStoreProvider.get(), (ConversationPageCache) this.singletonImpl.conversationPageCacheProvider.get(), (RealtimeManager) this.singletonImpl.realtimeManagerProvider.get(), (RealtimeBus) this.singletonImpl.realtimeBusProvider.get(), (CallManager) this.singletonImpl.callManagerProvider.get(), (NotificationHub) this.singletonImpl.notificationHubProvider.get(), (PushTokenManager) this.singletonImpl.pushTokenManagerProvider.get(), (ChatSyncManager) this.singletonImpl.chatSyncManagerProvider.get(), (NavTargetStore) this.singletonImpl.navTargetStoreProvider.get(), (MessageUploader) this.singletonImpl.messageUploaderProvider.get(), (EmojiCatalogStore) this.singletonImpl.emojiCatalogStoreProvider.get(), (ToastController) this.singletonImpl.toastControllerProvider.get(), (AppLockStore) this.singletonImpl.appLockStoreProvider.get(), (AuthEvents) this.singletonImpl.authEventsProvider.get());
            case 15:
                // Index 15: the API holder, group repository, toast controller and conversation
                // page cache.
                return new PrivacySettingsViewModel((ApiHolder) this.singletonImpl.apiHolderProvider.get(), (GroupRepository) this.singletonImpl.groupRepositoryProvider.get(), (ToastController) this.singletonImpl.toastControllerProvider.get(), (ConversationPageCache) this.singletonImpl.conversationPageCacheProvider.get());
            case 16:
                // Index 16: the only case here that takes the update checker, alongside the
                // settings, session, account, toast and notification dependencies.
                return new SettingsViewModel((AppSettings) this.singletonImpl.appSettingsProvider.get(), (UserSession) this.singletonImpl.userSessionProvider.get(), (AccountRepository) this.singletonImpl.accountRepositoryProvider.get(), (ToastController) this.singletonImpl.toastControllerProvider.get(), (NotificationHelper) this.singletonImpl.notificationHelperProvider.get(), (UpdateChecker) this.singletonImpl.updateCheckerProvider.get());
            default:
                // An index outside 0 to 16 is detected only here, at the first get, not when the
                // provider is built. The error carries the bad index.
                throw new AssertionError(this.injectedLocalVariable);
        }
    }
}
