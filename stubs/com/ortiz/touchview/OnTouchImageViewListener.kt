// Stands in for com.ortiz.touchview.OnTouchImageViewListener (MikeOrtiz TouchImageView, not served
// by the registry). Only the member the project implements (post/ui/image/ImageViewAdapter.kt).
package com.ortiz.touchview

/** Told whenever the image is zoomed or panned. */
interface OnTouchImageViewListener {
    fun onMove()
}
