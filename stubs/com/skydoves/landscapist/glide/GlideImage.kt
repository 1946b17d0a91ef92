// Stands in for com.skydoves.landscapist.glide.GlideImage (landscapist-glide library, not served by
// the registry). Only the call form the project uses (compose/molecule/ImageKt.kt):
// GlideImage(imageModel, modifier, imageOptions, previewPlaceholder).
package com.skydoves.landscapist.glide

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.skydoves.landscapist.DrawablePainter
import com.skydoves.landscapist.ImageOptions

/**
 * Loads [imageModel] (URL, Uri, File, resource id, ... anything Glide accepts) with Glide and draws
 * the result with [imageOptions]. Nothing is drawn while loading or after a failure without an
 * error drawable. In a preview (inspection mode) [previewPlaceholder] is drawn instead, when given.
 *
 * The request size is [ImageOptions.requestSize] where positive, else the layout's bounded size,
 * else the original image size. The request is cleared when the model or size changes and when the
 * composable leaves the composition.
 */
@Composable
fun GlideImage(
    imageModel: () -> Any?,
    modifier: Modifier = Modifier,
    imageOptions: ImageOptions = ImageOptions(),
    previewPlaceholder: Painter? = null,
) {
    if (LocalInspectionMode.current && previewPlaceholder != null) {
        DrawImage(previewPlaceholder, imageOptions)
        return
    }
    // The application context: a request cleared while the activity is being destroyed must not
    // go through that activity's Glide lifecycle.
    val context = LocalContext.current.applicationContext
    val model = imageModel()

    // Min constraints pass through, so a fixed-size modifier gives the image exactly that size.
    BoxWithConstraints(modifier = modifier, propagateMinConstraints = true) {
        val width = requestDimension(imageOptions.requestSize.width, constraints.hasBoundedWidth, constraints.maxWidth)
        val height = requestDimension(imageOptions.requestSize.height, constraints.hasBoundedHeight, constraints.maxHeight)
        var drawable by remember(model, width, height) { mutableStateOf<Drawable?>(null) }

        DisposableEffect(model, width, height) {
            val target = object : CustomTarget<Drawable>(width, height) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    drawable = resource
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    drawable = errorDrawable
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    drawable = placeholder
                }
            }
            Glide.with(context).load(model).into(target)
            onDispose { Glide.with(context).clear(target) }
        }

        drawable?.let { loaded ->
            val painter = remember(loaded) { DrawablePainter(loaded) }
            DrawImage(painter, imageOptions)
        }
    }
}

@Composable
private fun DrawImage(painter: Painter, imageOptions: ImageOptions) {
    Image(
        painter = painter,
        contentDescription = imageOptions.contentDescription,
        alignment = imageOptions.alignment,
        contentScale = imageOptions.contentScale,
        alpha = imageOptions.alpha,
        colorFilter = imageOptions.colorFilter,
    )
}

// Glide rejects zero or negative sizes other than SIZE_ORIGINAL.
private fun requestDimension(requested: Int, bounded: Boolean, max: Int): Int = when {
    requested > 0 -> requested
    bounded && max > 0 -> max
    else -> Target.SIZE_ORIGINAL
}
