package app.di;

import app.call.CallManager;
import app.chat.UpdateChecker;
import app.chat2.ToastController;
import app.chat.ui3.AudioPlayerController;
import app.conversation.AuthStateHolder;
import app.conversation.NotificationHelper;
import app.emoji.sync.AppLockStore;
import app.emoji.sync.AppSettings;
import app.emoji.sync.AuthTokenStore;
import app.media.LocalEncryptedStore;
import app.media.LocalEncryptionMigrator;
import realtime.RealtimeManager;

import com.mirafen.MainActivity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Fills MainActivity's injected fields from singleton providers when a(...) is invoked.
 */
public final class MainActivityInjector implements j.a_2 {
    public final MainActivity activity;

    public MainActivityInjector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(h.m_2 source) {
        InjectableActivity injectable = this.activity;
        // Members are injected only once per activity instance.
        if (!injectable.injected) {
            // The flag is raised before any field is assigned. If a provider throws, later calls
            // will not retry and the remaining fields stay unset.
            injectable.injected = true;
            MainActivityGeneratedInjector injector = (MainActivityGeneratedInjector) injectable.generatedComponent();
            MainActivity activity = (MainActivity) UnsafeCasts.unsafeCast(injectable);
            // Every field below comes from the singleton component reached through the activity
            // component. None is scoped to this activity.
            SingletonComponentImpl singleton = ((ActivityComponentImpl) injector).singletonComponentImpl;
            activity.authStateHolder = (AuthStateHolder) singleton.authNavTargetStoreProvider.get();
            activity.realtimeManager = (RealtimeManager) singleton.realtimeManagerProvider.get();
            activity.callManager = (CallManager) singleton.provideCallManagerProvider.get();
            activity.authTokenStore = (AuthTokenStore) singleton.appStateHolderProvider.get();
            activity.toastController = (ToastController) singleton.toastControllerProvider.get();
            activity.audioPlayerController = (AudioPlayerController) singleton.audioPlayerControllerProvider.get();
            activity.notificationHelper = (NotificationHelper) singleton.notificationHelperProvider.get();
            activity.appSettings = (AppSettings) singleton.appSettingsHolderProvider.get();
            activity.updateChecker = (UpdateChecker) singleton.provideUpdateCheckerProvider.get();
            activity.appLockStore = (AppLockStore) singleton.appLockStoreProvider.get();
            activity.localEncryptedStore = (LocalEncryptedStore) singleton.localEncryptedStoreProvider.get();
            activity.localEncryptionMigrator = (LocalEncryptionMigrator) singleton.localEncryptionMigratorProvider.get();
        }
    }
}
