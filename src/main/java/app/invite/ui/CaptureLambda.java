/*
 * Stores the eight inputs of InviteCreateForm and replays them unchanged each time it is invoked
 * with a composer, so the form is drawn again from the captured values. The second argument must
 * be an Integer, but its value is not forwarded.
 */
package app.invite.ui;

import kotlin.jvm.functions.Function2;

/**
 * Recomposes the invite form with the captured arguments.
 */
public final class CaptureLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final String hint;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function1 leadingState;
    public final kotlin.jvm.functions.Function1 trailingState;
    public final kotlin.jvm.functions.Function1 primaryState;

    public final kotlin.jvm.functions.Function0 action;

    public CaptureLambda(
                  final String title,
                  final String subtitle,
                  final String hint,
                  final boolean enabled,
                  final kotlin.jvm.functions.Function1 leadingState,
                  final kotlin.jvm.functions.Function1 trailingState,
                  final kotlin.jvm.functions.Function1 primaryState,
                  final kotlin.jvm.functions.Function0 action,
                  int DefaultConstructorMarker) {
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.enabled = enabled;
        this.leadingState = leadingState;
        this.trailingState = trailingState;
        this.primaryState = primaryState;
        this.action = action;
    }

    @Override
    public final Object invoke(final Object composer, final Object p1) {

        // The first argument is cast to f1.p_2 and handed to the form as its composer. Any other
        // type throws ClassCastException here.
        final f1.p_2 composer1 = (f1.p_2) composer;

        ((Integer) p1).getClass();
        // The Integer cast on the line above throws if p1 is another type. The flags passed on are
        // always computed from the constant 1, never from p1.
        final int changedFlags = f1.d_2.b0(1);

        InviteComposablesKt.InviteCreateForm(this.title,
                this.subtitle,
                this.hint,
                this.enabled,
                this.leadingState,
                this.trailingState,
                this.primaryState,
                this.action,
                composer1,
                changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
