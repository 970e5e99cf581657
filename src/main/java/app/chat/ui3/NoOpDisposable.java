package app.chat.ui3;

import f1.f0_2;

/**
 * Used where a disposable is required but nothing needs releasing. dispose() does nothing and may
 * be called any number of times.
 */
public final class NoOpDisposable implements f0_2 {
    @Override
    public final void dispose() {
    }
}
