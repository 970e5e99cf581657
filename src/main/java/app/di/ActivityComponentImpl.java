package app.di;

import app.fragment.FragmentComponentBuilderImpl;
import app.view.ViewComponentBuilderImpl;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;

import x9.c1_2;

/**
 * Activity-level component. It holds its singleton and retained parents and passes both to every
 * child builder it creates.
 */
public final class ActivityComponentImpl extends ActivityComponentBase {
    /**
     * Self-reference, so child builders receive this same instance as their activity component.
     */
    public final ActivityComponentImpl activityComponent = this;
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    
    public ActivityComponentImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }
    
    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // Returns a new builder on each call, with all three parent fields set before it is
        // returned.
        FragmentComponentBuilderImpl builder = new FragmentComponentBuilderImpl();
        builder.singletonComponent = singletonComponent;
        builder.activityRetainedComponent = activityRetainedComponent;
        builder.activityComponent = activityComponent;
        return builder;
    }
    
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Builds a fresh key map and a fresh view-model builder on every call.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent));
    }
    
    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent);
    }
    
    @Override
    public final Map getViewModelKeys() {
        // 17 equals the number of keys added below. Keep the two in step when a key is added or
        // removed.
        x9.q_2.b(17, "expectedSize");
        e6.a_2 builder = new e6.a_2(17);
        // Every key maps to Boolean.TRUE.
        Boolean enabled = Boolean.TRUE;
        builder.r("ie.v", enabled);
        builder.r("ye.i", enabled);
        builder.r("vd.y", enabled);
        builder.r("ue.l", enabled);
        builder.r("ye.n", enabled);
        builder.r("re.g3", enabled);
        builder.r("ye.c0", enabled);
        builder.r("ue.o0", enabled);
        builder.r("se.w0", enabled);
        builder.r("te.e", enabled);
        builder.r("xe.j", enabled);
        builder.r("we.i", enabled);
        builder.r("ve.m", enabled);
        builder.r("we.p", enabled);
        builder.r("he.e", enabled);
        builder.r("ye.s0", enabled);
        builder.r("ye.g1", enabled);
        c1_2 keys = builder.d();
        return new j5.m_2(keys, 1);
    }
    
    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
        return new ViewComponentBuilderImpl();
    }
}
