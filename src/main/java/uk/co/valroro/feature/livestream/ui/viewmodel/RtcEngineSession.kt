/*
 * Wraps one Agora RtcEngine for a live stream. initialize reads the app id from configuration,
 * builds the engine with the saved audio mode and default 720p video, and registers two event
 * handlers: one tracks whether the channel is joined, and the shared RtcEvents handler feeds the
 * events flow. initialize must come before any other call, because until then, and after close,
 * engine is null and every engine call is skipped. joinChannel refreshes the encoder for the
 * current screen orientation before joining, and leaveChannel acts only once the join callback has
 * set joined. close leaves the channel, detaches the static audio callbacks, destroys the engine
 * and drops the context.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel

import android.content.Context
import android.content.res.Configuration
import io.agora.base.internal.ContextUtils
import io.agora.base.internal.voiceengine.WebRtcAudioRecord
import io.agora.base.internal.voiceengine.WebRtcAudioTrack
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.video.CameraCapturerConfiguration
import io.agora.rtc2.video.VideoEncoderConfiguration
import java.io.Closeable
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.rx2.await
import timber.log.Timber
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.livestream.ui.agora.RtcEvent
import uk.co.valroro.feature.livestream.ui.agora.RtcEvents
import uk.co.valroro.feature.livestream.ui.streamer.AudioMode
import uk.co.valroro.feature.livestream.ui.streamer.AudioModeExt.toAudioProfile
import uk.co.valroro.feature.livestream.ui.streamer.AudioModeExt.toAudioScenario

/**
 * Owns an Agora [RtcEngine] lifecycle: initialize, destroy, join/leave channel, expose events.
 */
class RtcEngineSession @Inject constructor(
    private val audioModeProvider: AudioMode.Provider,
    private val getConfiguration: GetConfiguration,
) : Closeable {

    /**
     * Null before initialize and after close; every public method goes through engine? or returns
     * early, so calls outside that window do nothing.
     */
    private var engine: RtcEngine? = null
    /**
     * Written only by the handler from createEngineEventHandler, on join success and on leave, so
     * it stays false after joinChannel until the engine reports back.
     */
    private var joined: Boolean = false
    private val rtcEvents = RtcEvents()
    /**
     * Held weakly so the session does not keep the Context alive; updateEncoderConfiguration
     * returns early once it has been cleared.
     */
    private var contextRef: WeakReference<Context>? = null

    /**
     * Fed by the rtcEvents handler that registerEngine attaches to the engine.
     */
    val events: SharedFlow<RtcEvent> = rtcEvents.events

    suspend fun initialize(context: Context): RtcEngine {
        // Fetched before the context is stored or the engine is built, so if the configuration
        // call fails, the session's state stays as it was.
        val appId = getAppId()
        contextRef = WeakReference(context)
        val eng = createEngine(context, appId)
        engine = eng
        registerEngine(eng)
        return eng
    }

    /**
     * role goes unchanged into ChannelMediaOptions; the mapping below only names it for the log,
     * so any other value is logged as UNKNOWN.
     */
    fun joinChannel(token: String, channelName: String, uid: Int, role: Int) {
        val roleStr = when (role) {
            Constants.CLIENT_ROLE_BROADCASTER -> "CLIENT_ROLE_BROADCASTER"
            Constants.CLIENT_ROLE_AUDIENCE -> "CLIENT_ROLE_AUDIENCE"
            else -> "UNKNOWN"
        }
        Timber.d("Joining channel as '$roleStr' with channelName: $channelName, uid: $uid")
        // Runs first so the encoder matches the orientation at join time, replacing the fixed
        // 1280x720 set in createEngine.
        updateEncoderConfiguration()
        engine?.joinChannel(token, channelName, uid, buildChannelMediaOptions(role))
    }

    fun leaveChannel() {
        // Skipped when no join callback has arrived yet, or after onLeaveChannel has reset the
        // flag.
        if (joined) {
            engine?.leaveChannel()
        }
    }

    fun restartPreview() {
        // Stops preview and local video, switches the camera twice so it ends up facing the same
        // way, then starts both again.
        engine?.let {
            it.stopPreview()
            it.enableLocalVideo(false)
            it.switchCamera()
            it.switchCamera()
            it.startPreview()
            it.enableLocalVideo(true)
        }
    }

    fun setLocalVideoEnabled(enabled: Boolean) {
        engine?.let {
            it.enableLocalVideo(enabled)
            if (enabled) {
                it.startPreview()
            } else {
                it.stopPreview()
            }
        } ?: return
        Timber.d("Camera is ${if (enabled) "enabled" else "disabled"}")
    }

    fun setCameraFront(front: Boolean) {
        val eng = engine ?: return
        val dir = if (front) {
            CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT
        } else {
            CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_REAR
        }
        Timber.d("Changed camera direction: $dir")
        eng.setCameraCapturerConfiguration(CameraCapturerConfiguration(dir))
    }

    fun setMicrophoneEnabled(enabled: Boolean) {
        Timber.d("Toggling microphone: $enabled")
        // Muting is the inverse of enabled: true unmutes the local audio stream and false mutes
        // it.
        engine?.muteLocalAudioStream(!enabled)
    }

    fun updateEncoderConfiguration() {
        val context = contextRef?.get() ?: return
        // Example: a portrait screen gets 540x960, and any other orientation gets 1280x720; both
        // run at 30 fps with adaptive orientation mode.
        val isPortrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val dimensions = if (isPortrait) {
            VideoEncoderConfiguration.VideoDimensions(540, 960)
        } else {
            VideoEncoderConfiguration.VD_1280x720
        }
        val orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
        val configuration = VideoEncoderConfiguration().apply {
            this.dimensions = dimensions
            this.orientationMode = orientationMode
            frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30.value
        }
        Timber.d("Updating encoder configuration. Dimension ${dimensions.width}x${dimensions.height} with orientation mode $orientationMode")
        engine?.setVideoEncoderConfiguration(configuration)
    }

    override fun close() {
        // Leaves first, while the engine still exists; the leave only goes out if joined is true.
        leaveChannel()
        rtcEvents.engine?.removeHandler(rtcEvents)
        // The audio route, error and sample callbacks are cleared on the static WebRtc classes
        // before the engine is destroyed.
        WebRtcAudioTrack.setTrackRouteCallback(null)
        WebRtcAudioRecord.setRecordRouteCallback(null)
        WebRtcAudioRecord.setErrorCallback(null)
        WebRtcAudioRecord.setOnAudioSamplesReady(null)
        ContextUtils.uninitialize()
        // Destroys the engine through the static call rather than the engine field, which is
        // nulled afterwards.
        RtcEngine.destroy()
        contextRef?.clear()
        engine = null
    }

    private fun buildChannelMediaOptions(role: Int): ChannelMediaOptions =
        ChannelMediaOptions().apply {
            // Live broadcasting with the low-latency audience level; the role passed in decides
            // whether this client publishes or only watches.
            channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
            clientRoleType = role
            audienceLatencyLevel = Constants.AUDIENCE_LATENCY_LEVEL_LOW_LATENCY
        }

    /**
     * Takes only the first configuration emission; a missing agoraAppId becomes an empty string
     * instead of an error.
     */
    private suspend fun getAppId(): String = getConfiguration()
        .take(1)
        .singleOrError()
        .await()
        .livestream.agoraAppId ?: ""

    private fun createEngine(context: Context, appId: String): RtcEngine {
        // The stored audio mode sets both the audio scenario in the config and the audio profile
        // after the engine is created.
        val audioMode = audioModeProvider.loadMode()
        val logConfig = RtcEngineConfig.LogConfig().apply {
            level = Constants.LogLevel.getValue(Constants.LogLevel.LOG_LEVEL_INFO)
            // The file name carries the day, so each calendar day writes its own log file in
            // cacheDir, capped at 2 * 1024 = 2048 KB.
            val timestamp = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
            filePath = context.cacheDir.toString() + "/agora-$timestamp.log"
            fileSizeInKB = 2 * 1024
        }
        val config = RtcEngineConfig().apply {
            mContext = context
            mAppId = appId
            mLogConfig = logConfig
            mAudioScenario = Constants.AudioScenario.getValue(audioMode.toAudioScenario())
        }
        val engine = RtcEngine.create(config)
        engine.setAINSMode(false, 0)
        engine.setVideoEncoderConfiguration(
            VideoEncoderConfiguration().apply {
                dimensions = VideoEncoderConfiguration.VD_1280x720
                frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30.value
            },
        )
        engine.setAudioProfile(audioMode.toAudioProfile())
        // This handler only tracks joined; registerEngine adds the rtcEvents handler separately
        // once the engine is returned.
        engine.addHandler(createEngineEventHandler())
        // Video is enabled last, after the encoder, audio profile and handler are set.
        engine.enableVideo()
        return engine
    }

    private fun createEngineEventHandler(): IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            joined = true
        }

        override fun onLeaveChannel(stats: RtcStats?) {
            super.onLeaveChannel(stats)
            joined = false
        }
    }

    private fun registerEngine(engine: RtcEngine) {
        // rtcEvents keeps the engine reference so that close can remove it as a handler.
        rtcEvents.engine = engine
        engine.addHandler(rtcEvents)
    }
}
