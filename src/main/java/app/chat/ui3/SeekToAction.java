/*
 * Zero-argument action that passes the captured position to onSeek. That position is a boxed Long
 * and may therefore be null. Both mode branches do the same thing.
 */
package app.chat.ui3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class SeekToAction implements Function0 {
    public final int mode;
    public final Function1 onSeek;
    public final Long positionMs;

    public SeekToAction(Function1 onSeek, Long positionMs, int mode) {
        this.mode = mode;
        this.onSeek = onSeek;
        this.positionMs = positionMs;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                onSeek.invoke(positionMs);
                break;
            default:
                onSeek.invoke(positionMs);
                break;
        }
        return Unit.INSTANCE;
    }
}
