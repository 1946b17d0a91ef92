package uk.co.valroro.image

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * The cross-fade used when a loaded image replaces its placeholder.
 */
fun drawableTransitionOptions(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()
