package app.chat.ui2;

import app.chat.message.ChatComposables;
import app.emoji.sync.AppLockStore;

import kotlin.Unit;

import f1.a1_2;
import f1.b1_2;
import f1.w0_2;

/**
 * Holds everything maybeAutoSubmitPin needs, so it can be passed as a no-argument callback. Every
 * field is forwarded unchanged on each call.
 */
public final class Launcher implements ng.a_2 {
    public final w0_2 errorState;
    public final long id;
    public final w0_2 pinState;
    public final AppLockStore store;
    public final gj.y_2 scope;
    public final a1_2 pagerState;
    public final w0_2 submitted;
    public final b1_2 collector;

    public Launcher(long id, gj.y_2 scope, w0_2 pinState, w0_2 errorState, AppLockStore store, a1_2 pagerState,
                    w0_2 submitted, b1_2 collector) {
        super();
        this.id = id;
        this.scope = scope;
        this.pinState = pinState;
        this.errorState = errorState;
        this.store = store;
        this.pagerState = pagerState;
        this.submitted = submitted;
        this.collector = collector;
    }

    public final Object invoke() {
        w0_2 submitted = this.submitted;
        b1_2 collector = this.collector;
        // Arguments go in the order id, scope, pin, error, store, pager, submitted, collector.
        // That order must stay in step with the helper's parameters.
        ChatComposables.maybeAutoSubmitPin(this.id, this.scope, this.pinState, this.errorState, this.store, this.pagerState, submitted, collector);
        return Unit.INSTANCE;
    }
}
