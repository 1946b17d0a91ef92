package uk.co.valroro.feature.post.ui.immersive

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.paywall.ui.PaywallNavigation
import uk.co.valroro.feature.post.R
import uk.co.valroro.feature.post.domain.PostMedia

/**
 * The first element of a post in the immersive feed: its first media item with the post text on
 * top. A post the user has no access to shows a lock that opens the paywall. A tap moves on to
 * the post's next element (or the next page) through [biDirectionalScroll]; on a video header it
 * also reports the player start through [onPlayerStart].
 */
class PostElementHeaderHolder(
    view: View,
    private val paywallNavigation: PaywallNavigation?,
    private val biDirectionalScroll: BiDirectionalScroll?,
    private val onPlayerStart: (() -> Unit)?,
) : RecyclerView.ViewHolder(view) {
    private val imageView = view.findViewById<ImageView>(R.id.postElementHeaderImage)
    private val progressBar = view.findViewById<View>(R.id.postElementHeaderProgressBar)
    private val textView = view.findViewById<TextView>(R.id.postElementHeaderText)
    private val playIcon = view.findViewById<View>(R.id.postElementHeaderPlay)
    private val lockIcon = view.findViewById<View>(R.id.postElementHeaderLock)
    private val moreIndicator = view.findViewById<View>(R.id.postElementHeaderMore)

    private var header: PostElementHeader? = null

    init {
        view.setOnClickListener { onHeaderClicked() }
        lockIcon.setOnClickListener { paywallNavigation?.show() }
    }

    fun bind(header: PostElementHeader, position: Int, itemCount: Int) {
        this.header = header
        textView.text = header.headerText
        textView.isVisible = !header.headerText.isNullOrBlank()
        imageView.setImageDrawable(null)
        imageView.loadImage(header.media.previewImage(), progressBar)
        playIcon.isVisible = header.isVideo && header.isAllowed
        lockIcon.isVisible = !header.isAllowed
        bindItemCount(itemCount)
    }

    /**
     * The "more below" hint shows while the post has elements after this header.
     */
    fun bindItemCount(itemCount: Int) {
        moreIndicator.isVisible = itemCount > 1
    }

    /**
     * Without access the tap opens the paywall instead of moving on.
     */
    private fun onHeaderClicked() {
        val current = header ?: return
        if (!current.isAllowed) {
            paywallNavigation?.show()
            return
        }
        if (current.isVideo) {
            onPlayerStart?.invoke()
        }
        biDirectionalScroll?.advance()
    }

    private fun PostMedia?.previewImage() = when (this) {
        is PostMedia.Image -> image
        is PostMedia.Gif -> image
        is PostMedia.Video -> video.toImage()
        null -> null
    }
}
