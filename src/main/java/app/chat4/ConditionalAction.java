package app.chat4;

import kotlin.Unit;

public final class ConditionalAction implements ng.a_2 {
    public final int kind;
    public final boolean enabled;
    public final Object second;
    public final Object third;
    public final ng.a_2 first;

    /**
     * Always kind 1, so second and third must be actions.
     */
    public ConditionalAction(ng.a_2 action, ng.a_2 second, ng.a_2 third, boolean enabled) {
        this.kind = 1;
        this.first = action;
        this.enabled = enabled;
        this.second = second;
        this.third = third;
    }

    /**
     * Always kind 0.
     */
    public ConditionalAction(boolean enabled, ChatMessage second, f2.a_2 feedback, ng.a_2 action) {
        this.kind = 0;
        this.enabled = enabled;
        this.second = second;
        this.third = feedback;
        this.first = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ChatMessage message = (ChatMessage) this.second;
                // Runs only for a disabled state and a message with a positive id. third.a(9)
                // fires before first.
                if (!this.enabled && message.id > 0L) {
                    ((f2.b_2) (this.third)).a(9);
                    first.invoke();
                }

                return Unit.a;
            }
            default: {
                // first always runs before the branch. enabled picks second, otherwise third runs.
                first.invoke();
                if (this.enabled) {
                    ((ng.a_2) second).invoke();
                } else {
                    ((ng.a_2) third).invoke();
                }

                return Unit.a;
            }
        }
    }
}
