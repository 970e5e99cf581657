/*
 * Frame cryptor observer that forwards each state change, together with the captured E2EE manager,
 * room, publication and participant, to one of two static E2EEManager handlers selected by
 * $r8$classId.
 */
package app.livekit.crypto;

import io.livekit.android.e2ee.E2EEManager;
import io.livekit.android.room.Room;
import io.livekit.android.room.participant.LocalParticipant;
import io.livekit.android.room.participant.Participant;
import io.livekit.android.room.participant.RemoteParticipant;
import io.livekit.android.room.track.TrackPublication;
import livekit.org.webrtc.FrameCryptor;

public final class FrameCryptorObserver implements FrameCryptor.Observer {
    public final Participant $participant;
    public final TrackPublication $publication;
    public final Room $room;
    public final E2EEManager $this_attachObserversToTrackCryptor;
    /**
     * 0 treats the participant as local and calls a; any other value treats it as remote and calls
     * b.
     */
    public final int $r8$classId;

    public FrameCryptorObserver(E2EEManager e2EEManager, Room room, TrackPublication trackPublication, Participant participant, int i) {
        this.$r8$classId = i;
        this.$this_attachObserversToTrackCryptor = e2EEManager;
        this.$room = room;
        this.$publication = trackPublication;
        this.$participant = participant;
    }

    @Override // livekit.org.webrtc.FrameCryptor.Observer
    public final void onFrameCryptionStateChanged(String str, FrameCryptor.FrameCryptionState frameCryptionState) {
        switch (this.$r8$classId) {
            case 0:
                // The cast throws ClassCastException if the captured participant is not a
                // LocalParticipant; the remote branch below has the same rule for
                // RemoteParticipant.
                E2EEManager.a(this.$this_attachObserversToTrackCryptor, this.$room, this.$publication, (LocalParticipant) this.$participant, str, frameCryptionState);
                break;
            default:
                E2EEManager.b(this.$this_attachObserversToTrackCryptor, this.$room, this.$publication, (RemoteParticipant) this.$participant, str, frameCryptionState);
                break;
        }
    }
}
