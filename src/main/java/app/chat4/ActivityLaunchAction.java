/*
 * Opens ChatComposables.showDatePicker with the stored context. The result and failure callbacks
 * are wrapped in a ChainedStringCallback whose last argument is 0 when kind is 0 and 1 for every
 * other kind. Apart from that one constant, both branches do the same work.
 */
package app.chat4;

import android.content.Context;

import app.chat.message.ChatComposables;

import kotlin.Unit;

public final class ActivityLaunchAction implements kotlin.jvm.functions.Function0 {
    public final Context context;
    public final kotlin.jvm.functions.Function1 onResult;
    public final kotlin.jvm.functions.Function0 onFail;
    public final int kind;

    public ActivityLaunchAction(Context context, kotlin.jvm.functions.Function1 onResult,  kotlin.jvm.functions.Function0 onFail, int kind) {
        this.kind = kind;
        this.context = context;
        this.onResult = onResult;
        this.onFail = onFail;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 takes the default branch, not only 1, so the callback's own mode
        // is always 0 or 1.
        switch (this.kind) {
            case 0: {
                kotlin.jvm.functions.Function1 function1 = onResult;
                kotlin.jvm.functions.Function0 function0 = onFail;
                // A new ChainedStringCallback is built on every invocation around the same
                // onResult and onFail functions.
                ChainedStringCallback callback = new ChainedStringCallback(function1, function0,  0);
                ChatComposables.showDatePicker(context, callback);
                return Unit.INSTANCE;
            }
            default: {
                kotlin.jvm.functions.Function1 function1 = onResult;
                kotlin.jvm.functions.Function0 function0 = onFail;
                ChainedStringCallback callback2 = new ChainedStringCallback(function1,  function0,
                        1);
                ChatComposables.showDatePicker(context, callback2);
                return Unit.INSTANCE;
            }
        }
    }
}
