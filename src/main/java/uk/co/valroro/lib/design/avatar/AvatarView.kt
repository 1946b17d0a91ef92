/*
 * Shows a circular avatar: a card holds an inflated image view, and ImageLoader loads the avatar
 * into it or falls back to a tinted placeholder drawable. Setting avatar or placeholderTint
 * reloads the image and resets its scale. placeholderBackgroundTint recolours the card, with -1
 * resolving to the theme colour. Every constructor runs init, which inflates the layout and
 * applies the styled attributes, and onMeasure keeps the corners rounded into a circle.
 */
package uk.co.valroro.lib.design.avatar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.content.withStyledAttributes
import kotlin.properties.Delegates
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.image.ui.ImageLoader
import uk.co.valroro.feature.image.ui.Placeholder
import uk.co.valroro.feature.theme.ThemeColor
import uk.co.valroro.lib.design.R
import uk.co.valroro.lib.resources.R as ResourcesR

class AvatarView : CardView {

    /**
     * Stays null until init inflates the layout, so refreshImage does nothing if it is called
     * before that.
     */
    private var avatarView: ImageView? = null
    private val imageLoader = ImageLoader()
    /**
     * Read as a float resource, so a value of 0.6 would draw the placeholder at 60% of its size.
     */
    private val placeholderScale = run {
        val typedValue = TypedValue()
        resources.getValue(R.dimen.avatar_placeholder_scale, typedValue, true)
        typedValue.float
    }

    /**
     * The callback ignores its arguments and reads avatar itself, which already holds the new
     * value when the observer runs.
     */
    var avatar: Image? by Delegates.observable<Image?>(null) { _, _, _ ->
        refreshImage(avatar, placeholderTint)
    }

    /**
     * Unlike the background tint, -1 here is passed to the placeholder unchanged rather than
     * through resolveTint.
     */
    @get:ColorInt
    var placeholderTint: Int by Delegates.observable(-1) { _, _, tint ->
        refreshImage(avatar, tint)
    }

    @get:ColorInt
    var placeholderBackgroundTint: Int by Delegates.observable(-1) { _, _, tint ->
        setCardBackgroundColor(ColorStateList.valueOf(resolveTint(tint)))
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        init(attributeSet)
    }

    constructor(context: Context) : super(context, null) {
        init(null)
    }

    private fun refreshImage(avatar: Image?, @ColorInt placeholderTint: Int) {
        avatarView?.let { imageView ->
            val placeholder = Placeholder.fromDrawable(ResourcesR.drawable.ic_avatar_placeholder, placeholderTint)
            imageLoader.forView(imageView).load { spec ->
                spec.source(avatar)
                spec.placeholder(placeholder)
                spec.build()
            }
            // The scale follows whether an avatar is set, not whether the load succeeded, so any
            // non-null avatar is shown at full size.
            updateScale(avatar, imageView)
        }
    }

    private fun init(attr: AttributeSet?) {
        View.inflate(context, R.layout.view_avatar, this)
        elevation = 0f
        avatarView = findViewById(R.id.avatar_image)
        // Defaults can come from the theme's avatarViewStyle attribute. These assignments fire the
        // observers, so the placeholder is loaded and the card coloured right after inflation.
        context.withStyledAttributes(attr, R.styleable.AvatarView, R.attr.avatarViewStyle, 0) {

            placeholderTint = getColor(R.styleable.AvatarView_placeholderTint, -1)
            placeholderBackgroundTint = getColor(R.styleable.AvatarView_placeholderBackgroundTint, -1)
        }
    }

    // -1 stands for "no tint set" and falls back to the theme colour
    @ColorInt
    private fun resolveTint(@ColorInt tint: Int): Int =
        if (tint == -1) ThemeColor.POST_DETAIL.colorInt(context) else tint

    private fun updateScale(avatar: Image?, avatarView: ImageView) {
        if (avatar == null) {
            avatarView.apply {
                scaleX = placeholderScale
                scaleY = placeholderScale
            }
        } else {
            avatarView.apply {
                scaleX = 1f
                scaleY = 1f
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Using half the measured width as the corner radius turns a square card into a circle: a
        // card 48 px wide gets radius 24.
        radius = measuredWidth / 2f
    }
}
