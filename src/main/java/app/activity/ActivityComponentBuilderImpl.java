/*
 * Collects the parent components an activity component needs: the singleton and retained
 * components come in through the constructor, the activity through a chained setter, and build()
 * then creates the component from the two parents.
 */
package app.activity;

import android.app.Activity;

import app.di.ActivityComponentImpl;
import app.di.ActivityRetainedComponentImpl;
import app.di.SingletonComponentImpl;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import java.util.Objects;

/**
 * Builds the component of one activity under its retained component.
 */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public Activity activity;

    public ActivityComponentBuilderImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        // A null activity throws NullPointerException here, at the call, and returning this lets
        // the call be chained straight into build().
        this.activity = Objects.requireNonNull(activity);
        return this;
    }

    @Override
    public ActivityComponent build() {
        // Each call makes a new component over the same two parent components.
        return new ActivityComponentImpl(singletonComponent, activityRetainedComponent);
    }
}
