/*
 * Receives the result of an Android PixelCopy request and passes the StateUpdater either the
 * bitmap wrapped in y1.h_2 or null.
 */
package app.chat4;

import android.graphics.Bitmap;
import android.view.PixelCopy;

public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
    public final StateUpdater callback;
    public final Bitmap bitmap;

    public PixelCopyCallback(StateUpdater callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        StateUpdater callback = this.callback;
        Bitmap bitmap = this.bitmap;
        // Only a successful copy yields an image; any other result reports null.
        y1.h_2 image = copyResult == 0 ? new y1.h_2(bitmap) : null;
        callback.invoke(image);
    }
}
