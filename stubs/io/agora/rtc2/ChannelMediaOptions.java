// Stands in for the Agora RTC SDK (io.agora.rtc2), which needs a device and renderer; only the members the app calls.
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Integer channelProfile;
    public Integer clientRoleType;
    public Integer audienceLatencyLevel;
}
