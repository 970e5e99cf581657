/*
 * Static factories that build a MediaRecorder for a given Context and a ContentInfo.Builder from a
 * clip and source value, so callers create both platform objects in one place.
 */
package app.attachment2;

import android.content.ClipData;
import android.content.Context;
import android.media.MediaRecorder;
import android.view.ContentInfo;

public abstract class MediaFactory {
    public static MediaRecorder createMediaRecorder(Context context) {
        return new MediaRecorder(context);
    }

    public static ContentInfo.Builder createContentInfoBuilder(ClipData contentClip, int source) {
        return new ContentInfo.Builder(contentClip, source);
    }
}
