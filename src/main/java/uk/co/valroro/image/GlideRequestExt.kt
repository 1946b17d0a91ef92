package uk.co.valroro.image

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Runs onFailed when the load fails. The listener returns false, so Glide still shows the error
 * drawable and notifies the target as usual.
 */
fun <T> RequestBuilder<T>.doOnLoadFailed(
    onFailed: (GlideException?, Any?, Target<T>, Boolean) -> Unit,
): RequestBuilder<T> = addListener(object : RequestListener<T> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<T>,
        isFirstResource: Boolean,
    ): Boolean {
        onFailed(e, model, target, isFirstResource)
        return false
    }

    override fun onResourceReady(
        resource: T & Any,
        model: Any,
        target: Target<T>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean = false
})

/**
 * Runs onReady when the resource is loaded. The listener returns false, so Glide still sets the
 * resource on the target.
 */
fun <T> RequestBuilder<T>.doOnResourceReady(
    onReady: (T, Any, Target<T>, DataSource, Boolean) -> Unit,
): RequestBuilder<T> = addListener(object : RequestListener<T> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<T>,
        isFirstResource: Boolean,
    ): Boolean = false

    override fun onResourceReady(
        resource: T & Any,
        model: Any,
        target: Target<T>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        // A null target only happens for requests without one (e.g. submit()); skip the callback
        // then, since the callers all load into a view.
        target?.let { onReady(resource, model, it, dataSource, isFirstResource) }
        return false
    }
})
