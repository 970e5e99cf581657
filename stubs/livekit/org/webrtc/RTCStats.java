// Stand-in for the LiveKit Android SDK's WebRTC classes (livekit.org.webrtc): one stats entry.
package livekit.org.webrtc;

import java.util.Map;

public class RTCStats {
    private final String type;
    private final String id;
    private final Map<String, Object> members;

    public RTCStats(long timestampUs, String type, String id, Map<String, Object> members) {
        this.type = type;
        this.id = id;
        this.members = members;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public Map<String, Object> getMembers() {
        return members;
    }
}
