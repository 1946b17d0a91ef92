package uk.co.valroro.feature.image.ui

import android.widget.ImageView
import com.bumptech.glide.Glide
import javax.inject.Inject
import uk.co.valroro.feature.image.domain.Image

/**
 * Loads an image or url into an ImageView with Glide, showing a [Placeholder] meanwhile and on
 * failure.
 */
class ImageLoader @Inject constructor() {

    fun forView(view: ImageView): Request = Request(view)

    fun load(view: ImageView): Request = Request(view)

    class Request(private val view: ImageView) {

        fun load(configure: (Spec) -> Unit) {
            Spec().also(configure).into(view)
        }

        fun execute(configure: (Spec) -> Unit) = load(configure)
    }

    class Spec {
        private var image: Image? = null
        private var url: String? = null
        private var placeholder: Placeholder? = null

        fun source(image: Image?): Spec = apply { this.image = image }

        fun url(url: String?): Spec = apply { this.url = url }

        fun placeholder(placeholder: Placeholder): Spec = apply { this.placeholder = placeholder }

        fun build(): Spec = this

        /**
         * An explicit url wins over the image; the image version is picked for the view's size.
         */
        internal fun into(view: ImageView) {
            val source = url ?: image?.let {
                (it.versionFor(view.width, view.height) ?: it.defaultVersion)?.url
            }
            val drawable = placeholder?.drawable(view.context)
            Glide.with(view)
                .load(source)
                .placeholder(drawable)
                .error(drawable)
                .into(view)
        }
    }
}
