package uk.co.valroro.image

import android.content.Context
import android.graphics.Picture
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG
import java.io.File

/**
 * Downloads the SVG at [url] (through Glide's cache) and renders it, filled with [tint], into a
 * [width] x [height] pixel picture. [onLoaded] gets null when the download or the parsing fails.
 */
fun preloadSvg(
    url: String,
    context: Context,
    @ColorInt tint: Int,
    width: Float,
    height: Float,
    onLoaded: (Picture?) -> Unit
) {
    Glide.with(context.applicationContext)
        .asFile()
        .load(url)
        .into(object : CustomTarget<File>() {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                onLoaded(runCatching { renderSvg(resource, tint, width, height) }.getOrNull())
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                onLoaded(null)
            }

            override fun onLoadCleared(placeholder: Drawable?) = Unit
        })
}

private fun renderSvg(file: File, @ColorInt tint: Int, width: Float, height: Float): Picture {
    val svg = file.inputStream().use { SVG.getFromInputStream(it) }
    // The colour goes in as CSS, e.g. 0xFF336699 becomes "#336699"; alpha is not applied.
    val color = String.format("#%06X", 0xFFFFFF and tint)
    return svg.renderToPicture(width.toInt(), height.toInt(), RenderOptions().css("* { fill: $color; }"))
}
