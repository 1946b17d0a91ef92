/*
 * Shows an image with a premium badge drawn on it and rounded corners. After layout, it first asks
 * PremiumIconLoader for the badge icon. Only when that icon arrives does the callback build the
 * Glide request, so the badge transformation always has its icon. The picture is the Image version
 * matching the view's measured size, or else the theme's filled shape, and both go through the
 * same crop, badge and corner chain.
 */
package uk.co.valroro.feature.component

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import uk.co.valroro.feature.component.post.BadgeBitmapTransformation
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pageelement.SetImage
import uk.co.valroro.lib.view.ViewExt
import uk.co.valroro.theme.ThemeDrawables

class PremiumSetImage(
    private val themeDrawables: ThemeDrawables,
    private val colorFamily: ColorFamily,
    private val url: String?,
    private val image: Image?,
) : SetImage {
    /**
     * Sharing the colour family keeps the badge tint consistent with the fallback shape.
     */
    private val loader = PremiumIconLoader(colorFamily)

    override fun setImage(imageView: ImageView) {

        val density = Density(imageView.context)

        // Runs whenever the loader delivers an icon, possibly after a post to the main thread, and
        // reads the view's measured size at that moment.
        val applyPremiumIcon: (Drawable) -> Unit = { premiumIcon ->

            val defaultDrawable = themeDrawables.familyFor(colorFamily).buildFilledShape()

            val imageUrl =
                image?.versionFor(imageView.measuredWidth, imageView.measuredHeight.toFloat())?.url

            val cornerRadius = with(density) { 5.dp.roundToPx() }
            val badgeTransformation =
                BadgeBitmapTransformation(
                    imageView.context,
                    colorFamily,
                    premiumIcon,
                )

            val combined =
                MultiTransformation(
                    CenterCrop(),
                    badgeTransformation,
                    RoundedCorners(cornerRadius),
                )

            if (imageUrl == null) {
                // Without a version url, the local shape is still transformed so it carries the
                // badge; it is not disk-cached. optionalTransform skips a transformation instead
                // of failing when it cannot apply to the resource.
                Glide
                    .with(imageView)
                    .`as`(Drawable::class.java)
                    .load(defaultDrawable)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .optionalTransform(combined)
                    .into(imageView)
            } else {
                // Order matters here: CenterCrop fills the view first, then the badge is drawn on
                // the cropped bitmap, then the corners are rounded, clipping the badge too. The
                // 5dp radius becomes 10px at density 2.0.
                Glide
                    .with(imageView)
                    .`as`(Bitmap::class.java)
                    .placeholder(defaultDrawable)
                    .error(defaultDrawable)
                    .load(imageUrl)
                    .optionalTransform(combined)
                    .into(imageView)
            }
        }

        // Waiting for layout matters because PremiumIconLoader sizes its icon rect from the view's
        // width and height.
        with(ViewExt) {
            imageView.doOnLayout {
                loader.load(imageView, url, applyPremiumIcon)
            }
        }
    }
}
