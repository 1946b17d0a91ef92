/*
 * A custom ConstraintLayout that shows a link preview. It inflates one of two child layouts,
 * picked by a "mode" styled attribute, and then switches its children between a loading state, a
 * filled preview and hidden. init reads the attributes before onFinishInflate inflates the
 * children, so the child views stay null until then and every use goes through a safe call.
 * showPreview fills in the title, host and image and wires the dismiss view, and hide hides
 * everything and sends an event on onClose.
 */
package uk.co.valroro.feature.preview.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import uk.co.valroro.feature.preview.R
import uk.co.valroro.feature.preview.domain.LinkPreview
import uk.co.valroro.feature.theme.ThemeColor
import uk.co.valroro.image.drawableTransitionOptions
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.lib.androidx.lifecycle.setEvent
import uk.co.valroro.lib.color.withAlpha

class LinkPreviewCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Set by setMode during init and read only in onFinishInflate, so changing it after inflation
     * does not change the children.
     */
    @LayoutRes
    private var layoutRes: Int = R.layout.previewItemLayout

    private var cardView: MaterialCardView? = null
    private var titleView: TextView? = null
    private var hostView: TextView? = null
    private var dismissView: View? = null

    private var imageView: ImageView? = null
    private var linkGroup: Group? = null

    /**
     * Read once in onFinishInflate to show or hide the dismiss view; a later change does not
     * update that view.
     */
    internal var closeable = false
    /**
     * Gets a new SingleUseEvent on every hide() call, whether it comes from the dismiss view,
     * onCardClick or an outside caller.
     */
    internal val onClose = MutableLiveData<SingleUseEvent<Unit>>()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.LinkPreviewCard, 0, 0).run {
            // Defaults to 1 when the attribute is missing; setMode treats any value except 2 as
            // the default layout.
            val mode = getInt(R.styleable.LinkPreviewCard_mode, 1)
            setMode(mode)
            closeable = getBoolean(R.styleable.LinkPreviewCard_closeable, false)
            // The TypedArray from obtainStyledAttributes must be recycled once its values have
            // been read.
            recycle()
        }
    }

    /**
     * Every assignment makes the card itself visible. true shows linkGroup and hides cardView, and
     * false does the reverse.
     */
    var loading = false
        internal set(value) {
            field = value
            visibility = View.VISIBLE
            linkGroup?.visibility = if (value) View.VISIBLE else View.GONE
            cardView?.visibility = if (value) View.GONE else View.VISIBLE
        }

    fun showPreview(preview: LinkPreview) {
        visibility = View.VISIBLE
        loading = false
        titleView?.text = preview.title
        hostView?.text = Uri.parse(preview.url).host
        loadImage(preview)
        dismissView?.setOnClickListener {
            // Cancels any Glide request for the image view and releases its image before the card
            // hides.
            imageView?.let { image -> Glide.with(image.context).clear(image) }
            hide()
        }
    }

    private fun loadImage(preview: LinkPreview) {
        val imageView = imageView ?: return
        // Hidden when imageUrl is null or blank; the next line then uses that visibility as the
        // condition to load.
        imageView.isVisible = !preview.imageUrl.isNullOrBlank()
        if (imageView.isVisible) {
            Glide.with(imageView.context)
                .load(preview.imageUrl)
                .transition(drawableTransitionOptions())
                .into(imageView)
        }
    }

    /**
     * Leaves the loading field untouched and sends the onClose event even when the card is already
     * hidden.
     */
    fun hide() {
        visibility = View.GONE
        linkGroup?.visibility = View.GONE
        cardView?.visibility = View.GONE
        onClose.setEvent(Unit)
    }

    @VisibleForTesting
    public override fun onFinishInflate() {
        super.onFinishInflate()

        // Adds the chosen layout as children of this view, which must happen before the
        // findViewById lookups below.
        View.inflate(context, layoutRes, this)

        cardView = findViewById<MaterialCardView>(R.id.previewDescriptionId).also {
            // The stroke is the theme colour at 20% alpha.
            it.strokeColor = ThemeColor.POST_DETAIL.colorInt(context).withAlpha(0.2f)
        }

        titleView = findViewById(R.id.previewLinkId)

        hostView = findViewById(R.id.previewButtonId)

        dismissView = findViewById<View>(R.id.previewImageId)?.apply {
            isVisible = closeable
        }

        imageView = findViewById<ImageView>(R.id.previewSiteId)?.apply {
            // Clips the image to the outline of the view's background shape.
            clipToOutline = true
        }

        linkGroup = findViewById(R.id.previewProgressId)
    }

    // Mode 2 selects the alternate layout, any other value the default one.
    @VisibleForTesting
    internal fun setMode(attrFlag: Int) {
        layoutRes = if (attrFlag == 2) R.layout.previewLayout else R.layout.previewItemLayout
    }

    companion object {
        // The dismiss click, as a static the shared click listener can call: same as the listener
        // showPreview sets on the dismiss view.
        @JvmStatic
        fun onCardClick(card: LinkPreviewCard, view: View) {
            card.imageView?.let { image -> Glide.with(image.context).clear(image) }
            card.hide()
        }
    }
}
