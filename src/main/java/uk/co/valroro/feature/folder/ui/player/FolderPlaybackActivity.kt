/*
 * Drives the folder player screen. onCreate finds the views and gives the artwork view to a
 * MusicPlayerPresenter. It then observes the player published by connectToActivity() and, on a
 * fresh start only, asks the MediaBrowserController to queue the section named by the intent. Each
 * published player goes through play(), which rebinds the presenter and seek bar and subscribes to
 * that player's view states with UPDATE_PERIOD_MS. Every state reaches render() and replaces the
 * Play listener through onViewState. The seek bar listener and render() share the userSeeking
 * flag, so a periodic update does not undo a drag.
 */
package uk.co.valroro.feature.folder.ui.player

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.media3.common.Player
import dagger.hilt.android.AndroidEntryPoint
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.lib.rx.asHandler
import uk.co.valroro.disciple.R
import uk.co.valroro.feature.folder.data.ApiMediaLibrarySessionCallback
import uk.co.valroro.feature.post.ui.widgets.media.MediaWidget
import uk.co.valroro.lib.rx.network.RxNetwork

/**
 * Full-screen player for folder tracks. It attaches to the running FolderPlaybackService through
 * a MediaController and mirrors the player's state; the controls act on that same player, so
 * playback goes on after this screen closes.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class FolderPlaybackActivity : Hilt_FolderPlaybackActivity() {

    @Inject
    lateinit var playerViewStateStream: PlayerViewStateStream

    @Inject
    lateinit var rxNetwork: RxNetwork

    /**
     * Holds the view-state subscription of the current player. play() clears it before subscribing
     * again, so a second player does not keep the first one's updates running.
     */
    private val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so that a new player arriving through play() does not cancel the
     * pending section request; this one is disposed only in onDestroy.
     */
    private val sectionDisposables = CompositeDisposable()
    /**
     * Lazy: built the first time requestSection or onDestroy reads it.
     */
    private val browserController by lazy { MediaBrowserController(applicationContext) }
    /**
     * True while the finger is on the seek bar. render() then leaves the bar and position text
     * alone, so a periodic state does not pull the thumb back.
     */
    private var userSeeking = false

    private lateinit var titleText: TextView
    private lateinit var artistText: TextView
    private lateinit var positionText: TextView
    private lateinit var durationText: TextView
    private lateinit var seekBar: SeekBar
    private lateinit var playButton: ImageButton
    private lateinit var presenter: MusicPlayerPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_folder_playback)
        titleText = findViewById(R.id.player_title)
        artistText = findViewById(R.id.player_artist)
        positionText = findViewById(R.id.player_position)
        durationText = findViewById(R.id.player_duration)
        seekBar = findViewById(R.id.player_seek_bar)
        playButton = findViewById(R.id.player_play)
        // The presenter looks up its own buttons in this activity's layout, so it must be created
        // after setContentView.
        presenter = MusicPlayerPresenter(this, MediaWidget(findViewById(R.id.player_artwork)))

        // The connection follows this activity's lifecycle and publishes the controller once bound.
        connectToActivity().player.observe(this) { play(it) }
        // Only a fresh start queues the section; after a re-creation the service still plays it.
        if (savedInstanceState == null) requestSection()
    }

    /**
     * Queues the tracks of the album/folder named by the intent and plays from the chosen track.
     */
    private fun requestSection() {
        // Without both ids there is nothing to queue, so the request is skipped without any
        // message.
        val albumId = intent.getStringExtra(FolderPlayerNavigation.EXTRA_ALBUM_ID) ?: return
        val childId = intent.getStringExtra(FolderPlayerNavigation.EXTRA_CHILD_ID) ?: return
        // Defaults to false when the launching intent did not set the flag. It reaches the session
        // callback as a LibraryParams extra.
        val useMusicApi = intent.getBooleanExtra(ApiMediaLibrarySessionCallback.USE_MUSIC_API, false)
        // The resulting State is only logged when it is an Error. A Playing result needs no UI
        // step here, because render() reads the new track from the player.
        browserController
            .requestSection(albumId, childId, bundleOf(ApiMediaLibrarySessionCallback.USE_MUSIC_API to useMusicApi))
            .subscribe({ state ->
                if (state is MediaBrowserController.State.Error) Timber.e(state.error, "Failed to play $albumId/$childId")
            }, { Timber.e(it) })
            .let(sectionDisposables::add)
    }

    private fun play(player: Player) {
        // Drops any earlier player's subscription before wiring this one; clear() leaves the
        // composite usable for the next subscribe, unlike dispose().
        disposables.clear()
        presenter.bind(player)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags update the time text here, because render() writes it whenever it
                // sets the progress itself.
                if (fromUser) positionText.text = formatTime(progress.toLong())
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                userSeeking = true
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                userSeeking = false
                // The bar's max is the duration in milliseconds, so progress is a position in ms.
                // For example, releasing at 90000 of 180000 seeks to 1:30.
                player.seekTo(bar.progress.toLong())
            }
        })
        // UPDATE_PERIOD_MS is passed as the update period. Each state goes to the handler built
        // from PlayerActivityFunction for this activity and player, and errors are only logged.
        playerViewStateStream
            .observeViewState(player, UPDATE_PERIOD_MS)
            .subscribe(PlayerActivityFunction(this, player).asHandler<PlayerViewState>(), { Timber.e(it) })
            .let(disposables::add)
    }

    private fun render(player: Player, state: PlayerViewState) {
        val metadata = player.mediaMetadata
        titleText.text = metadata.title ?: ""
        // Falls back from artist to album title, then to empty text, so a track without either
        // clears the previous name.
        artistText.text = metadata.artist ?: metadata.albumTitle ?: ""
        playButton.setImageResource(
            if (state.isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
        presenter.render(state)
        // A negative duration becomes 0, which gives the bar a max of 0 and shows 00:00.
        val duration = state.durationMs.coerceAtLeast(0)
        seekBar.max = duration.toInt()
        durationText.text = formatTime(duration)
        // Skipped during a drag so that the thumb and the text follow the finger rather than the
        // player.
        if (!userSeeking) {
            seekBar.progress = state.positionMs.toInt()
            // Secondary progress marks the buffered position, on the same millisecond scale as
            // progress.
            seekBar.secondaryProgress = state.bufferedPositionMs.toInt()
            positionText.text = formatTime(state.positionMs)
        }
    }

    override fun onDestroy() {
        // Both composites are disposed rather than cleared, because this activity will not
        // subscribe again.
        disposables.dispose()
        sectionDisposables.dispose()
        browserController.release()
        super.onDestroy()
    }

    companion object {
        /**
         * Passed to observeViewState as the update period of one second.
         */
        private const val UPDATE_PERIOD_MS = 1000L

        /** Each view state of [player]: the screen shows it, and Play pauses what it shows playing. */
        @JvmStatic
        @JvmName("play\$lambda\$6")
        fun onViewState(activity: FolderPlaybackActivity, player: Player, state: PlayerViewState): Any {
            // The Play listener is replaced on every state, so a tap uses the isPlaying of the
            // latest rendered state rather than asking the player at tap time.
            activity.render(player, state)
            val toggle = PlayerActivityFunction(player, activity)
            activity.playButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    toggle.invoke(state.isPlaying)
                }
            })
            return Unit
        }

        /** Play's tap: pauses [player] when it was [playing], else plays. */
        @JvmStatic
        @JvmName("play\$lambda\$6\$lambda\$0")
        fun onPlayTapped(player: Player, activity: FolderPlaybackActivity, playing: Boolean): Any {
            if (playing) player.pause() else player.play()
            return Unit
        }

        /**
         * Integer division drops the milliseconds before formatting. For example, 125999 ms
         * becomes 125 s, shown as 02:05; an hour or more adds an hours field, as in 1:00:00.
         */
        private fun formatTime(ms: Long): String = DateUtils.formatElapsedTime(ms / 1000)
    }
}
