// Stand-in for the LiveKit Android SDK's WebRTC classes (livekit.org.webrtc), whose native library
// doesn't load under Robolectric: a receiver of video frames.
package livekit.org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
