package uk.co.valroro.feature.post.ui.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import dagger.hilt.android.AndroidEntryPoint

/**
 * Full-screen player for one video. The navigation graph instantiates [EntryPoint], which adds
 * the Hilt injection on top of this screen.
 */
open class PostVideoPlayerFragment : Fragment() {

    private val viewModel: PostVideoPlayerViewModel by viewModels()

    private var playerView: PlayerView? = null
    private var player: ExoPlayer? = null
    private var startTracked = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = PlayerView(inflater.context)
        view.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        playerView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.playbackState.observe(viewLifecycleOwner) { result ->
            result.getOrNull()?.let(::applyPlaybackState)
        }
    }

    private fun applyPlaybackState(state: PostVideoPlayerViewModel.PlaybackState) {
        val exoPlayer = player ?: ExoPlayer.Builder(requireContext()).build().also { created ->
            created.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_READY && !startTracked) {
                        startTracked = true
                        viewModel.trackVideoStart()
                    } else if (playbackState == Player.STATE_ENDED) {
                        viewModel.trackVideoFinish()
                    }
                }
            })
            player = created
            playerView?.player = created
        }
        // The same uri is only repositioned, so a saved seek position does not restart loading.
        if (exoPlayer.currentMediaItem?.localConfiguration?.uri?.toString() != state.uri) {
            exoPlayer.setMediaItem(MediaItem.fromUri(state.uri))
            exoPlayer.prepare()
        }
        state.positionMs?.let { exoPlayer.seekTo(it) }
        exoPlayer.playWhenReady = true
    }

    override fun onPause() {
        super.onPause()
        player?.let {
            viewModel.saveSeekPosition(it)
            it.pause()
        }
    }

    override fun onDestroyView() {
        player?.let {
            // Leaving before the end counts as an abort at the current position.
            if (it.playbackState != Player.STATE_ENDED && startTracked) {
                viewModel.trackVideoAbort(it.currentPosition)
            }
            it.release()
        }
        player = null
        playerView?.player = null
        playerView = null
        super.onDestroyView()
    }

    @AndroidEntryPoint(PostVideoPlayerFragment::class)
    class EntryPoint : Hilt_PostVideoPlayerFragment_EntryPoint()

    companion object {
        const val MODE_KEY = "mode"

        fun argsFor(videoId: String, mode: String?): Bundle = bundleOf(
            PostVideoPlayerViewModel.VIDEO_ID_KEY to videoId,
            MODE_KEY to mode,
        )
    }
}
