/*
 * View-model-scoped component that pairs each supported view model's class name with a
 * SwitchingProvider that can build it. The constructor creates seventeen providers, with indexes 0
 * to 16. Each provider shares the singleton component and this component, so view models that need
 * the SavedStateHandle read it from here. getHiltViewModelMap then exposes the providers under
 * fully qualified class names. No view model exists until a provider's get is called, and the
 * assisted map is always empty.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import java.util.Map;

import com.google.common.collect.ImmutableMap;

import dagger.internal.LazyClassKeyMap;

public final class ViewModelCImpl extends ViewModelComponentBase {
    /**
     * Handle for the view model being created; SwitchingProvider passes it only to the view models
     * at indexes 5 and 7.
     */
    public final SavedStateHandle savedStateHandle;
    /**
     * Each numbered field holds the provider created with the same index, so its number is also
     * the SwitchingProvider case that it runs.
     */
    public final SwitchingProvider singletonCImpl0;
    public final SwitchingProvider singletonCImpl1;
    public final SwitchingProvider singletonCImpl2;
    public final SwitchingProvider singletonCImpl3;
    public final SwitchingProvider singletonCImpl4;
    public final SwitchingProvider singletonCImpl5;
    public final SwitchingProvider singletonCImpl6;
    public final SwitchingProvider singletonCImpl7;
    public final SwitchingProvider singletonCImpl8;
    public final SwitchingProvider singletonCImpl9;
    public final SwitchingProvider singletonCImpl10;
    public final SwitchingProvider singletonCImpl11;
    public final SwitchingProvider singletonCImpl12;
    public final SwitchingProvider singletonCImpl13;
    public final SwitchingProvider singletonCImpl14;
    public final SwitchingProvider singletonCImpl15;
    public final SwitchingProvider singletonCImpl16;

    public ViewModelCImpl(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
        // The component passes itself while still under construction. savedStateHandle is assigned
        // first, and the providers read it only later, inside get.
        this.singletonCImpl0 = new SwitchingProvider(singletonComponentImpl, this, 0);
        this.singletonCImpl1 = new SwitchingProvider(singletonComponentImpl, this, 1);
        this.singletonCImpl2 = new SwitchingProvider(singletonComponentImpl, this, 2);
        this.singletonCImpl3 = new SwitchingProvider(singletonComponentImpl, this, 3);
        this.singletonCImpl4 = new SwitchingProvider(singletonComponentImpl, this, 4);
        this.singletonCImpl5 = new SwitchingProvider(singletonComponentImpl, this, 5);
        this.singletonCImpl6 = new SwitchingProvider(singletonComponentImpl, this, 6);
        this.singletonCImpl7 = new SwitchingProvider(singletonComponentImpl, this, 7);
        this.singletonCImpl8 = new SwitchingProvider(singletonComponentImpl, this, 8);
        this.singletonCImpl9 = new SwitchingProvider(singletonComponentImpl, this, 9);
        this.singletonCImpl10 = new SwitchingProvider(singletonComponentImpl, this, 10);
        this.singletonCImpl11 = new SwitchingProvider(singletonComponentImpl, this, 11);
        this.singletonCImpl12 = new SwitchingProvider(singletonComponentImpl, this, 12);
        this.singletonCImpl13 = new SwitchingProvider(singletonComponentImpl, this, 13);
        this.singletonCImpl14 = new SwitchingProvider(singletonComponentImpl, this, 14);
        this.singletonCImpl15 = new SwitchingProvider(singletonComponentImpl, this, 15);
        this.singletonCImpl16 = new SwitchingProvider(singletonComponentImpl, this, 16);
    }

    @Override
    public final Map getHiltViewModelAssistedMap() {
        // The assisted map has no entries.
        return ImmutableMap.of();
    }

    @Override
    public final Map getHiltViewModelMap() {
        // Seventeen entries are added below, matching the expected size.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(17);
        // Each key must be a view model's fully qualified class name and must pair with the
        // provider whose index builds that class. For example, "app.core.MainViewModel" maps to
        // singletonCImpl14, whose case 14 constructs a MainViewModel.
        builder.put("app.chat.ui2.FolderStoreViewModel", this.singletonCImpl0);
        builder.put("app.settings.BotsViewModel", this.singletonCImpl1);
        builder.put("app.call.CallViewModel", this.singletonCImpl2);
        builder.put("app.chat.ui4.MessageHistoryViewModel", this.singletonCImpl3);
        builder.put("app.settings.ChatPrefsViewModel", this.singletonCImpl4);
        builder.put("app.chat4.ConversationViewModel", this.singletonCImpl5);
        builder.put("app.settings.ContactLinkViewModel", this.singletonCImpl6);
        builder.put("app.chat.ui4.ChatSearchViewModel", this.singletonCImpl7);
        builder.put("app.chat5.ConversationListViewModel", this.singletonCImpl8);
        builder.put("app.chat6.ChatViewModel", this.singletonCImpl9);
        builder.put("app.emoji.EmailChangeViewModel", this.singletonCImpl10);
        builder.put("app.settings.actions.GoogleAuthViewModel", this.singletonCImpl11);
        builder.put("app.invite.ui.PhoneViewModel", this.singletonCImpl12);
        builder.put("app.settings.actions.ProfileEditViewModel", this.singletonCImpl13);
        builder.put("app.core.MainViewModel", this.singletonCImpl14);
        builder.put("app.settings.PrivacySettingsViewModel", this.singletonCImpl15);
        builder.put("app.settings.SettingsViewModel", this.singletonCImpl16);
        // buildOrThrow throws IllegalArgumentException if two entries share a key. A duplicated
        // class name therefore fails when the map is built, instead of quietly replacing a
        // provider.
        ImmutableMap map = builder.buildOrThrow();
        // A new map is built on each call, but it holds the same provider instances each time.
        return LazyClassKeyMap.of(map);
    }
}
