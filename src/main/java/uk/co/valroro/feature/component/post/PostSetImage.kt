/*
 * Loads a post's thumbnail into an ImageView with Glide, under a theme-drawn placeholder and, for
 * posts that require plans, a premium badge. The thumbnail is the first media image, or else the
 * author's image. setImage defers loading until the view has a size, because the image version is
 * picked from the measured dimensions. load asks PremiumIconLoader for the first required plan's
 * icon and does the rest in its callback. There it builds the transformation and placeholder, then
 * either loads the remote URL or, for attachments or missing URLs, loads the placeholder itself
 * through Glide so the same transformation still applies.
 */
package uk.co.valroro.feature.component.post

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import uk.co.valroro.feature.component.PremiumIconLoader
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.PostMedia
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pageelement.SetImage
import uk.co.valroro.lib.resources.R
import uk.co.valroro.lib.view.ContextExt
import uk.co.valroro.theme.ThemeDrawables

class PostSetImage(
    private val themeDrawables: ThemeDrawables,
    private val colorFamily: ColorFamily,
    private val post: Post
) : SetImage {
    private val iconLoader = PremiumIconLoader(colorFamily)

    override fun setImage(imageView: ImageView) {
        // The image URL depends on the measured size, so wait for layout when it is not known yet
        if (imageView.measuredHeight == 0) {
            // With zero measured height, a view that is laid out and has no pending layout is
            // loaded now anyway. Otherwise loading waits for the next layout change.
            if (imageView.isLaidOut && !imageView.isLayoutRequested) {
                load(imageView)
            } else {
                imageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        i: Int,
                        i1: Int,
                        i2: Int,
                        i3: Int,
                        i4: Int,
                        i5: Int,
                        i6: Int,
                        i7: Int
                    ) {
                        // The listener removes itself first, so only the first layout change
                        // triggers a load and later relayouts do not reload.
                        view.removeOnLayoutChangeListener(this)
                        load(imageView)
                    }
                })
            }
        } else {
            load(imageView)
        }
    }

    private fun resolveImageUrl(post: Post, imageView: ImageView): String? {
        val postMedia = post.getMedia().firstOrNull()
        // Gif and Image media use their own image. Any other media kind, or no media at all, falls
        // back to the author's image.
        val images = when (postMedia) {
            is PostMedia.Gif -> postMedia.image
            is PostMedia.Image -> postMedia.image
            else -> post.getAuthor()?.image
        }
        // A missing author or image gives a null URL, which sends load down the placeholder-only
        // path.
        return images?.versionFor(imageView.measuredWidth, imageView.measuredHeight.toFloat())?.url
    }

    private fun resolveDrawable(imageView: ImageView): Drawable {
        val postMedia = post.getMedia().firstOrNull()
        val attachment = post.getAttachmentList().firstOrNull()
        // Media takes priority over attachments, so a post with both gets the filled shape. A post
        // with neither gets the layered background.
        return when {
            postMedia != null -> themeDrawables.familyFor(colorFamily).buildFilledShape()
            attachment != null -> createFallbackDrawable(imageView)
            else -> themeDrawables.familyFor(colorFamily).buildLayeredBackground()
        }
    }

    private fun createFallbackDrawable(imageView: ImageView): BitmapDrawable {
        val dm = Density(imageView.context)
        // Sized to the view's current width and height, at least one pixel each, since
        // Bitmap.createBitmap throws if either is zero.
        val bitmap = Bitmap.createBitmap(imageView.width.coerceAtLeast(1), imageView.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val iconDrawable = ContextExt.getTintedDrawable(imageView.context, R.drawable.ic_attachment, colorFamily.tintColor())
        themeDrawables.familyFor(colorFamily).buildStrokedShape().run {
            setBounds(0, 0, imageView.width, imageView.height)
            draw(canvas)
        }
        // The icon is inset 16dp on every side. For example, a 100px view at density 2 gives a
        // 32px inset, so the icon spans 32 to 68, which is 36px.
        val paddingPx = with(dm) { 16.dp.roundToPx() }
        iconDrawable.setBounds(paddingPx, paddingPx, imageView.width - paddingPx, imageView.height - paddingPx)
        iconDrawable.draw(canvas)

        return BitmapDrawable(imageView.resources, bitmap)
    }

    private fun resolveTransformation(imageView: ImageView, drawable: Drawable?): Transformation<Bitmap>? {
        val dm = Density(imageView.context)
        val postMedia = post.getMedia().firstOrNull()
        val attachment = post.getAttachmentList().firstOrNull()

        // Without a badge, media gets a center crop with 5dp rounded corners, attachments get no
        // transformation, and anything else gets a circle crop.
        return when {
            drawable == null -> {
                when {
                    postMedia != null -> MultiTransformation(CenterCrop(), RoundedCorners(with(dm) { 5.dp.roundToPx() }))
                    attachment != null -> null
                    else -> MultiTransformation(CenterCrop(), CircleCrop())
                }
            }
            else -> {
                // The badge is drawn after the center crop and before the rounding or circle crop,
                // so it is clipped by the same outline. Attachments get the badge alone.
                val transformation = BadgeBitmapTransformation(imageView.context, colorFamily, drawable)
                when {
                    postMedia != null -> MultiTransformation(CenterCrop(), transformation, RoundedCorners(with(dm) { 5.dp.roundToPx() }))
                    attachment != null -> transformation
                    else -> MultiTransformation(CenterCrop(), transformation, CircleCrop())
                }
            }
        }
    }

    private fun load(imageView: ImageView) {
        val imageUrl = resolveImageUrl(post, imageView)
        val attachment = post.getAttachmentList().firstOrNull()

        // The icon is passed on only when the post has required plans. Otherwise the no-badge
        // transformations are used even if the loader returned a drawable.
        iconLoader.load(imageView, post.getRequiredPlans().firstOrNull()?.imageUrl) { drawable ->
            val transformation = resolveTransformation(
                imageView = imageView,
                drawable = drawable.takeIf { post.hasRequiredPlans() }
            )
            val placeholder = resolveDrawable(imageView)
            // A remote load needs a URL and no attachment. The transformation is applied to
            // bitmaps directly and to animated WebP through WebpDrawableTransformation, and
            // optionalTransform skips resource types it cannot transform. The placeholder also
            // serves as the error image.
            if (imageUrl != null && attachment == null) {
                Glide.with(imageView).`as`(Drawable::class.java)
                    .let { requestBuilder ->
                        transformation?.let { requestBuilder.optionalTransform(it) } ?: requestBuilder
                    }
                    .let { requestBuilder ->
                        transformation?.let { t ->
                            requestBuilder.optionalTransform(
                                WebpDrawable::class.java,
                                WebpDrawableTransformation(t)
                            )
                        } ?: requestBuilder
                    }
                    .placeholder(placeholder).error(placeholder)
                    .load(imageUrl)
                    .into(imageView)
            } else {
                // The placeholder drawable itself is loaded so the badge and crops still apply.
                // Disk caching is turned off because the source is an in-memory drawable.
                Glide.with(imageView).`as`(Drawable::class.java)
                    .load(placeholder)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .let { requestBuilder ->
                        transformation?.let { requestBuilder.optionalTransform(it) } ?: requestBuilder
                    }
                    .into(imageView)
            }
        }
    }
}
