/*
 * Shows a remote image through Glide's composable and draws a fallback painter when there is no
 * request data. Image builds the Glide call: it adds image semantics only when a description is
 * given, uses the painter as the preview placeholder, and converts this module's ImageOptions to
 * Landscapist's. The function image forwards to Image without a painter. CoilImage chooses between
 * Image and a plain foundation Image.
 */
package uk.co.valroro.compose.molecule

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics

import com.skydoves.landscapist.glide.GlideImage

/**
 * A description of "Cat" adds the contentDescription and Role.Image semantics on top of the
 * caller's modifier. A null, empty or whitespace-only description leaves the modifier unchanged.
 */
@Composable
fun Image(
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    imageModel: () -> Any,
    options: ImageOptions = ImageOptions(),
    contentDescription: String? = null
) {
    GlideImage(
        modifier = contentDescription
            ?.takeUnless { it.isBlank() }
            ?.let { description ->
                modifier.semantics {
                    // The this qualifier is needed because the function parameter of the same name
                    // would otherwise shadow the semantics property.
                    this.contentDescription = description
                    role = Role.Image
                }
            } ?: modifier,
        previewPlaceholder = painter,
        imageModel = imageModel,
        imageOptions = options.toLandscapistOptions()
    )
}

/** [Image] without a preview painter, taking its options as [imageOptions]. */
@Composable
fun image(
    modifier: Modifier = Modifier,
    imageModel: () -> Any,
    imageOptions: ImageOptions = ImageOptions(),
    contentDescription: String? = null,
) = Image(modifier = modifier, imageModel = imageModel, options = imageOptions, contentDescription = contentDescription)

/**
 * Image loaded from [requestData]; when that gives no data, [fallback] is drawn instead.
 */
@Composable
fun CoilImage(
    modifier: Modifier = Modifier,
    fallback: Painter,
    requestData: () -> Any?,
    imageOptions: ImageOptions = ImageOptions(),
    contentDescription: String? = null,
) {
    // requestData runs on every recomposition. Holding its result means the lambda passed below
    // returns the same value that was null-checked.
    val data = requestData()
    if (data == null) {
        androidx.compose.foundation.Image(
            painter = fallback,
            contentDescription = contentDescription ?: imageOptions.contentDescription,
            modifier = modifier,
            alignment = imageOptions.alignment,
            contentScale = imageOptions.contentScale,
            alpha = imageOptions.alpha,
            colorFilter = imageOptions.colorFilter,
        )
    } else {
        // The fallback painter only serves as Glide's preview placeholder here.
        Image(modifier = modifier, painter = fallback, imageModel = { data }, options = imageOptions, contentDescription = contentDescription)
    }
}
