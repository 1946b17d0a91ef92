package uk.co.valroro.lib.pageelement

import android.widget.ImageView

/**
 * Loads a row's image into a view.
 */
fun interface SetImage {
    fun setImage(imageView: ImageView)

    operator fun invoke(imageView: ImageView) = setImage(imageView)

    fun setImageTo(imageView: ImageView) = setImage(imageView)
}
