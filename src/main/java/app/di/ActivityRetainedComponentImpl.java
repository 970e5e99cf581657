/*
 * Holds the singleton component and one retained lifecycle per instance. It builds activity
 * components that receive both this component and the singleton one.
 */
package app.di;

import app.activity.ActivityComponentBuilderImpl;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    public final ActivityRetainedComponentImpl activityRetainedComponent = this;
    public final SingletonComponentImpl singletonComponent;
    public final dagger.internal.Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;
    
    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
        // DoubleCheck memoizes the provider: the factory runs on the first get() only, and every
        // later call, from any thread, returns that same lifecycle.
        activityRetainedLifecycleProvider = dagger.internal.DoubleCheck.provider(new ActivityRetainedLifecycleProvider());
    }
    
    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        // A new builder on each call, so each activity built under this component shares its
        // retained lifecycle.
        return new ActivityComponentBuilderImpl(singletonComponent, activityRetainedComponent);
    }
    
    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return activityRetainedLifecycleProvider.get();
    }
}
