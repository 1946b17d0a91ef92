/*
 * Models the video streams of an Agora live session, either the local host or a remote host, as
 * values a Compose UI can hold. Each subtype builds a full-size TextureView and binds it to the
 * RtcEngine as a video canvas for its uid. applyVisibility is then applied to that view to hide it
 * while video is stopped. equals and hashCode compare only plain fields, so streams holding
 * different engine or lambda instances can still be equal.
 */
package uk.co.valroro.feature.livestream.ui.compose

import android.content.Context
import android.view.TextureView
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Immutable

import io.agora.rtc2.Constants.REMOTE_VIDEO_STATE_STARTING
import io.agora.rtc2.Constants.REMOTE_VIDEO_STATE_STOPPED
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.VideoCanvas

import uk.co.valroro.feature.livestream.domain.Participant
import uk.co.valroro.feature.livestream.ui.agora.PrettyPrintConstants

sealed class Stream {
    abstract val uid: Int
    /**
     * An Agora remote video state constant; only REMOTE_VIDEO_STATE_STOPPED is tested here, and
     * other classes may also supply a reason code.
     */
    abstract val videoState: Int
    abstract val participant: Participant?
    abstract val streamerName: String

    /**
     * Creates the view that renders this stream.
     */
    abstract fun createView(context: Context): View
    
    /**
     * Shows the view unless the stream's video is stopped.
     */
    open fun applyVisibility(view: View) {
        // Every state except STOPPED, including STARTING, shows the view; GONE also drops it from
        // layout space.
        view.visibility = if (videoState != REMOTE_VIDEO_STATE_STOPPED) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * videoState defaults to STARTING, so a new local stream is visible under applyVisibility.
     */
    @Immutable
    data class LocalHost(
        override val uid: Int,
        override val videoState: Int = REMOTE_VIDEO_STATE_STARTING,
        override val streamerName: String,
        private val rtcEngine: RtcEngine,
        private val onSetupLocalVideo: () -> Unit = {},
    ) : Stream() {

        // The local host has no Participant, so streamerName is passed in directly.
        override val participant: Participant?
            get() = null

        override fun createView(context: Context): View {
            return TextureView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                id = View.generateViewId()
                // Binds this view as the local preview in RENDER_MODE_HIDDEN, which fills the view
                // and crops the frame where aspect ratios differ.
                rtcEngine.setupLocalVideo(
                    VideoCanvas(
                        this,
                        VideoCanvas.RENDER_MODE_HIDDEN,
                        uid
                    )
                )

                // Runs once per created view, only after the canvas has been bound.
                onSetupLocalVideo()
            }
        }

        // The engine and the setup callback take no part in equality.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as LocalHost
            if (uid != other.uid) return false
            if (videoState != other.videoState) return false
            if (streamerName != other.streamerName) return false
            return true
        }

        override fun hashCode(): Int {
            var result = uid
            // Combines the same three fields that equals compares, so equal LocalHosts always hash
            // alike.
            result = 31 * result + videoState
            result = 31 * result + streamerName.hashCode()
            return result
        }

        override fun toString(): String {
            return "LocalHost(uid=$uid, videoState=${PrettyPrintConstants.getRemoteVideoStateName(videoState)}, streamerName=$streamerName)"
        }
    }

    /**
     * videoState defaults to STOPPED, so a new remote stream stays hidden until a started state is
     * supplied.
     */
    @Immutable
    data class RemoteHost(
        override val uid: Int,
        private val rtcEngine: RtcEngine,
        override val videoState: Int = REMOTE_VIDEO_STATE_STOPPED,
        val screencast: Boolean = false,
        val reasonCode: Int = 0,
        val fit: Boolean = true,
        private val participantProvider: () -> Participant
    ) : Stream() {
        /**
         * The provider is called once, at construction, and its result is stored. Because
         * participant is not compared in equals, two RemoteHosts with different participants can
         * be equal.
         */
        override val participant: Participant? = participantProvider()
        
        /**
         * Falls back to an empty string when participant is null.
         */
        override val streamerName: String
            get() = participant?.name ?: ""

        override fun createView(context: Context): View {
            return TextureView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                id = View.generateViewId()
                // fit true picks RENDER_MODE_FIT, which shows the whole frame with bars; false
                // picks RENDER_MODE_HIDDEN, which crops the frame to fill the view.
                val renderMode = if (fit) VideoCanvas.RENDER_MODE_FIT else VideoCanvas.RENDER_MODE_HIDDEN
                rtcEngine.setupRemoteVideo(
                    VideoCanvas(
                        this,
                        renderMode,
                        this@RemoteHost.uid
                    )
                )
            }
        }

        /**
         * Rebinds the remote canvas on each call, so a changed fit takes effect on an existing
         * view without creating it again.
         */
        override fun applyVisibility(view: View) {
            super.applyVisibility(view)
            // All remote streams should have TextureView, but we'll be defensive
            val textureView = view as? TextureView
            if (textureView != null) {
                // Update render mode based on fit property
                val renderMode = if (fit) VideoCanvas.RENDER_MODE_FIT else VideoCanvas.RENDER_MODE_HIDDEN
                // This runs even when the view has just been set to GONE.
                rtcEngine.setupRemoteVideo(
                    VideoCanvas(
                        textureView,
                        renderMode,
                        uid
                    )
                )
            }
        }

        // The engine and the participant provider take no part in equality.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as RemoteHost
            if (uid != other.uid) return false
            if (videoState != other.videoState) return false
            if (screencast != other.screencast) return false
            if (reasonCode != other.reasonCode) return false
            // streamerName and participant are left out, matching hashCode.
            return fit == other.fit
        }

        override fun hashCode(): Int {
            var result = uid
            result = 31 * result + videoState
            result = 31 * result + screencast.hashCode()
            result = 31 * result + reasonCode
            result = 31 * result + fit.hashCode()
            return result
        }

        override fun toString(): String {
            // Prints state and reason as names from PrettyPrintConstants rather than as raw
            // integers.
            return "RemoteHost(uid=$uid, isScreencast=$screencast, fit=$fit, streamerName=$streamerName, videoState=${PrettyPrintConstants.getRemoteVideoStateName(videoState)}, reason=${PrettyPrintConstants.getRemoteVideoStateReason(reasonCode)})"
        }
    }
}
