/*
 * Loads a circular avatar into an ImageView after layout, picking the Image version that fits the
 * view's measured size. With no version url, the view gets the theme's filled shape for the colour
 * family directly. A blank url sends that same shape through Glide, so it still gets the circle
 * crop. Any other url is loaded remotely, with the shape shown as the placeholder.
 */
package uk.co.valroro.feature.component

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import javax.inject.Inject
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pageelement.SetImage
import uk.co.valroro.lib.view.ViewExt
import uk.co.valroro.theme.ThemeDrawables

class AvatarImage @Inject constructor(
    private val themeDrawables: ThemeDrawables,
    private val colorFamily: ColorFamily,
    private val image: Image?,
) : SetImage {
    override fun setImage(imageView: ImageView) =
        with(ViewExt) {
            imageView.doOnLayout {
                // Measured sizes are only meaningful once layout has run, which is why this sits
                // inside the doOnLayout block.
                val imageUrl =
                    image?.versionFor(imageView.measuredWidth, imageView.measuredHeight.toFloat())?.url

                val defaultDrawable = themeDrawables.familyFor(colorFamily).buildFilledShape()

                if (imageUrl == null) {
                    imageView.setImageDrawable(defaultDrawable)
                } else {
                    // Loading the local shape as a Drawable model lets the blank-url case share
                    // the circle-crop chain below.
                    val requestBuilder = if (imageUrl.isBlank()) {
                        Glide
                            .with(imageView.context)
                            .`as`(Drawable::class.java)
                            .load(defaultDrawable)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    } else {
                        Glide
                            .with(imageView.context)
                            .load(imageUrl)
                    }

                    // Both branches share these options: the shape shows while loading, and the
                    // final result is circle-cropped.
                    requestBuilder
                        .placeholder(defaultDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .apply(RequestOptions.circleCropTransform())
                        .into(imageView)
                }
            }
        }
}
