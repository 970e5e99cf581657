/*
 * Per-fragment component that keeps only its activity component. View model factories come from
 * the activity, and view-with-fragment builders are created without arguments.
 */
package app.di;

import app.fragmentview.ViewWithFragmentComponentBuilderImpl;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentComponentImpl extends FragmentComponentBase {
    public final ActivityComponentImpl activityComponent;
    
    /**
     * The singleton and retained components are accepted but not stored, so anything reaching them
     * goes through activityComponent.
     */
    public FragmentComponentImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent) {
        this.activityComponent = activityComponent;
    }
    
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates so that a fragment's view models use the same key map and outer components as
        // its activity's view models.
        return activityComponent.getHiltInternalFactoryFactory();
    }
    
    @Override
    public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        return new ViewWithFragmentComponentBuilderImpl();
    }
}
