package app.di;

import app.locale.StringResources;

import app.ui.c8_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The button labels of the root's two dialogs (StartupLambdas wraps them): FIRST_PROMPT closes the
 * login-code dialog (its confirm button, ContentLambda kind 5), SECOND_PROMPT and THIRD_PROMPT are the
 * call-delivery prompt's "set up" and "later" buttons (ComposableContent modes 0 and 1).
 */
public final class StartupContentLambda implements Function3 {
    public static final StartupContentLambda FIRST_PROMPT = new StartupContentLambda("\u0417\u0430\u043a\u0440\u044b\u0442\u044c");

    public static final StartupContentLambda SECOND_PROMPT = new StartupContentLambda("\u041d\u0430\u0441\u0442\u0440\u043e\u0438\u0442\u044c");

    public static final StartupContentLambda THIRD_PROMPT = new StartupContentLambda("\u041f\u043e\u0437\u0436\u0435");

    public final String label;

    public StartupContentLambda(String label) {
        this.label = label;
    }

    @Override
    public final Object invoke(Object rowScope, Object composerArg, Object changed) {
        f1.p_2 composer = (f1.p_2) composerArg;
        // A Button's content (RowScope receiver first): skipped when its flags say unchanged.
        if ((((Number) changed).intValue() & 17) == 16 && composer.G()) {
            composer.U();
        } else {
            c8_2.b(StringResources.localize(this.label, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
