/*
 * Disposal callback for f1.f0_2 whose dispose does nothing.
 */
package app.call.ui;

public final class EmptyDisposable implements f1.f0_2 {
    @Override
    public final void dispose() {
    }
}
