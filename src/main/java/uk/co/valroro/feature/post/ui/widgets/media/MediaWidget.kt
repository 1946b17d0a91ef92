package uk.co.valroro.feature.post.ui.widgets.media

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import uk.co.valroro.feature.folder.ui.player.MediaLoadCallback
import uk.co.valroro.image.doOnResourceReady

/** A picture of the media playing (the player screen's track artwork), hidden until one has loaded. */
class MediaWidget(private val view: ImageView) {

    private var data: MediaData? = null

    fun updateTexture(data: MediaData) {
        this.data = data
        @Suppress("UNCHECKED_CAST")
        val onReady = MediaLoadCallback(1, this, data) as (Drawable, Any, Target<Drawable>, DataSource, Boolean) -> Unit
        // At its own size: the widget is hidden (no size to wait for) until the picture is in.
        Glide.with(view).load(data.source).override(Target.SIZE_ORIGINAL).doOnResourceReady(onReady).into(view)
    }

    fun clear() {
        data = null
        Glide.with(view).clear(view)
        view.isVisible = false
    }

    companion object {
        /** Shows the picture loaded for [data], unless other media took the widget meanwhile. */
        @JvmStatic
        @JvmName("updateTexture\$lambda\$1\$lambda\$0")
        fun onTextureReady(
            widget: MediaWidget,
            data: MediaData,
            resource: Any?,
            model: Any?,
            target: Target<*>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Any {
            if (widget.data == data) widget.view.isVisible = true
            return Unit
        }
    }
}

/** What a [MediaWidget] shows: a picture, as anything Glide loads (a URL, a Uri, a drawable). */
data class MediaData(val source: Any)
