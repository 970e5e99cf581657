// Stand-in for the LiveKit Android SDK's WebRTC classes (livekit.org.webrtc): a video frame; none is
// ever made, as there is no media.
package livekit.org.webrtc;

public class VideoFrame {}
