/*
 * Loads an image into an ImageView through Glide while a separate loading view is shown, and hides
 * that view when the request succeeds or fails. loadImage picks a version of the image sized for
 * the screen height and shows the loading view. It then gives both Glide callbacks only a weak
 * reference to that view.
 */
package uk.co.valroro.feature.post.ui.immersive

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import java.lang.ref.WeakReference
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.image.ui.ImageExt
import uk.co.valroro.image.doOnLoadFailed
import uk.co.valroro.image.doOnResourceReady
import uk.co.valroro.lib.view.WindowExt

fun ImageView.loadImage(image: Image?, loadingView: View) {
    // A null image, or no version for this screen height, returns before the loading view is
    // shown.
    val imageUrl = image ?: return
    val screenHeight = WindowExt.screenSize(context).y.toFloat()

    val imageVersion = ImageExt.versionFor(imageUrl, context, screenHeight) ?: return
    val url = imageVersion.url
    loadingView.visibility = View.VISIBLE
    val weakView = WeakReference(loadingView)

    // The request decodes at the chosen version's width and height, and only the decoded resource
    // is cached on disk.
    Glide.with(context).load(url)
        .doOnLoadFailed { glideException, model, target, isFirstResource ->
            onLoadFailed(weakView, glideException, model, target, isFirstResource)
        }
        .doOnResourceReady { resource, model, target, dataSource, isFirstResource ->
            onResourceReady(weakView, resource, model, target, dataSource, isFirstResource)
        }
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .override(imageVersion.width, imageVersion.height)
        .into(this)
}

private fun onLoadFailed(
    viewRef: WeakReference<View>,
    glideException: GlideException?,
    model: Any?,
    target: Target<Drawable>,
    isFirstResource: Boolean,
) {
    // The reference may already be cleared, and then nothing is hidden.
    val progressBar = viewRef.get()
    progressBar?.visibility = View.GONE
}

private fun onResourceReady(
    viewRef: WeakReference<View>,
    resource: Drawable?,
    model: Any,
    target: Target<Drawable>,
    dataSource: DataSource,
    isFirstResource: Boolean,
) {
    val progressBar = viewRef.get()
    progressBar?.visibility = View.GONE
}
