/*
 * Turns a decoded SVG into a Picture for Glide, reading per-request options for a fill colour and
 * a view-port rectangle. transcode builds one RenderOptions from whichever options are set, then
 * hands the SVG and those options to render. render is a JVM static in the companion, so Java code
 * can call it without a transcoder instance.
 */
package uk.co.valroro.image

import android.graphics.Picture
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG

/**
 * Renders a decoded SVG into a Picture, filled with the tint option (when set) and drawn into the
 * view port the four view-port options give.
 */
class SvgDrawableTranscoder : ResourceTranscoder<SVG, Picture> {
    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<Picture> {
        val renderOptions = RenderOptions()
        options.get(tintOption)?.let { tint ->
            // The colour goes in as CSS, e.g. 0xFF336699 becomes "#336699"; alpha is not applied.
            renderOptions.css("* { fill: ${String.format("#%06X", 0xFFFFFF and tint)}; }")
        }
        // A missing option or the 0f default reads as zero, and the view port is applied only when
        // both sizes are positive; e.g. width 24 with height 0 renders with no view-port override.
        val width = options.get(viewPortWidthOption) ?: 0f
        val height = options.get(viewPortHeightOption) ?: 0f
        if (width > 0f && height > 0f) {
            renderOptions.viewPort(
                options.get(viewPortMinXOption) ?: 0f,
                options.get(viewPortMinYOption) ?: 0f,
                width,
                height,
            )
        }
        return SimpleResource(render(toTranscode.get(), renderOptions))
    }

    companion object {
        /**
         * tint has no default, so get returns null until a request sets it, and then the CSS step
         * is skipped; the four view-port options default to 0f.
         */
        val tintOption: Option<Int> = Option.memory("uk.co.valroro.image.SvgDrawableTranscoder.tint")
        val viewPortMinXOption: Option<Float> = Option.memory("uk.co.valroro.image.SvgDrawableTranscoder.viewPortMinX", 0f)
        val viewPortMinYOption: Option<Float> = Option.memory("uk.co.valroro.image.SvgDrawableTranscoder.viewPortMinY", 0f)
        val viewPortWidthOption: Option<Float> = Option.memory("uk.co.valroro.image.SvgDrawableTranscoder.viewPortWidth", 0f)
        val viewPortHeightOption: Option<Float> = Option.memory("uk.co.valroro.image.SvgDrawableTranscoder.viewPortHeight", 0f)

        @JvmStatic
        fun render(svg: SVG, renderOptions: RenderOptions): Picture = svg.renderToPicture(renderOptions)
    }
}
