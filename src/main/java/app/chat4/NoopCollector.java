/*
 * Provides two shared flow collectors that take each emitted event and finish at once with Unit.
 * The variant field tells defaultCollector and alternateCollector apart, but emit behaves the same
 * for both.
 */
package app.chat4;

import kotlin.Unit;

import coroutines.ResumeCallback;
import events.Event;
import flow.ValueCollector;

// Accepts every emitted value and does nothing with it
public final class NoopCollector implements ValueCollector {
    public static final NoopCollector defaultCollector = new NoopCollector(0);
    public static final NoopCollector alternateCollector = new NoopCollector(1);
    public final int variant;

    public NoopCollector(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object emit(Object p1, ResumeCallback p2) {
        switch (variant) {
            case 0:
                Event event = (Event) p1;
                return Unit.INSTANCE;
            default:
                Event event2 = (Event) p1;
                return Unit.INSTANCE;
        }
    }
}
