// Stand-in for the LiveKit Android SDK's WebRTC classes (livekit.org.webrtc): receives a stats report.
package livekit.org.webrtc;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
