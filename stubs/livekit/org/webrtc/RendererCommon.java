// Stand-in for the LiveKit Android SDK's WebRTC classes (livekit.org.webrtc): renderer settings.
package livekit.org.webrtc;

public class RendererCommon {
    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }
}
