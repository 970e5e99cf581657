/*
 * Acts as the per-activity component: it holds the singleton and activity-retained components it
 * was built from and passes them on to each builder it creates. Fragment builders get all three
 * components, view model builders get the two outer ones, and view builders get none.
 * getViewModelKeys builds a fresh map of view model class names on every call.
 * getHiltInternalFactoryFactory pairs that map with a new view model builder.
 */
package app.di;

import app.fragment.FragmentComponentBuilderImpl;
import app.view.ViewComponentBuilderImpl;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;

import com.google.common.collect.ImmutableMap;

import dagger.internal.LazyClassKeyMap;

public final class ActivityComponentImpl extends ActivityComponentBase {
    /**
     * Self reference, so that fragmentComponentBuilder can hand over this component the same way
     * it hands over the outer two.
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
        // The three components are written straight into the builder's fields rather than passed
        // to a constructor, and each call returns a new builder.
        FragmentComponentBuilderImpl builder = new FragmentComponentBuilderImpl();
        builder.singletonComponent = singletonComponent;
        builder.activityRetainedComponent = activityRetainedComponent;
        builder.activityComponent = activityComponent;
        return builder;
    }
    
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call rebuilds the key map and creates a new view model builder, so two calls return
        // factories built from separate but equal maps.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent));
    }
    
    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent);
    }
    
    @Override
    public final Map getViewModelKeys() {
        // The expected size of 17 matches the 17 puts below. It only sizes the builder, so adding
        // a view model without raising it still works.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(17);
        Boolean enabled = Boolean.TRUE;
        builder.put("app.chat.ui2.FolderStoreViewModel", enabled);
        builder.put("app.settings.BotsViewModel", enabled);
        builder.put("app.call.CallViewModel", enabled);
        builder.put("app.chat.ui4.MessageHistoryViewModel", enabled);
        builder.put("app.settings.ChatPrefsViewModel", enabled);
        builder.put("app.chat4.ConversationViewModel", enabled);
        builder.put("app.settings.ContactLinkViewModel", enabled);
        builder.put("app.chat.ui4.ChatSearchViewModel", enabled);
        builder.put("app.chat5.ConversationListViewModel", enabled);
        builder.put("app.chat6.ChatViewModel", enabled);
        builder.put("app.emoji.EmailChangeViewModel", enabled);
        builder.put("app.settings.actions.GoogleAuthViewModel", enabled);
        builder.put("app.invite.ui.PhoneViewModel", enabled);
        builder.put("app.settings.actions.ProfileEditViewModel", enabled);
        builder.put("app.core.MainViewModel", enabled);
        builder.put("app.settings.PrivacySettingsViewModel", enabled);
        builder.put("app.settings.SettingsViewModel", enabled);
        // buildOrThrow throws IllegalArgumentException if a class name was put twice, so a
        // repeated put line fails at this call instead of being merged.
        ImmutableMap keys = builder.buildOrThrow();
        // LazyClassKeyMap.of wraps the map keyed by class-name strings, so callers can look
        // entries up by view model class.
        return LazyClassKeyMap.of(keys);
    }
    
    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
        // Unlike the fragment builder, the view builder receives none of this component's
        // references.
        return new ViewComponentBuilderImpl();
    }
}
