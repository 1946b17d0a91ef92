// Stands in for the Agora RTC SDK (io.agora.rtc2), which needs a device and renderer; only the members the app calls.
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public static class LogConfig {
        public int level;
        public String filePath;
        public int fileSizeInKB;
    }

    public Context mContext;
    public String mAppId;
    public LogConfig mLogConfig;
    public int mAudioScenario;
}
