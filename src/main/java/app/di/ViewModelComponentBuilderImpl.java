/*
 * Collects a SavedStateHandle and a ViewModelLifecycle, then builds a ViewModelCImpl from the two
 * outer components and the handle. Both setters must run before build(), in either order. Each
 * setter rejects null at once and returns the builder for chaining.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import dagger.internal.Preconditions;

import java.util.Objects;

public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    
    public ViewModelComponentBuilderImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }
    
    @Override
    public final ViewModelComponent build() {
        // checkBuilderRequirement throws IllegalStateException when a value was never set, so
        // calling build() before either setter fails here.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
        // The builder can be reused: a second build() returns another component with the same
        // handle.
        return new ViewModelCImpl(singletonComponent, activityRetainedComponent, savedStateHandle);
    }
    
    @Override
    public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        // Throws NullPointerException on null, so a null handle fails here rather than in build().
        Objects.requireNonNull(handle);
        this.savedStateHandle = handle;
        return this;
    }
    
    @Override
    public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        Objects.requireNonNull(viewModelLifecycle);
        this.viewModelLifecycle = viewModelLifecycle;
        return this;
    }
}
