/*
 * Resolves a premium badge icon as a Drawable and hands it to a callback instead of setting it on
 * the view. With no url, the callback gets the bundled badge tinted with the colour family's
 * background colour, right away. Otherwise Glide decodes the url as a Picture, with SVG tint and
 * viewport options taken from the colour family and from an icon rect derived from the view's
 * current size. The listener then passes back a PictureDrawable on success, or the bundled badge
 * on failure. Both listener callbacks reach onLoaded through the main-thread check.
 */
package uk.co.valroro.feature.component

import android.graphics.Picture
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.image.SvgDrawableTranscoder
import uk.co.valroro.lib.resources.R
import uk.co.valroro.lib.view.ContextExt

class PremiumIconLoader(private val colorFamily: ColorFamily) {

    // Runs the function right away on the main thread, otherwise posts it to the view.
    private inline fun View.useUiThread(crossinline function: () -> Unit) {
        // Comparing loopers tells whether the caller is already on the main thread, so no post is
        // needed.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            function()
        } else post { function() }
    }

    fun load(imageView: ImageView, url: String?, onLoaded: (Drawable) -> Unit) {
        val default = with(ContextExt) {
            imageView.context.drawable(R.drawable.ic_premium_badge, colorFamily.backgroundColor())
        }

        if (url == null) {
            onLoaded(default)
            return
        }

        // The rect comes from the view's current width and height, so the view should be laid out
        // first; otherwise both sizes may be zero.
        val rect = PremiumRects(imageView.width, imageView.height).iconRect()

        // The viewport is set to the rect's size, so the SVG is laid out at icon size rather than
        // at its own declared size.
        Glide.with(imageView)
            .`as`(Picture::class.java)
            .set(SvgDrawableTranscoder.tintOption, colorFamily.backgroundColor())
            .set(SvgDrawableTranscoder.viewPortMinXOption, 0f)
            .set(SvgDrawableTranscoder.viewPortMinYOption, 0f)
            .set(SvgDrawableTranscoder.viewPortWidthOption, rect.width().toFloat())
            .set(SvgDrawableTranscoder.viewPortHeightOption, rect.height().toFloat())
            .load(url)
            .listener(object : RequestListener<Picture> {

                override fun onResourceReady(
                    resource: Picture,
                    model: Any,
                    target: Target<Picture>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    imageView.useUiThread {
                        onLoaded(PictureDrawable(resource))
                    }
                    // Returning true marks the result as handled, so the drawable reaches the UI
                    // only through onLoaded.
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Picture>,
                    isFirstResource: Boolean,
                ): Boolean {
                    imageView.useUiThread {
                        onLoaded(default)
                    }
                    // On failure the caller still receives the bundled badge, so onLoaded gets a
                    // drawable on every path.
                    return true
                }
            })
            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
    }
}
