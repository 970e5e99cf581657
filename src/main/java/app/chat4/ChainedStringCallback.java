package app.chat4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * What the date and time pickers hand back to ActivityLaunchAction: a picked moment (ISO-8601)
 * goes to onResult, a cancelled picker (null) runs onFail. Kinds 0 and 1 answer alike.
 */
public final class ChainedStringCallback implements Function1 {
    public final Function1 onResult;
    public final Function0 onFail;
    public final int kind;

    public ChainedStringCallback(Function1 onResult, Function0 onFail, int kind) {
        this.onResult = onResult;
        this.onFail = onFail;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object picked) {
        if (picked != null) {
            this.onResult.invoke(picked);
        } else {
            this.onFail.invoke();
        }
        return Unit.INSTANCE;
    }
}
