package app.providers;

import app.di.ProviderFactory;
import app.di.SingletonComponentImpl;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Makes the singleton component's provider fields: binding [id] of ProviderFactory, created once.
 */
public final class SwitchingProviders {
    private SwitchingProviders() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Provider<T> scoped(SingletonComponentImpl component, int id) {
        // ProviderFactory is a javax.inject.Provider; the component holds dagger.internal.Providers.
        return DoubleCheck.provider(Providers.asDaggerProvider((javax.inject.Provider<T>) (javax.inject.Provider<?>) new ProviderFactory(component, id)));
    }
}
