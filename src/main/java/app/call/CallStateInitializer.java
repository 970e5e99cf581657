/*
 * Lazy initializer for CallManager state whose branch is fixed by the kind given at construction.
 * Kind 0 reads from the owner's context. Any other kind hands a MediaCoroutine built for the owner
 * to b0_2.u and yields Unit.
 */
package app.call;

import chat.media.MediaCoroutine;

import app.chat3.b0_2;

import kotlin.Unit;

/**
 * Kind 0 returns the ended-calls preferences; any other kind launches a
 * coroutine on the call manager's scope.
 */
public final class CallStateInitializer implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final CallManager owner;

    public CallStateInitializer(CallManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override public final Object invoke() {
        switch (this.kind) {
            case 0:
                CallManager callManager = this.owner;
                // Mode 0 is Context.MODE_PRIVATE. The owner's context field must already be set
                // when invoke runs.
                return callManager.context.getSharedPreferences("minchat_ended_calls", 0);
            default:
                // Every kind other than 0 lands here. It passes the owner's scope, two nulls, the
                // coroutine and 3 to b0_2.u.
                b0_2.u(
                        owner.scope,
                        null,
                        null,
                        new MediaCoroutine(owner, null, 5),
                        3);
                return Unit.INSTANCE;
        }
    }
}
