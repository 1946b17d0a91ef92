/*
 * Turns integer codes reported by the RTC engine into readable constant names for logs and
 * messages. Each function builds a small Int-to-String map on every call and looks the argument up
 * in it, so nothing is shared between calls and no call order matters. Codes missing from a map
 * fall back to fixed "Unknown state" or "Unknown reason" text. Error codes are the exception: they
 * fall back to the number itself.
 */
package uk.co.valroro.feature.livestream.ui.agora

object PrettyPrintConstants {

    /**
     * Accepts only 1 through 5 and has no entry for 0, so getConnectionStateName(0) returns
     * "Unknown state" while getConnectionStateName(3) returns "CONNECTION_STATE_CONNECTED".
     */
    fun getConnectionStateName(state: Int) : String {
        val stateMap = mapOf(
            1 to "CONNECTION_STATE_DISCONNECTED",
            2 to "CONNECTION_STATE_CONNECTING",
            3 to "CONNECTION_STATE_CONNECTED",
            4 to "CONNECTION_STATE_RECONNECTING",
            5 to "CONNECTION_STATE_FAILED"
        )
        // The Elvis fallback covers every absent key, including negative values, so the function
        // never returns null or throws.
        return stateMap[state]?: "Unknown state"
    }

    /**
     * Covers the contiguous range 0 through 20; for example 9 gives
     * "CONNECTION_CHANGED_TOKEN_EXPIRED" and 21 gives "Unknown reason".
     */
    fun getConnectionChangedReason(reason: Int) : String {
        val reasonMap = mapOf(
            0  to "CONNECTION_CHANGED_CONNECTING",
            1  to "CONNECTION_CHANGED_JOIN_SUCCESS",
            2  to "CONNECTION_CHANGED_INTERRUPTED",
            3  to "CONNECTION_CHANGED_BANNED_BY_SERVER",
            4  to "CONNECTION_CHANGED_JOIN_FAILED",
            5  to "CONNECTION_CHANGED_LEAVE_CHANNEL",
            6  to "CONNECTION_CHANGED_INVALID_APP_ID",
            7  to "CONNECTION_CHANGED_INVALID_CHANNEL_NAME",
            8  to "CONNECTION_CHANGED_INVALID_TOKEN",
            9  to "CONNECTION_CHANGED_TOKEN_EXPIRED",
            10 to "CONNECTION_CHANGED_REJECTED_BY_SERVER",
            11 to "CONNECTION_CHANGED_SETTING_PROXY_SERVER",
            12 to "CONNECTION_CHANGED_RENEW_TOKEN",
            13 to "CONNECTION_CHANGED_CLIENT_IP_ADDRESS_CHANGED",
            14 to "CONNECTION_CHANGED_KEEP_ALIVE_TIMEOUT",
            15 to "CONNECTION_CHANGED_REJOIN_SUCCESS",
            16 to "CONNECTION_CHANGED_LOST",
            17 to "CONNECTION_CHANGED_ECHO_TEST",
            18 to "CONNECTION_CHANGED_CLIENT_IP_ADDRESS_CHANGED_BY_USER",
            19 to "CONNECTION_CHANGED_SAME_UID_LOGIN",
            20 to "CONNECTION_CHANGED_TOO_MANY_BROADCASTERS"
        )
        return reasonMap[reason]?: "Unknown reason"
    }

    /**
     * The keys are sparse: 8, 15 and 16 are skipped in the low range, and larger codes sit in
     * groups at 101 to 134, 1001 to 1013 and 1501, so a gap value such as 8 misses the map.
     */
    fun getErrorCodeName(errorCode: Int) : String {
        val errorMap = mapOf(
            1  to "ERR_FAILED",
            2  to "ERR_INVALID_ARGUMENT",
            3  to "ERR_NOT_READY",
            4  to "ERR_NOT_SUPPORTED",
            5  to "ERR_REFUSED",
            6  to "ERR_BUFFER_TOO_SMALL",
            7  to "ERR_NOT_INITIALIZED",
            9  to "ERR_NO_PERMISSION",
            10 to "ERR_TIMEDOUT",
            11 to "ERR_CANCELED",
            12 to "ERR_TOO_OFTEN",
            13 to "ERR_BIND_SOCKET",
            14 to "ERR_NET_DOWN",
            17 to "ERR_JOIN_CHANNEL_REJECTED",
            18 to "ERR_LEAVE_CHANNEL_REJECTED",
            19 to "ERR_ALREADY_IN_USE",
            101 to "ERR_INVALID_APP_ID",
            102 to "ERR_INVALID_CHANNEL_NAME",
            103 to "ERR_NO_SERVER_RESOURCES",
            109 to "ERR_TOKEN_EXPIRED",
            110 to "ERR_INVALID_TOKEN",
            111 to "ERR_CONNECTION_INTERRUPTED",
            112 to "ERR_CONNECTION_LOST",
            113 to "ERR_NOT_IN_CHANNEL",
            114 to "ERR_SIZE_TOO_LARGE",
            115 to "ERR_BITRATE_LIMIT",
            116 to "ERR_TOO_MANY_DATA_STREAMS",
            120 to "ERR_DECRYPTION_FAILED",
            123 to "ERR_CLIENT_IS_BANNED_BY_SERVER",
            134 to "ERR_INVALID_USER_ACCOUNT",
            1001 to "ERR_LOAD_MEDIA_ENGINE",
            1005 to "ERR_ADM_GENERAL_ERROR",
            1008 to "ERR_ADM_INIT_PLAYOUT",
            1009 to "ERR_ADM_START_PLAYOUT",
            1010 to "ERR_ADM_STOP_PLAYOUT",
            1011 to "ERR_ADM_INIT_RECORDING",
            1012 to "ERR_ADM_START_RECORDING",
            1013 to "ERR_ADM_STOP_RECORDING",
            1501 to "ERR_VDM_CAMERA_NOT_AUTHORIZED"
        )
        // Unlike the other functions, an unmapped code comes back as its own decimal text, so
        // getErrorCodeName(8) yields "8" and getErrorCodeName(-1) yields "-1", which keeps the raw
        // value visible.
        return errorMap[errorCode]?: "$errorCode"
    }

    /**
     * Starts at 0, unlike the connection-state map; 3 maps to "PUB_STATE_PUBLISHED" and 4 or above
     * gives "Unknown state".
     */
    fun getPublishStateName(state: Int) : String {
        val stateMap = mapOf(
            0 to "PUB_STATE_IDLE",
            1 to "PUB_STATE_NO_PUBLISHED",
            2 to "PUB_STATE_PUBLISHING",
            3 to "PUB_STATE_PUBLISHED"
        )
        return stateMap[state]?: "Unknown state"
    }

    /**
     * Keys run 0 through 4, so getRemoteVideoStateName(2) returns "REMOTE_VIDEO_STATE_DECODING".
     */
    fun getRemoteVideoStateName(state: Int) : String {
        val stateMap = mapOf(
            0 to "REMOTE_VIDEO_STATE_STOPPED",
            1 to "REMOTE_VIDEO_STATE_STARTING",
            2 to "REMOTE_VIDEO_STATE_DECODING",
            3 to "REMOTE_VIDEO_STATE_FROZEN",
            4 to "REMOTE_VIDEO_STATE_FAILED"
        )
        return stateMap[state]?: "Unknown state"
    }

    /**
     * Keys 10 and 11 are absent between 9 and 12, so getRemoteVideoStateReason(10) falls through
     * to "Unknown reason" like any other unmapped value.
     */
    fun getRemoteVideoStateReason(reason: Int) : String {
        val reasonMap = mapOf(
            0  to "REMOTE_VIDEO_STATE_REASON_INTERNAL",
            1  to "REMOTE_VIDEO_STATE_REASON_NETWORK_CONGESTION",
            2  to "REMOTE_VIDEO_STATE_REASON_NETWORK_RECOVERY",
            3  to "REMOTE_VIDEO_STATE_REASON_LOCAL_MUTED",
            4  to "REMOTE_VIDEO_STATE_REASON_LOCAL_UNMUTED",
            5  to "REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED",
            6  to "REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED",
            7  to "REMOTE_VIDEO_STATE_REASON_REMOTE_OFFLINE",
            8  to "REMOTE_VIDEO_STATE_REASON_AUDIO_FALLBACK",
            9  to "REMOTE_VIDEO_STATE_REASON_AUDIO_FALLBACK_RECOVERY",
            12 to "REMOTE_VIDEO_STATE_REASON_SDK_IN_BACKGROUND",
            13 to "REMOTE_VIDEO_STATE_REASON_CODEC_NOT_SUPPORT"
            )
        return reasonMap[reason]?: "Unknown reason"
    }

}
