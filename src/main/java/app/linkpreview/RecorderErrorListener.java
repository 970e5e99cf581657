/*
 * Logs MediaRecorder errors with their what and extra codes as a warning and takes no other
 * action, so the recording is not stopped here.
 */
package app.linkpreview;

import android.media.MediaRecorder;
import android.util.Log;

public final class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    @Override
    public final void onError(MediaRecorder mediaRecorder, int what, int extra) {
        Log.w("VideoNoteCapture", "MediaRecorder error (CAMERA) what=" + what + " extra=" + extra);
    }
}
