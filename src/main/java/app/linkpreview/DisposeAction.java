/*
 * Cleanup run when a Compose disposable effect leaves composition, with four untyped slots whose
 * meaning depends on kind. Kind 0 detaches a lifecycle observer and discards a video note
 * recording once; any other kind reports the player position, sends false to a second callback,
 * then detaches the listener and releases the ExoPlayer.
 */
package app.linkpreview;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;

import androidx.lifecycle.Lifecycle;
import androidx.media3.common.Player;

import kotlin.jvm.functions.Function1;

public final class DisposeAction implements DisposableEffectResult {
    public final int kind;
    /**
     * Kind 0 holds the Lifecycle here; other kinds hold a Function1 that receives the position as
     * a boxed long. Slots are cast only at dispose, so a mismatch with kind throws
     * ClassCastException then.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DisposeAction(Object obj, Object obj2, Object obj3, Object obj4, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        switch (this.kind) {
            case 0: {
                // Stop observing the lifecycle and release the recorder only once.
                ((Lifecycle) this.first).removeObserver((VideoNoteLifecycleObserver) this.second);
                MutableState released = (MutableState) this.fourth;
                if (!(Boolean) released.getValue()) {
                    // The flag is set before discardRecording runs, so a second dispose, or any
                    // other holder checking the same state, skips the discard.
                    released.setValue(Boolean.TRUE);
                    ((VideoNoteRecorder) this.third).discardRecording();
                }
                return;
            }
            default: {
                Function1 onPosition = (Function1) this.first;
                ExoPlayer player = (ExoPlayer) this.second;
                // The position is read and handed on before the listener is removed and the
                // player released.
                onPosition.invoke(player.getCurrentPosition());
                ((Function1) this.third).invoke(Boolean.FALSE);
                Player.Listener listener = (Player.Listener) this.fourth;
                player.removeListener(listener);
                player.release();
                return;
            }
        }
    }
}
