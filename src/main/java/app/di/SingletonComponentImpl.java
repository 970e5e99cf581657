package app.di;

import app.builders.ActivityRetainedComponentBuilderImpl;
import app.builders.ServiceComponentBuilderImpl;
import app.chat.MarkReadQueue;
import app.chat.OutboxRepository;
import app.conversation.NotificationHelper;
import app.providers.SwitchingProviders;

import realtime.RealtimeBus;

import com.mirafen.notifications.MessageReplyReceiver;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.Set;

import x9.d1_2;

/**
 * Application-wide component. It holds 55 provider fields and hands itself to SwitchingProviders
 * and to every child builder it creates.
 */
public final class SingletonComponentImpl extends SingletonComponentBase {
    public final SingletonComponentImpl singletonComponent = this;
    public final ApplicationContextModule applicationContextModule;
    public final wf.e_2 provider;
    public final wf.e_2 provider2;
    public final wf.e_2 provider3;
    public final wf.e_2 provider4;
    public final wf.e_2 provider5;
    public final wf.e_2 provider6;
    public final wf.e_2 provider7;
    public final wf.e_2 provider8;
    public final wf.e_2 provider9;
    public final wf.e_2 provider10;
    public final wf.e_2 provider11;
    public final wf.e_2 provider12;
    public final wf.e_2 provider13;
    public final wf.e_2 provider14;
    public final wf.e_2 provider15;
    public final wf.e_2 provider16;
    public final wf.e_2 provider17;
    public final wf.e_2 provider18;
    public final wf.e_2 provider19;
    public final wf.e_2 provider20;
    public final wf.e_2 provider21;
    public final wf.e_2 provider22;
    public final wf.e_2 provider23;
    public final wf.e_2 provider24;
    public final wf.e_2 provider25;
    public final wf.e_2 provider26;
    public final wf.e_2 provider27;
    public final wf.e_2 provider28;
    public final wf.e_2 provider29;
    public final wf.e_2 provider30;
    public final wf.e_2 provider31;
    public final wf.e_2 provider32;
    public final wf.e_2 provider33;
    public final wf.e_2 provider34;
    public final wf.e_2 provider35;
    public final wf.e_2 provider36;
    public final wf.e_2 provider37;
    public final wf.e_2 provider38;
    public final wf.e_2 provider39;
    public final wf.e_2 provider40;
    public final wf.e_2 provider41;
    public final wf.e_2 provider42;
    public final wf.e_2 provider43;
    public final wf.e_2 provider44;
    public final wf.e_2 provider45;
    public final wf.e_2 provider46;
    public final wf.e_2 provider47;
    public final wf.e_2 provider48;
    public final wf.e_2 provider49;
    public final wf.e_2 provider50;
    public final wf.e_2 provider51;
    public final wf.e_2 provider52;
    public final wf.e_2 provider53;
    public final wf.e_2 provider54;
    public final wf.e_2 provider55;
    
    public SingletonComponentImpl(ApplicationContextModule applicationContextModule) {
        // The context module is stored before any provider is created.
        this.applicationContextModule = applicationContextModule;
        // Field numbers do not match the ids passed to scoped. For example, provider gets id 2 and
        // provider4 gets id 0. Across the 55 fields each id from 0 to 54 is used exactly once, so
        // look up the id when tracing a binding. this is handed out while the constructor is still
        // running, and fields assigned further down remain null until their own line runs.
        this.provider = SwitchingProviders.scoped(this, 2);
        this.provider2 = SwitchingProviders.scoped(this, 3);
        this.provider3 = SwitchingProviders.scoped(this, 1);
        this.provider4 = SwitchingProviders.scoped(this, 0);
        this.provider5 = SwitchingProviders.scoped(this, 7);
        this.provider6 = SwitchingProviders.scoped(this, 6);
        this.provider7 = SwitchingProviders.scoped(this, 5);
        this.provider8 = SwitchingProviders.scoped(this, 8);
        this.provider9 = SwitchingProviders.scoped(this, 10);
        this.provider10 = SwitchingProviders.scoped(this, 9);
        this.provider11 = SwitchingProviders.scoped(this, 11);
        this.provider12 = SwitchingProviders.scoped(this, 4);
        this.provider13 = SwitchingProviders.scoped(this, 12);
        this.provider14 = SwitchingProviders.scoped(this, 13);
        this.provider15 = SwitchingProviders.scoped(this, 15);
        this.provider16 = SwitchingProviders.scoped(this, 17);
        this.provider17 = SwitchingProviders.scoped(this, 18);
        this.provider18 = SwitchingProviders.scoped(this, 19);
        this.provider19 = SwitchingProviders.scoped(this, 16);
        this.provider20 = SwitchingProviders.scoped(this, 20);
        this.provider21 = SwitchingProviders.scoped(this, 21);
        this.provider22 = SwitchingProviders.scoped(this, 14);
        this.provider23 = SwitchingProviders.scoped(this, 23);
        this.provider24 = SwitchingProviders.scoped(this, 22);
        this.provider25 = SwitchingProviders.scoped(this, 24);
        this.provider26 = SwitchingProviders.scoped(this, 25);
        this.provider27 = SwitchingProviders.scoped(this, 26);
        this.provider28 = SwitchingProviders.scoped(this, 27);
        this.provider29 = SwitchingProviders.scoped(this, 28);
        this.provider30 = SwitchingProviders.scoped(this, 29);
        this.provider31 = SwitchingProviders.scoped(this, 30);
        this.provider32 = SwitchingProviders.scoped(this, 32);
        this.provider33 = SwitchingProviders.scoped(this, 33);
        this.provider34 = SwitchingProviders.scoped(this, 31);
        this.provider35 = SwitchingProviders.scoped(this, 34);
        this.provider36 = SwitchingProviders.scoped(this, 35);
        this.provider37 = SwitchingProviders.scoped(this, 36);
        this.provider38 = SwitchingProviders.scoped(this, 38);
        this.provider39 = SwitchingProviders.scoped(this, 37);
        this.provider40 = SwitchingProviders.scoped(this, 39);
        this.provider41 = SwitchingProviders.scoped(this, 40);
        this.provider42 = SwitchingProviders.scoped(this, 41);
        this.provider43 = SwitchingProviders.scoped(this, 42);
        this.provider44 = SwitchingProviders.scoped(this, 43);
        this.provider45 = SwitchingProviders.scoped(this, 44);
        this.provider46 = SwitchingProviders.scoped(this, 45);
        this.provider47 = SwitchingProviders.scoped(this, 46);
        this.provider48 = SwitchingProviders.scoped(this, 47);
        this.provider49 = SwitchingProviders.scoped(this, 48);
        this.provider50 = SwitchingProviders.scoped(this, 49);
        this.provider51 = SwitchingProviders.scoped(this, 51);
        this.provider52 = SwitchingProviders.scoped(this, 52);
        this.provider53 = SwitchingProviders.scoped(this, 50);
        this.provider54 = SwitchingProviders.scoped(this, 53);
        this.provider55 = SwitchingProviders.scoped(this, 54);
    }
    
    /**
     * Fills the four fields of a receiver that has already been constructed, so they stay null
     * until this runs. Each cast throws ClassCastException if its provider yields a different
     * type.
     */
    public final void injectMessageReplyReceiver(MessageReplyReceiver receiver) {
        // provider22 was built with id 14, provider25 with 24, provider10 with 9 and provider8
        // with 8.
        receiver.outboxRepository = (OutboxRepository) provider22.get();
        receiver.markReadQueue = (MarkReadQueue) provider25.get();
        receiver.notificationHelper = (NotificationHelper) provider10.get();
        receiver.realtimeBus = (RealtimeBus) provider8.get();
    }
    
    @Override
    public final Set getDisableFragmentGetContextFix() {
        int value = x9.k0_2.o;
        // Returns the same shared set on every call.
        return d1_2.v;
    }
    
    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Returns a new builder per call, each tied to this same singleton component.
        return new ActivityRetainedComponentBuilderImpl(singletonComponent);
    }
    
    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        // Services work the same way: each call gets a fresh builder bound to this component.
        return new ServiceComponentBuilderImpl(singletonComponent);
    }
}
