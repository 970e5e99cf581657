/*
 * Forwards Media3 player events into an AudioPlayerController's observable state. Only
 * onIsPlayingChanged and onPlaybackStateChanged have bodies; every other callback is empty.
 * Playing changes are mirrored into holder.playing. On the ready state, the player's duration is
 * stored, clamped at zero. On the ended state, the listener either loads the next playlist entry
 * using the current title and seek target, or stops and rewinds the stored position to 0.
 */
package app.chat.ui3;


import java.util.List;

import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import androidx.media3.common.text.CueGroup;

public final class PlayerEventListener implements Player.Listener {
    /**
     * The controller whose playing, position, duration, playlist, index and seek-target state
     * these callbacks read and write.
     */
    public final AudioPlayerController holder;
    @Override public final void onRepeatModeChanged(int i) {
    }

    @Override public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override public final void onTracksChanged(Tracks tracks) {
    }

    @Override public final void onIsLoadingChanged(boolean z) {
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        // Every change, true or false, is copied into playing without consulting the controller's
        // other state.
        this.holder.playing.setValue(Boolean.valueOf(z));
    }

    @Override public final void onSkipSilenceEnabledChanged(boolean z) {
    }

    @Override public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        AudioPlayerController audioPlayerController = this.holder;
        // Player.STATE_READY is 3 and Player.STATE_ENDED is 4; any other state, such as idle or
        // buffering, returns without touching the controller.
        if (i != 3) {
            if (i != 4) {
                return;
            }
            // Playback ended: continue with the next playlist entry if there is one
            final int currentIndex = audioPlayerController.currentIndex;
            // Worked example: with a 3-entry playlist, getLastIndex is 2, so index 0 or 1 loads
            // entry index + 1 and index 2 stops. An empty playlist gives -1, so every index stops,
            // as does an index of -1.
            if (currentIndex < 0 || currentIndex >= kotlin.collections.CollectionsKt.getLastIndex(audioPlayerController.playlist)) {
                // Stopping clears playing and sets the position to 0, but leaves the URL, title
                // and duration as they were.
                audioPlayerController.playing.setValue(Boolean.FALSE);
                audioPlayerController.setPosition(0L);
                return;
            } else {
                String str = (String) audioPlayerController.playlist.get(currentIndex + 1);
                String title = (String) audioPlayerController.currentTitle.getValue();
                // The next entry inherits the current title and the stored seek target, which may
                // be null; this callback does not change currentIndex itself.
                audioPlayerController.load(str, (Long) audioPlayerController.seekTarget.getValue(), title);
                return;
            }
        }
        // Reached only for the ready state. Any negative duration reported by the player is stored
        // as 0.
        long duration = audioPlayerController.player.getDuration();
        if (duration < 0) {
            duration = 0;
        }
        audioPlayerController.setDuration(duration);
    }

    @Override public final void onDeviceVolumeChanged(int i, boolean z) {
    }

    @Override public final void onMediaItemTransition(MediaItem mediaEntry, int i) {
    }

    @Override public final void onAvailableCommandsChanged(Player.Commands playerCommands) {
    }

    @Override public final void onAudioSessionIdChanged(int i) {
    }

    @Override public final void onSurfaceSizeChanged(int i, int i2) {
    }

    @Override public final void onMetadata(Metadata metadata) {
    }

    @Override public final void onPlayerErrorChanged(PlaybackException playbackException) {
    }

    @Override public final void onPlayerError(PlaybackException playbackException) {
    }

    @Override public final void onPlayWhenReadyChanged(boolean z, int i) {
    }

    @Override public final void onCues(CueGroup cueGroup) {
    }

    @Override public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    @Override public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int i) {
    }

    @Override public final void onRenderedFirstFrame() {
    }

    @Override public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override public final void onCues(List list) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean z) {
    }

    public PlayerEventListener(final AudioPlayerController holder) {
        this.holder = holder;
    }
}
