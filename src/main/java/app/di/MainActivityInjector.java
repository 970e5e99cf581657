/*
 * Listener that performs member injection into MainActivity once its context becomes available. It
 * fetches the activity's generated component and reaches the singleton component behind it. It
 * then assigns twelve activity fields from that component's providers. A flag on the activity
 * makes sure this work runs at most once per instance.
 */
package app.di;

import app.call.CallManager;
import app.chat.UpdateChecker;
import app.chat2.ToastController;
import app.chat.ui3.AudioPlayerController;
import app.conversation.NavTargetStore;
import app.conversation.NotificationHelper;
import app.emoji.sync.AppLockStore;
import app.emoji.sync.AppSettings;
import app.emoji.sync.AuthTokenStore;
import app.media.LocalEncryptedStore;
import app.media.LocalEncryptionMigrator;
import realtime.RealtimeManager;

import com.mirafen.MainActivity;

import dagger.hilt.internal.UnsafeCasts;

public final class MainActivityInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final MainActivity activity;

    public MainActivityInjector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context source) {
        InjectableActivity injectable = this.activity;
        // Members are injected only once per activity instance.
        if (!injectable.injected) {
            // The flag is set before any provider runs. If a provider throws, a later callback
            // still skips injection and the remaining fields stay unset.
            injectable.injected = true;
            MainActivityEntryPoint injector = (MainActivityEntryPoint) injectable.generatedComponent();
            MainActivity activity = (MainActivity) UnsafeCasts.unsafeCast(injectable);
            // The component must be an ActivityComponentImpl. Both the MainActivityEntryPoint cast
            // above and this cast throw ClassCastException otherwise.
            SingletonComponentImpl singleton = ((ActivityComponentImpl) injector).singletonComponent;
            // Each field receives the value from the provider on the same line, cast to that
            // field's declared type. A provider that returns another type throws
            // ClassCastException here.
            activity.navTargetStore = (NavTargetStore) singleton.navTargetStoreProvider.get();
            activity.realtimeManager = (RealtimeManager) singleton.realtimeManagerProvider.get();
            activity.callManager = (CallManager) singleton.callManagerProvider.get();
            activity.appStateHolder = (AuthTokenStore) singleton.tokenStoreProvider.get();
            activity.sessionHolder = (ToastController) singleton.toastControllerProvider.get();
            activity.settingsHolder = (AudioPlayerController) singleton.audioPlayerControllerProvider.get();
            activity.notificationHelper = (NotificationHelper) singleton.notificationHelperProvider.get();
            activity.mediaHolder = (AppSettings) singleton.appSettingsProvider.get();
            activity.preferencesHolder = (UpdateChecker) singleton.updateCheckerProvider.get();
            activity.appLock = (AppLockStore) singleton.appLockStoreProvider.get();
            activity.localCrypto = (LocalEncryptedStore) singleton.localEncryptedStoreProvider.get();
            activity.localEncMigrator = (LocalEncryptionMigrator) singleton.localEncryptionMigratorProvider.get();
        }
    }
}
