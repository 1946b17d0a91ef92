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
    entries.add(ResourceEntry(ImageView::class.java, android.R.attr.tint, androidx.appcompat.R.attr.tint, ::onAttributesRead))
}

private fun onAttributesRead(view: ImageView, attrs: AttributeSet, @ColorInt color: Int) {
    ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color))
}
