package app.chat4;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

/**
 * Opens a date picker on the captured context with an event that wraps state. kind only chooses
 * the event's second argument: 13 for kind 0 and 18 otherwise. Nothing in this app builds it; its
 * kinds are in UnlaunchedOpenLinkLambdaKinds.java.
 */
public final class OpenLinkLambda implements Function0 {
    public final int kind;
    public final Context context;
    public final MutableState state;

    public OpenLinkLambda(Context context, MutableState mutableState, int kind) {
        this.kind = kind;
        this.context = context;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Both kinds (a date picker of another version) are in UnlaunchedOpenLinkLambdaKinds.java.
        return Unit.INSTANCE;
    }
}
