package uk.co.valroro.image

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * The transition used for images that replace a placeholder: the standard cross-fade.
 */
fun defaultTransition(): DrawableTransitionOptions = drawableTransitionOptions()
