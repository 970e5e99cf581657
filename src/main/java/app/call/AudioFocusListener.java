package app.call;

/**
 * Audio focus listener that ignores every focus change.
 */
public final class AudioFocusListener implements android.media.AudioManager.OnAudioFocusChangeListener {
    /**
     * No focus change, whether gain, loss or duck, leads to any action.
     */
    @Override public final void onAudioFocusChange(int focusChange) {}
}
