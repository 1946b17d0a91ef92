/*
 * Builds the video screen in code: a PlayerView with a buffering spinner, an error panel with
 * Retry, and a Like and Share row layered over it. The view model's playback and post states
 * arrive as Results and pass through PostVideoPlayerFragmentCallback into the companion's
 * handlers. The first playback state creates the ExoPlayer, and subscribePlayer then fans the
 * player view's combined state out to four subscriptions. onPause saves the position and pauses.
 * onDestroyView tracks an early exit, releases the player and drops every view reference.
 */
package uk.co.valroro.feature.post.ui.video

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import timber.log.Timber
import uk.co.valroro.lib.androidx.lifecycle.observeEvents
import uk.co.valroro.lib.resources.R as ResourcesR

/**
 * Full-screen player for one video: a spinner while it buffers, the error with Retry when it cannot
 * play, and Like and Share for the post it belongs to (when the post allows them) while the player's
 * controls show. The navigation graph instantiates [EntryPoint], which adds the Hilt injection on
 * top of this screen.
 */
open class PostVideoPlayerFragment : Fragment() {

    private val viewModel: PostVideoPlayerViewModel by viewModels()

    /**
     * These views live from onCreateView to onDestroyView. The handlers reach them with safe
     * calls, so a callback that arrives after the view is gone changes nothing.
     */
    private var playerView: PlayerView? = null
    /**
     * Created by the first applyPlaybackState call, then released and cleared in onDestroyView.
     */
    private var player: ExoPlayer? = null
    /**
     * Set the first time the player reports ready and never reset, so one fragment tracks a single
     * start. An abort is only tracked after that start.
     */
    private var startTracked = false
    private var buffering: View? = null
    private var error: View? = null
    private var actions: View? = null
    private var like: View? = null
    private var share: View? = null
    /**
     * Holds the player-state subscriptions, which are cleared before the player is released.
     */
    private val subscriptions = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val view = PlayerView(context)
        playerView = view
        // Each button hands the fragment and its kind number to PostVideoPlayerClickListener.
        fun button(text: Int, kind: Int) = Button(context).apply {
            setText(text)
            setOnClickListener(PostVideoPlayerClickListener(this@PostVideoPlayerFragment, kind))
        }
        // Like and Share stay hidden until the post's state allows them.
        like = button(ResourcesR.string.like, 0).apply { isVisible = false }
        share = button(ResourcesR.string.share, 1).apply { isVisible = false }
        error = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            isVisible = false
            addView(TextView(context).apply { setText(ResourcesR.string.error_generic) })
            // Retry sits inside the error panel, so it shows and hides together with the panel.
            addView(button(ResourcesR.string.error_dialog_retry, 2))
        }
        actions = LinearLayout(context).apply {
            addView(like)
            addView(share)
        }
        buffering = ProgressBar(context).apply { isVisible = false }
        // Children stack in the order they are added. The player fills the frame, the spinner and
        // error panel are centred above it, and the actions row sits at the top end.
        return FrameLayout(context).apply {
            addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(buffering, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            addView(error, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            addView(actions, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.playbackState.observe(viewLifecycleOwner, PostVideoPlayerFragmentCallback(this, 8)::invoke)
        viewModel.postState.observe(viewLifecycleOwner, PostVideoPlayerFragmentCallback(this, 9)::invoke)
        viewModel.likedState.observe(viewLifecycleOwner) { liked -> like?.isSelected = liked }
        // A failed share result is ignored here; only a successful one opens the share sheet.
        viewModel.shareEvent.observeEvents(viewLifecycleOwner) { result -> result.onSuccess(::startShare) }
    }

    private fun applyPlaybackState(state: PostVideoPlayerViewModel.PlaybackState) {
        // The first call builds the player, attaches it to the view and subscribes to its states.
        // Later calls reuse it, so the subscriptions are made once per player.
        val exoPlayer = player ?: ExoPlayer.Builder(requireContext()).build().also { created ->
            player = created
            playerView?.player = created
            playerView?.let(::subscribePlayer)
        }
        // The same uri is only repositioned, so a saved seek position does not restart loading.
        if (exoPlayer.currentMediaItem?.localConfiguration?.uri?.toString() != state.uri) {
            exoPlayer.setMediaItem(MediaItem.fromUri(state.uri))
            exoPlayer.prepare()
        }
        // A saved position is applied on every state; for example, positionMs 42000 resumes at 42
        // seconds. A null position leaves the playback position alone.
        state.positionMs?.let { exoPlayer.seekTo(it) }
        // Playback starts as soon as the player is ready, including after a repositioning.
        exoPlayer.playWhenReady = true
    }

    /** The player's states, through PostVideoPlayerFragmentCallback: what shows, what is tracked, the screen kept on while playing. */
    private fun subscribePlayer(view: PlayerView) {
        // share() lets the four subscriptions below use a single upstream subscription to the
        // view's state stream.
        val states = view.onCombinedStateChanged().share()
        subscriptions += states.subscribe(PostVideoPlayerFragmentCallback(this, 1)::invoke, PostVideoPlayerFragmentCallback(this, 0)::invoke)
        // Passes a state only when playbackState differs from the previous one, so a change in the
        // controls alone does not repeat it.
        subscriptions += states.distinctUntilChanged(PlayerCombinedState::playbackState)
            .subscribe(PostVideoPlayerFragmentCallback(this, 3)::invoke, PostVideoPlayerFragmentCallback(this, 2)::invoke)
        subscriptions += states.subscribe(PostVideoPlayerFragmentCallback(this, 5)::invoke, PostVideoPlayerFragmentCallback(this, 4)::invoke)
        // Only switches between playing and not playing get through.
        subscriptions += states.map(PlayerCombinedState::isPlaying).distinctUntilChanged()
            .subscribe(PostVideoPlayerFragmentCallback(this, 7)::invoke, PostVideoPlayerFragmentCallback(this, 6)::invoke)
    }

    private fun startShare(share: PostVideoPlayerViewModel.OnShare) {
        // Facebook and Twitter send just the URL. A post with author A, content Hi and URL U sends
        // "A: Hi" with U on the next line.
        val text = when (share) {
            is PostVideoPlayerViewModel.OnShare.Facebook -> share.url
            is PostVideoPlayerViewModel.OnShare.Twitter -> share.url
            is PostVideoPlayerViewModel.OnShare.Post -> "${share.author}: ${share.content}\n${share.url}"
        }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // The chooser lets the user pick the target app each time.
        startActivity(Intent.createChooser(send, getString(ResourcesR.string.share_chooser_title)))
    }

    override fun onPause() {
        super.onPause()
        player?.let {
            // The position is saved before pausing, so it is the point where the user left.
            viewModel.saveSeekPosition(it)
            it.pause()
        }
    }

    override fun onDestroyView() {
        // Subscriptions end first, so no state handler runs against a released player.
        subscriptions.clear()
        player?.let {
            // Leaving before the end counts as an abort at the current position.
            if (it.playbackState != Player.STATE_ENDED && startTracked) {
                // currentPosition is in milliseconds.
                viewModel.trackVideoAbort(it.currentPosition)
            }
            it.release()
        }
        player = null
        // The view is detached before the references are cleared, so nothing keeps the released
        // player or the old views.
        playerView?.player = null
        playerView = null
        buffering = null
        error = null
        actions = null
        like = null
        share = null
        super.onDestroyView()
    }

    @AndroidEntryPoint(PostVideoPlayerFragment::class)
    class EntryPoint : Hilt_PostVideoPlayerFragment_EntryPoint()

    companion object {
        const val MODE_KEY = "mode"

        /**
         * mode may be null, in which case a null value is stored under MODE_KEY.
         */
        fun argsFor(videoId: String, mode: String?): Bundle = bundleOf(
            PostVideoPlayerViewModel.VIDEO_ID_KEY to videoId,
            MODE_KEY to mode,
        )

        // The handlers PostVideoPlayerFragmentCallback runs: the player's states and errors, the video's load, the post's state.

        /** A spinner while the video buffers; the error with Retry while it cannot play. */
        @JvmStatic
        fun onPlayerState(fragment: PostVideoPlayerFragment, state: PlayerCombinedState): Any {
            fragment.buffering?.isVisible = state.playbackState == Player.STATE_BUFFERING
            // The error comes before the player's move to idle, which the player still holds it through.
            fragment.error?.isVisible = state.playbackException != null || fragment.player?.playerError != null
            return Unit
        }

        /** Analytics: the video's start, once it is first ready, and its end. */
        @JvmStatic
        fun onPlayerStateUpdate(fragment: PostVideoPlayerFragment, state: PlayerCombinedState): Any {
            // A ready state after the first one tracks nothing, while every ended state that
            // reaches here tracks a finish.
            if (state.playbackState == Player.STATE_READY && !fragment.startTracked) {
                fragment.startTracked = true
                fragment.viewModel.trackVideoStart()
            } else if (state.playbackState == Player.STATE_ENDED) {
                fragment.viewModel.trackVideoFinish()
            }
            return Unit
        }

        /** Like and Share show with the player's controls. */
        @JvmStatic
        fun onCombinedState(fragment: PostVideoPlayerFragment, state: PlayerCombinedState): Any {
            fragment.actions?.isVisible = state.isControllerFullyVisible
            return Unit
        }

        /** The screen stays on while the video plays. */
        @JvmStatic
        fun onToggle(fragment: PostVideoPlayerFragment, playing: Boolean): Any {
            // view is null after onDestroyView, so a late update is ignored.
            fragment.view?.keepScreenOn = playing
            return Unit
        }

        /**
         * Errors from the state streams are only logged. An Rx stream ends after an error, so the
         * matching handler stops receiving updates.
         */
        @JvmStatic
        fun onPlayerStateError(fragment: PostVideoPlayerFragment, error: Throwable): Any = Timber.e(error, "player state")

        @JvmStatic
        fun onPlayerStateUpdateError(fragment: PostVideoPlayerFragment, error: Throwable): Any = Timber.e(error, "player state update")

        @JvmStatic
        fun onCombinedStateError(fragment: PostVideoPlayerFragment, error: Throwable): Any = Timber.e(error, "player controls state")

        @JvmStatic
        fun onToggleError(fragment: PostVideoPlayerFragment, error: Throwable): Any = Timber.e(error, "player playing state")

        /** The video's address found: the player loads it. */
        @JvmStatic
        fun onResult(fragment: PostVideoPlayerFragment, result: Any): Any {
            // The cast assumes the value is a Result of PlaybackState. A failure shows the error
            // panel without touching the player.
            @Suppress("UNCHECKED_CAST")
            (result as Result<PostVideoPlayerViewModel.PlaybackState>)
                .onSuccess(fragment::applyPlaybackState)
                .onFailure { fragment.error?.isVisible = true }
            return Unit
        }

        /** The post's state: Like and Share where it allows them. */
        @JvmStatic
        fun onActionResult(fragment: PostVideoPlayerFragment, result: Any): Any {
            // A failed or null result falls back to a default PostState, whose flags then decide
            // which buttons show.
            @Suppress("UNCHECKED_CAST")
            val state = (result as Result<PostVideoPlayerViewModel.PostState>).getOrNull() ?: PostVideoPlayerViewModel.PostState()
            fragment.like?.isVisible = state.allowLiking
            fragment.share?.isVisible = state.allowSharing
            return Unit
        }

        // The buttons PostVideoPlayerClickListener answers: Like, Share, Retry.

        @JvmStatic
        fun onPrimaryViewClick(fragment: PostVideoPlayerFragment, view: View) = fragment.viewModel.like()

        @JvmStatic
        fun onSecondaryViewClick(fragment: PostVideoPlayerFragment, view: View) = fragment.viewModel.sharePost(ShareType.ALL)

        @JvmStatic
        fun onTertiaryViewClick(fragment: PostVideoPlayerFragment, view: View) {
            // The error panel is hidden and the same player is prepared again. With no player yet,
            // Retry only hides the panel.
            fragment.error?.isVisible = false
            fragment.player?.prepare()
        }
    }
}
