/*
 * Adapts a two-argument composable call into PlayerScreenKt.showCachedItem. The first argument is
 * the composer, and host, label, config and onAction come from the fields. Both mode branches run
 * the same code.
 */
package app.chat.ui3;

import app.emoji.sync.MediaCache;
import kotlin.Unit;

public final class RenderCallbackLambda implements kotlin.jvm.functions.Function2 {
    public final MediaItem host;
    public final String label;
    public final MediaCache config;
    public final kotlin.jvm.functions.Function1 onAction;
    public final int mode;

    public RenderCallbackLambda(MediaItem host, String label, MediaCache config, kotlin.jvm.functions.Function1 onAction, int index, int mode) {
        this.mode = mode;
        this.host = host;
        this.label = label;
        this.config = config;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object current, Object target) {
        switch (this.mode) {
            case 0: {
                // The second argument is cast to Integer and only checked with getClass, so it
                // must be a non-null Integer; its value is not used.
                f1.p_2 composer = (f1.p_2) current;
                ((Integer) target).getClass();
                // The flags handed on come from f1.d_2.b0(513) on every call, not from the
                // incoming integer.
                int changedFlags = f1.d_2.b0(513);
                PlayerScreenKt.showCachedItem(this.host, this.label, this.config, this.onAction, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                f1.p_2 composer = (f1.p_2) current;
                ((Integer) target).getClass();
                int changedFlags2 = f1.d_2.b0(513);
                PlayerScreenKt.showCachedItem(this.host, this.label, this.config, this.onAction, composer, changedFlags2);
                return Unit.INSTANCE;
            }
        }
    }
}
