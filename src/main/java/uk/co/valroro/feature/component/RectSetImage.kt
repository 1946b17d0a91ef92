/*
 * Loads an image into an ImageView after layout, cropped to fill the view and with 5dp rounded
 * corners, using a placeholder built for the view's bounds. The version to show comes from a
 * provider function. The secondary constructor builds that provider from an Image, asking for the
 * version that matches the view's laid-out width and height. With no url, the placeholder is set
 * directly and Glide is not involved.
 */
package uk.co.valroro.feature.component

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.image.domain.ImageVersion
import uk.co.valroro.lib.pageelement.SetImage
import uk.co.valroro.lib.view.ViewExt

class RectSetImage(
    private val imageVersionProvider: (View) -> ImageVersion?,
    private val placeholder: (Rect) -> Drawable,
) : SetImage {
    /**
     * Uses the laid-out width and height, not the measured ones, with the height passed as a
     * Float.
     */
    constructor(image: Image?, placeholder: (Rect) -> Drawable) :
        this({ view -> image?.versionFor(view.width, view.height.toFloat()) }, placeholder)

    override fun setImage(imageView: ImageView) {
        with(ViewExt) {
            imageView.doOnLayout { view ->
                val imageHeight = view.height
                val imageWidth = view.width
                val imageUrl = imageVersionProvider(imageView)?.url
                // A rect at the origin spanning the view lets the placeholder size itself. A view
                // of 300×200 gives Rect(0, 0, 300, 200).
                val emptyRect = Rect(0, 0, imageWidth, imageHeight)
                if (imageUrl == null) {
                    imageView.setImageDrawable(placeholder(emptyRect))
                } else {
                    // For example, at density 3.0, 5dp rounds to 15px.
                    val cornerRadius = with(Density(imageView.context)) { 5.dp.roundToPx() }
                    Glide
                        .with(imageView.context)
                        .load(imageUrl)
                        .placeholder(placeholder(emptyRect))
                        .transform(MultiTransformation(CenterCrop(), RoundedCorners(cornerRadius)))
                        .into(imageView)
                }
            }
        }
    }
}
