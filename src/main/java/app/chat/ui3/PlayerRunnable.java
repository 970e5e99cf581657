/*
 * Runnable that performs one of five operations on an AudioPlayerController, chosen by mode. Mode
 * 0 stops and clears the player, then resets the URL, title, seek target, playing flag, position,
 * duration and index. Mode 1 moves to the next playback speed. Mode 2 pauses if the player is
 * playing and always clears the playing flag. Mode 3 samples the position during playback, and
 * also the duration while the stored duration is not positive. Any other mode toggles between play
 * and pause when a URL is loaded.
 */
package app.chat.ui3;

import app.jobs.AudioPlayer;
import kotlin.ResultKt;

import media.PlaybackParameters;

import playback.PlayerImpl;

import runtime.FloatState;

public final class PlayerRunnable implements Runnable {
    public final int mode;
    public final AudioPlayerController holder;

    @Override
    public final void run() {
        final AudioPlayerController holder = this.holder;
        switch (mode) {
            case 0:
                // Each player call is wrapped on its own, so a throw from stop still lets
                // clearMediaItems and the state reset run; the throwable is handed to ResultKt.d.
                try {
                    holder.player.stop();
                } catch (Throwable th) {
                    ResultKt.d(th);
                }
                try {
                    holder.player.clearMediaItems();
                } catch (Throwable th2) {
                    ResultKt.d(th2);
                }
                holder.currentUrl.setValue(null);
                holder.currentTitle.setValue(null);
                holder.seekTarget.setValue(null);
                holder.playing.setValue(Boolean.FALSE);
                holder.setPosition(0L);
                holder.setDuration(0L);
                // -1 is an index that onPlaybackStateChanged treats as having no next entry.
                holder.currentIndex = -1;
                break;
            case 1:
                // Cycle playback speed 1.0 -> 1.5 -> 2.0 -> 1.0
                final FloatState speedState = holder.speed;
                final FloatState speedState2 = holder.speed;
                final float k = speedState.getFloatValue();
                // Any speed other than exactly 1.0 or 1.5 maps to 1.0; for example, 1.25 becomes
                // 1.0, since the comparisons use exact float equality.
                speedState2.setFloatValue(k != 1.0f ? k == 1.5f ? 2.0f : 1.0f : 1.5f);
                final PlayerImpl player = holder.player;
                final float k2 = speedState2.getFloatValue();
                player.verifyApplicationThread();
                final PlaybackParameters parameters = player.playbackInfo.playbackParameters;
                // The new speed is applied with the current pitch carried over unchanged, so only
                // the rate changes.
                player.setPlaybackParameters(new PlaybackParameters(k2, parameters.pitch));
                break;
            case 2:
                final AudioPlayer audioPlayer = holder.player;
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }
                // playing is set to false even when the player was not playing, so the flag ends
                // false in every case.
                holder.playing.setValue(Boolean.FALSE);
                break;
            case 3:
                final AudioPlayer audioPlayer2 = holder.player;
                final PlayerImpl player2 = holder.player;
                if (audioPlayer2.isPlaying()) {
                    long a1 = player2.getCurrentPosition();
                    // Negative positions and durations are stored as 0; for example, a reported
                    // position of -1 becomes 0.
                    if (a1 < 0) {
                        a1 = 0;
                    }
                    holder.setPosition(a1);
                    // The duration is read only while the stored value is zero or less; once a
                    // positive duration is recorded, this branch stops re-reading it.
                    if (holder.durationMs.getLongValue() <= 0) {
                        long f1 = player2.getDuration();
                        if (f1 < 0) {
                            f1 = 0;
                        }
                        holder.setDuration(f1);
                    }
                }
                break;
            default:
                final PlayerImpl player3 = holder.player;
                // When no URL is loaded, this branch does nothing.
                if (holder.getCurrentUrl() != null) {
                    if (player3.isPlaying()) {
                        player3.pause();
                    } else {
                        // State 4 is the value that PlayerEventListener treats as ended, so a
                        // finished item is moved back to 0 before play is requested again.
                        if (player3.getPlaybackState() == 4) {
                            player3.seekToCurrentItem(0L, 5);
                        }
                        player3.setPlayWhenReady(true);
                    }
                }
                break;
        }
    }

    public PlayerRunnable(final AudioPlayerController holder, final int mode) {
        this.mode = mode;
        this.holder = holder;
    }
}
