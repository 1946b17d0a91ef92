// Stands in for the Agora RTC SDK (io.agora.rtc2), which needs a device and renderer; only the members the app calls.
package io.agora.rtc2;

import io.agora.rtc2.video.CameraCapturerConfiguration;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** No media is captured or sent; joinChannel/leaveChannel report through the registered handlers. */
public class RtcEngine {
    private static RtcEngine instance;
    private final List<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();
    private boolean inChannel;

    protected RtcEngine() {}

    public static synchronized RtcEngine create(RtcEngineConfig config) {
        if (instance == null) instance = new RtcEngine();
        return instance;
    }

    public static synchronized void destroy() { instance = null; }

    /**
     * The SDK returns a text describing the error; this stub gives only "error" followed by the
     * code.
     */
    public static String getErrorDescription(int error) { return "error " + error; }

    public boolean addHandler(IRtcEngineEventHandler handler) { return handlers.add(handler); }

    public boolean removeHandler(IRtcEngineEventHandler handler) { return handlers.remove(handler); }

    public int joinChannel(String token, String channelName, int uid, ChannelMediaOptions options) {
        inChannel = true;
        // Handlers hear of the join at once, on the calling thread and with elapsed 0, whereas the
        // SDK reports it later on its own callback thread.
        for (IRtcEngineEventHandler h : handlers) h.onJoinChannelSuccess(channelName, uid, 0);
        return 0;
    }

    public int leaveChannel() {
        if (inChannel) {
            inChannel = false;
            IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            for (IRtcEngineEventHandler h : handlers) h.onLeaveChannel(stats);
        }
        return 0;
    }

    public int startPreview() { return 0; }
    public int stopPreview() { return 0; }
    public int enableLocalVideo(boolean enabled) { return 0; }
    public int switchCamera() { return 0; }
    public int setCameraCapturerConfiguration(CameraCapturerConfiguration config) { return 0; }
    public int muteLocalAudioStream(boolean muted) { return 0; }
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) { return 0; }
    public int setAINSMode(boolean enabled, int mode) { return 0; }
    public int setAudioProfile(int profile) { return 0; }
    public int enableVideo() { return 0; }
    public int setupLocalVideo(VideoCanvas canvas) { return 0; }
    public int setupRemoteVideo(VideoCanvas canvas) { return 0; }
}
