/*
 * Reacts to MediaRecorder info events for a video note recording and fires the recorder's callback
 * only when the max-duration event arrives late enough in the recording.
 */
package app.linkpreview;

import android.media.MediaRecorder;
import android.util.Log;

import app.chat2.MultiActionFunction0;

public final class MaxDurationListener implements MediaRecorder.OnInfoListener {
    public final VideoNoteRecorder capture;

    public MaxDurationListener(VideoNoteRecorder videoNoteRecorder) {
        this.capture = videoNoteRecorder;
    }

    @Override
    public final void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        long currentTimeMillis;
        // MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
        if (what == 800) {
            VideoNoteRecorder videoNoteRecorder = this.capture;
            // A start time of zero or less counts as 0 ms elapsed, which is below the threshold,
            // so such an event is only logged.
            if (videoNoteRecorder.recordingStartedAt > 0) {
                currentTimeMillis = System.currentTimeMillis() - videoNoteRecorder.recordingStartedAt;
            } else {
                currentTimeMillis = 0;
            }
            // At 58500 ms or more the callback runs if one is set; an earlier report, such as one
            // at 30000 ms, is logged with its elapsed time and dropped.
            if (currentTimeMillis >= 58500) {
                MultiActionFunction0 multiActionFunction0 = videoNoteRecorder.callback;
                if (multiActionFunction0 != null) {
                    multiActionFunction0.invoke();
                    return;
                }
                return;
            }
            StringBuilder sb2 = new StringBuilder("Ignoring early MAX_DURATION_REACHED at ");
            sb2.append(currentTimeMillis);
            sb2.append("ms");
            Log.w("VideoNoteCapture", sb2.toString());
        }
    }
}
