package app.di;

import androidx.lifecycle.r0_2;

import java.util.Map;

import x9.c1_2;

/**
 * Holds the providers for one view model scope and the savedStateHandle they share.
 */
public final class ViewModelCImpl extends ViewModelComponentBase {
    public final r0_2 savedStateHandle;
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

    /**
     * Index n here must match case n in SwitchingProvider.get(). Adding a view model means adding
     * a field, a case there and a map entry below.
     */
    public ViewModelCImpl(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, r0_2 savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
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
        return c1_2.s;
    }

    @Override
    public final Map getHiltViewModelMap() {
        // The expected size of 17 matches the seventeen entries added below. Keep it in step when
        // entries are added or removed.
        x9.q_2.b(17, "expectedSize");
        e6.a_2 builder = new e6.a_2(17);
        // Each string key is paired with the provider field of the same index. A key bound to the
        // wrong field would hand out the wrong view model type.
        builder.r("ie.v", this.singletonCImpl0);
        builder.r("ye.i", this.singletonCImpl1);
        builder.r("vd.y", this.singletonCImpl2);
        builder.r("ue.l", this.singletonCImpl3);
        builder.r("ye.n", this.singletonCImpl4);
        builder.r("re.g3", this.singletonCImpl5);
        builder.r("ye.c0", this.singletonCImpl6);
        builder.r("ue.o0", this.singletonCImpl7);
        builder.r("se.w0", this.singletonCImpl8);
        builder.r("te.e", this.singletonCImpl9);
        builder.r("xe.j", this.singletonCImpl10);
        builder.r("we.i", this.singletonCImpl11);
        builder.r("ve.m", this.singletonCImpl12);
        builder.r("we.p", this.singletonCImpl13);
        builder.r("he.e", this.singletonCImpl14);
        builder.r("ye.s0", this.singletonCImpl15);
        builder.r("ye.g1", this.singletonCImpl16);
        c1_2 map = builder.d();
        return new j5.m_2(map, 1);
    }
}
