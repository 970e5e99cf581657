/*
 * Stores a fixed duration into a shared state when given true, and null when given false.
 */
package app.chat5;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;

public final class ClearSelectionLambda implements Function1 {
    public final long durationMillis;
    public final MutableState mutedUntil;

    public ClearSelectionLambda(long durationMillis, MutableState stateHolder) {
        this.durationMillis = durationMillis;
        this.mutedUntil = stateHolder;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument must be a non-null Boolean. For example, true with durationMillis 60000
        // stores 60000L, and false stores null.
        Long value = (((Boolean)p1).booleanValue()) ? durationMillis : null;
        List mediaFilters = ChatScreens.mediaFilters;
        mutedUntil.setValue(value);
        return Unit.INSTANCE;
    }
}
