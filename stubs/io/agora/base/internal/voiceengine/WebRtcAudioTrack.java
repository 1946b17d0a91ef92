// Stands in for the Agora RTC SDK (io.agora.base), which needs a device; only the members the app calls.
package io.agora.base.internal.voiceengine;

public class WebRtcAudioTrack {
    public interface TrackRouteCallback {}

    public static void setTrackRouteCallback(TrackRouteCallback callback) {}
}
