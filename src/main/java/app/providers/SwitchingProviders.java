package app.providers;

import app.di.ProviderFactory;
import app.di.SingletonComponentImpl;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Makes the singleton component's provider fields: binding [id] of ProviderFactory, created once.
 */
public final class SwitchingProviders {
    private SwitchingProviders() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Provider<T> scoped(SingletonComponentImpl component, int id) {
        return DoubleCheck.provider((Provider<T>) (Provider<?>) new ProviderFactory(component, id));
    }
}
