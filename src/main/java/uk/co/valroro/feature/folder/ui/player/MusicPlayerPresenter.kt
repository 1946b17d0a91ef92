package uk.co.valroro.feature.folder.ui.player

import android.app.Activity
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.media3.common.Player
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import java.lang.ref.WeakReference
import uk.co.valroro.disciple.R
import uk.co.valroro.feature.post.ui.widgets.media.MediaData
import uk.co.valroro.feature.post.ui.widgets.media.MediaWidget
import uk.co.valroro.image.doOnResourceReady

/**
 * The player screen's controls beside Play: previous, rewind, fast-forward and next, close, shuffle
 * and repeat act on the bound player; each view state shows which of them are enabled or set, and a
 * new track's artwork is fetched and handed to the [artwork] widget.
 */
class MusicPlayerPresenter(private val activity: Activity, private val artwork: MediaWidget) {

    private var player: Player? = null
    private var artworkUri: Uri? = null
    private val previous: ImageButton = activity.findViewById(R.id.player_previous)
    private val rewind: ImageButton = activity.findViewById(R.id.player_rewind)
    private val fastForward: ImageButton = activity.findViewById(R.id.player_fast_forward)
    private val next: ImageButton = activity.findViewById(R.id.player_next)
    private val shuffle: Button = activity.findViewById(R.id.player_shuffle)
    private val repeat: Button = activity.findViewById(R.id.player_repeat)

    fun bind(player: Player) {
        this.player = player
        listOf(previous, rewind, fastForward, next).forEachIndexed { variant, button ->
            button.setOnClickListener(MusicPlayerClickListener(this, variant))
        }
        activity.findViewById<View>(R.id.player_close).setOnClickListener(MusicPlayerClickListener(this, 4))
        shuffle.setOnClickListener(MusicPlayerClickListener(this, 5))
        repeat.setOnClickListener(MusicPlayerClickListener(this, 6))
    }

    fun render(state: PlayerViewState) {
        previous.isEnabled = state.enablePrevious
        rewind.isEnabled = state.enableRewind
        fastForward.isEnabled = state.enableFastForward
        next.isEnabled = state.enableNext
        shuffle.setText(if (state.shuffleModeEnabled) R.string.folder_player_shuffle_on else R.string.folder_player_shuffle_off)
        repeat.setText(
            when (state.repeatMode) {
                Player.REPEAT_MODE_ONE -> R.string.folder_player_repeat_one
                Player.REPEAT_MODE_ALL -> R.string.folder_player_repeat_all
                else -> R.string.folder_player_repeat_off
            }
        )
        handleImageLoad(player?.mediaMetadata?.artworkUri)
    }

    /** Fetches the artwork at [uri] when the track's artwork changed; a track without one shows none. */
    private fun handleImageLoad(uri: Uri?) {
        if (uri == artworkUri) return
        artworkUri = uri
        if (uri == null) {
            artwork.clear()
            return
        }
        // Held weakly, so a closed screen is not kept alive by the fetch.
        @Suppress("UNCHECKED_CAST")
        val onReady = MediaLoadCallback(0, WeakReference(this), WeakReference(artwork)) as (Drawable, Any, Target<Drawable>, DataSource, Boolean) -> Unit
        Glide.with(activity).load(uri).doOnResourceReady(onReady).submit()
    }

    companion object {
        @JvmStatic
        @JvmName("bind\$lambda\$3\$lambda\$0")
        fun onPreviousClicked(presenter: MusicPlayerPresenter, view: View) {
            presenter.player?.seekToPrevious()
        }

        @JvmStatic
        @JvmName("bind\$lambda\$3\$lambda\$1")
        fun onRewindClicked(presenter: MusicPlayerPresenter, view: View) {
            presenter.player?.seekBack()
        }

        @JvmStatic
        @JvmName("bind\$lambda\$3\$lambda\$2")
        fun onFastForwardClicked(presenter: MusicPlayerPresenter, view: View) {
            presenter.player?.seekForward()
        }

        @JvmStatic
        @JvmName("bind\$lambda\$3\$lambda\$3")
        fun onNextClicked(presenter: MusicPlayerPresenter, view: View) {
            presenter.player?.seekToNext()
        }

        /** Close leaves the screen; the track plays on in the service. */
        @JvmStatic
        @JvmName("bind\$lambda\$9")
        fun onCloseClicked(presenter: MusicPlayerPresenter, view: View) {
            presenter.activity.finish()
        }

        @JvmStatic
        @JvmName("bind\$lambda\$5")
        fun onShuffleClicked(presenter: MusicPlayerPresenter, view: View) {
            presenter.player?.let { it.shuffleModeEnabled = !it.shuffleModeEnabled }
        }

        /** Repeat goes from off to the one track, to the whole queue, and back to off. */
        @JvmStatic
        @JvmName("bind\$lambda\$6")
        fun onRepeatClicked(presenter: MusicPlayerPresenter, view: View) {
            presenter.player?.let {
                it.repeatMode = when (it.repeatMode) {
                    Player.REPEAT_MODE_OFF -> Player.REPEAT_MODE_ONE
                    Player.REPEAT_MODE_ONE -> Player.REPEAT_MODE_ALL
                    else -> Player.REPEAT_MODE_OFF
                }
            }
        }

        /** The artwork fetched for [model]; the widget shows it unless the track changed meanwhile. */
        @JvmStatic
        @JvmName("handleImageLoad\$lambda\$8")
        fun onArtworkLoaded(
            presenterRef: WeakReference<MusicPlayerPresenter>,
            artworkRef: WeakReference<MediaWidget>,
            resource: Drawable,
            model: Any?,
            target: Target<*>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Any {
            // A submitted request calls back on Glide's worker thread; the widget loads on the main one.
            Handler(Looper.getMainLooper()).post {
                if (presenterRef.get()?.artworkUri == model) artworkRef.get()?.updateTexture(MediaData(resource))
            }
            return Unit
        }
    }
}
