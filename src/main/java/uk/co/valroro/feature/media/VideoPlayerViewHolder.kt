package uk.co.valroro.feature.media

import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import uk.co.valroro.disciple.R
import uk.co.valroro.feature.video.domain.VideoRepository

/**
 * A list row that plays one video (item_video_player). loadVideo resolves the video's location
 * through VideoRepository; the player exists only between play() and stop(), and stop() keeps the
 * position so a later play() goes on from there. configure is applied to the PlayerView once.
 */
class VideoPlayerViewHolder(
    view: View,
    private val disposables: CompositeDisposable,
    private val videoRepository: VideoRepository,
    configure: PlayerView.() -> Unit = {},
) : RecyclerView.ViewHolder(view) {

    private val playerView: PlayerView = view.findViewById(R.id.video_player_view)

    private var videoId: String? = null
    private var videoUrl: String? = null
    private var positionMs = 0L
    private var playRequested = false
    private var player: ExoPlayer? = null
    private var urlRequest: Disposable? = null

    init {
        playerView.configure()
    }

    /**
     * Loading the video already shown does nothing; another id drops the old video and its
     * position.
     */
    fun loadVideo(videoId: String) {
        if (videoId == this.videoId) return
        releasePlayer()
        this.videoId = videoId
        videoUrl = null
        positionMs = 0L
        urlRequest?.let(disposables::remove)
        urlRequest = videoRepository.fetchVideoUrl(videoId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { urlRequest?.let(disposables::delete) }
            .subscribe({ onUrlResolved(this, videoId, it.url) }, { onPlaybackError(this, videoId, it) })
            .also(disposables::add)
    }

    /**
     * Starts at once when the location is known, else as soon as loadVideo resolves it.
     */
    fun play() {
        playRequested = true
        val url = videoUrl ?: return
        val exoPlayer = player ?: ExoPlayer.Builder(itemView.context).build().also {
            player = it
            it.setMediaItem(MediaItem.fromUri(url))
            onPlayerCreated(positionMs, this, it)
        }
        exoPlayer.playWhenReady = true
    }

    /**
     * Releases the player, keeping the position reached.
     */
    fun stop() {
        playRequested = false
        releasePlayer()
    }

    private fun releasePlayer() {
        player?.let {
            positionMs = it.currentPosition
            it.release()
        }
        player = null
        playerView.player = null
    }

    companion object {

        /**
         * A location that arrives after the row moved on to another video is dropped.
         */
        @JvmStatic
        fun onUrlResolved(holder: VideoPlayerViewHolder, videoId: String, url: String) {
            if (holder.videoId != videoId) return
            holder.videoUrl = url
            if (holder.playRequested) holder.play()
        }

        @JvmStatic
        fun onPlayerCreated(positionMs: Long, holder: VideoPlayerViewHolder, player: ExoPlayer) {
            holder.playerView.player = player
            player.seekTo(positionMs)
            player.prepare()
        }

        @JvmStatic
        fun onPlaybackError(holder: VideoPlayerViewHolder, videoId: String, error: Throwable) {
            Timber.e(error, "Failed to load video $videoId", *arrayOf())
        }
    }
}
