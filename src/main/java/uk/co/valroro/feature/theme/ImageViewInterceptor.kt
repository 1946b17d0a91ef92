/*
 * Adds the ImageView tint override to the scope.
 */
package uk.co.valroro.feature.theme

import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.widget.ImageViewCompat

/**
 * Image tint of [ImageView]s, set in XML either as android:tint or as app:tint.
 */
internal fun OverrideScope.overrideImageView() {
    @Suppress("UNCHECKED_CAST")
    val intercept = ImageViewInterceptorFunction() as (ImageView, AttributeSet, Int) -> Unit
    // android:tint is read first; app:tint is used only when the first gives no overriding colour.
    entries.add(ResourceEntry(ImageView::class.java, android.R.attr.tint, androidx.appcompat.R.attr.tint, intercept))
}

/**
 * Sets one colour for all states through ImageViewCompat; attrs is not read.
 */
fun onAttributesRead(view: ImageView, attrs: AttributeSet, @ColorInt color: Int): Any {
    ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color))
    return Unit
}
