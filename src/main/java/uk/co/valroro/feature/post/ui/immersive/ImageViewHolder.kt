/*
 * Holds one image row: a tap on the image calls the optional onClick, and bind starts loading the
 * image while its progress view is shown.
 */
package uk.co.valroro.feature.post.ui.immersive

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.post.R

class ImageViewHolder(
    view: View,
    private val onClick: (() -> Unit)? = null,
) : RecyclerView.ViewHolder(view) {
    private val imageView = view.findViewById<ImageView>(R.id.itemImage)
    private val progressBar = view.findViewById<View>(R.id.itemImageProgressBar)

    init {
        imageView.setOnClickListener {
            onClick?.invoke()
        }
    }

    fun bind(image: Image) {
        // Nothing loads if the layout lacks either view.
        progressBar?.let { loadingView -> imageView?.loadImage(image, loadingView) }
    }
}
