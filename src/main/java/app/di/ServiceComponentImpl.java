package app.di;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Keeps only the singleton component and declares no bindings or methods of its own.
 */
public final class ServiceComponentImpl implements app.conversation.ServiceComponent, ServiceComponent, GeneratedComponent {
    public final SingletonComponentImpl singletonComponent;
    
    public ServiceComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
