package app.builders;

import android.app.Service;

import app.di.ServiceComponentImpl;
import app.di.SingletonComponentImpl;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

import java.util.Objects;

/**
 * Builds the component of one service; its bindings all come from the singleton component.
 */
public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    public final SingletonComponentImpl singletonComponent;
    public Service service;

    public ServiceComponentBuilderImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        this.service = Objects.requireNonNull(service);
        return this;
    }

    @Override
    public ServiceComponent build() {
        return new ServiceComponentImpl(singletonComponent);
    }
}
