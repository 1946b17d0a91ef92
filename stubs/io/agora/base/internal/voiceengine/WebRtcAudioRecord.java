// Stands in for the Agora RTC SDK (io.agora.base), which needs a device; only the members the app calls.
package io.agora.base.internal.voiceengine;

public class WebRtcAudioRecord {
    public interface RecordRouteCallback {}
    public interface ErrorCallback {}
    public interface AudioSamplesReadyCallback {}

    public static void setRecordRouteCallback(RecordRouteCallback callback) {}
    public static void setErrorCallback(ErrorCallback callback) {}
    public static void setOnAudioSamplesReady(AudioSamplesReadyCallback callback) {}
}
