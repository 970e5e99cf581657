package app.chat4;

import kotlin.Unit;

/**
 * Runs first, then second. Every kind behaves the same, including any value outside 0–12 that
 * reaches default, so kind never changes the result.
 */
public final class SequenceAction implements ng.a_2 {
    public final int kind;
    public final ng.a_2 first;
    public final ng.a_2 second;

    public SequenceAction(ng.a_2 first, ng.a_2 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Order matters here. second starts only after first returns, and if first throws,
                // second does not run.
                first.invoke();
                second.invoke();
                return Unit.a;
            }
            case 1: {
                first.invoke();
                second.invoke();
                return Unit.a;
            }
            case 2: {
                first.invoke();
                second.invoke();
                return Unit.a;
            }
            case 3: {
                first.invoke();
                second.invoke();
                return Unit.a;
            }
            case 4: {
                first.invoke();
                second.invoke();
                return Unit.a;
            }
            case 5: {
                first.invoke();
                second.invoke();
                return Unit.a;
            }
            case 6: {
                first.invoke();
                second.invoke();
                return Unit.a;
            }
            case 7: {
                first.invoke();
                second.invoke();
                return Unit.a;
            }
            case 8: {
                first.invoke();
                second.invoke();
                return Unit.a;
            }
            case 9: {
                first.invoke();
                second.invoke();
                return Unit.a;
            }
            case 10: {
                first.invoke();
                second.invoke();
                return Unit.a;
            }
            case 11: {
                first.invoke();
                second.invoke();
                return Unit.a;
            }
            case 12: {
                first.invoke();
                second.invoke();
                return Unit.a;
            }
            default: {
                first.invoke();
                second.invoke();
                return Unit.a;
            }
        }
    }
}
