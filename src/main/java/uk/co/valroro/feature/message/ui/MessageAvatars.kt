package uk.co.valroro.feature.message.ui

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.image.drawableTransitionOptions
import uk.co.valroro.theme.ThemeDrawables

/**
 * Loads [image] cropped to a circle, sized from the view's layout size; the theme background
 * stands in while loading and when there is no image.
 */
internal fun ImageView.loadAvatar(image: Image?, themeDrawables: ThemeDrawables.Family) {
    val size = layoutParams?.width?.takeIf { it > 0 } ?: width
    Glide.with(this)
        .load(image?.versionFor(size, size)?.url)
        .apply(RequestOptions.circleCropTransform())
        .placeholder(themeDrawables.buildLayeredBackground())
        .error(themeDrawables.buildLayeredBackground())
        .transition(drawableTransitionOptions())
        .into(this)
}
