/*
 * Service-level component built from the singleton component. Its one member method fills the
 * messaging service's eight injected fields by calling get() on the matching singleton providers
 * at injection time.
 */
package app.di;

import com.mirafen.notifications.MinChatFirebaseMessagingService;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Keeps only the singleton component and declares no bindings of its own: the messaging service's
 * fields come from the singleton providers.
 */
public final class ServiceComponentImpl implements app.conversation.ServiceComponent, ServiceComponent, GeneratedComponent {
    public final SingletonComponentImpl singletonComponent;
    
    public ServiceComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public void injectMinChatFirebaseMessagingService(MinChatFirebaseMessagingService service) {
        // Fields are filled in this order. If one provider's get() throws, the fields after it
        // stay unset; a service field name can differ from its provider's name, for example
        // registrar takes pushTokenManagerProvider.
        service.notifications = singletonComponent.notificationHelperProvider.get();
        service.registrar = singletonComponent.pushTokenManagerProvider.get();
        service.callManager = singletonComponent.callManagerProvider.get();
        service.muteStore = singletonComponent.muteStoreProvider.get();
        service.currentUserStore = singletonComponent.userSessionProvider.get();
        service.notifyGate = singletonComponent.notifyGateProvider.get();
        service.tokenStore = singletonComponent.tokenStoreProvider.get();
        service.realtimeManager = singletonComponent.realtimeManagerProvider.get();
    }
}
