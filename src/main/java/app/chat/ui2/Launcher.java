/*
 * Captures an id, a coroutine scope, two MutableStates for PIN and error, an AppLockStore, the
 * a1_2 and b1_2 helpers and a submitted flag. Invoking it forwards all eight values unchanged to
 * ChatComposables.maybeAutoSubmitPin and returns Unit.
 */
package app.chat.ui2;

import app.chat.message.ChatComposables;
import app.emoji.sync.AppLockStore;

import kotlin.Unit;

import f1.a1_2;
import f1.b1_2;
import androidx.compose.runtime.MutableState;

public final class Launcher implements kotlin.jvm.functions.Function0 {
    public final MutableState errorState;
    public final long id;
    public final MutableState pinState;
    public final AppLockStore store;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final a1_2 pagerState;
    public final MutableState submitted;
    public final b1_2 collector;

    public Launcher(long id, kotlinx.coroutines.CoroutineScope scope, MutableState pinState, MutableState errorState, AppLockStore store, a1_2 pagerState,
                    MutableState submitted, b1_2 collector) {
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
        MutableState submitted = this.submitted;
        b1_2 collector = this.collector;
        // Arguments follow the constructor's order, not the field declaration order. Keep them in
        // step if the target's signature changes. Unit is returned whatever the call does
        // internally.
        ChatComposables.maybeAutoSubmitPin(this.id, this.scope, this.pinState, this.errorState, this.store, this.pagerState, submitted, collector);
        return Unit.INSTANCE;
    }
}
