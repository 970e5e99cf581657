/*
 * A zero-argument action whose behaviour is chosen by the constructor used. The ChatMessage form
 * (kind 0) acts only when enabled is false and the message id is positive: it calls
 * performHapticFeedback with 9 and then runs the action. The three-callback form (kind 1) always
 * runs the first callback, then second when enabled is true or third when it is false.
 */
package app.chat4;

import androidx.compose.ui.hapticfeedback.HapticFeedback;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalAction implements Function0 {
    public final int kind;
    public final boolean enabled;
    public final Object second;
    public final Object third;
    public final Function0 first;

    public ConditionalAction(Function0 action, Function0 second, Function0 third, boolean enabled) {
        this.kind = 1;
        this.first = action;
        this.enabled = enabled;
        this.second = second;
        this.third = third;
    }

    public ConditionalAction(boolean enabled, ChatMessage second, HapticFeedback feedback, Function0 action) {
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
                // Example: enabled false with id 5 acts. Enabled true, or an id of 0 or below,
                // returns Unit with no effect.
                if (!this.enabled && message.id > 0L) {
                    // performHapticFeedback(HapticFeedbackType(9)): a mangled name, reached through a MethodHandle.
                    try {
                        // The method is looked up by its exact JVM name and int parameter on every
                        // call. Any failure, including a missing method, is rethrown wrapped in
                        // RuntimeException, and in that case first is not run.
                        MethodHandles.publicLookup().findVirtual(HapticFeedback.class, "performHapticFeedback-CdsT49E",
                                MethodType.methodType(void.class, int.class)).invoke((HapticFeedback) this.third, 9);
                    } catch (Throwable e) {
                        throw new RuntimeException(e);
                    }
                    first.invoke();
                }

                return Unit.INSTANCE;
            }
            default: {
                // The first callback always runs before the chosen one, so its effects are visible
                // to second or third.
                first.invoke();
                if (this.enabled) {
                    ((Function0) second).invoke();
                } else {
                    ((Function0) third).invoke();
                }

                return Unit.INSTANCE;
            }
        }
    }
}
