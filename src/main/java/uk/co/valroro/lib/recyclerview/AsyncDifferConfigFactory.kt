/*
 * Holds one process-wide, replaceable factory that builds AsyncDifferConfig objects from item
 * callbacks; it starts as the plain builder-based default.
 */
package uk.co.valroro.lib.recyclerview

import androidx.annotation.RestrictTo
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil

interface AsyncDifferConfigFactory {

    fun <T> createConfig(diffCallback: DiffUtil.ItemCallback<T>): AsyncDifferConfig<T>

    companion object {
        @JvmStatic
        var factory: AsyncDifferConfigFactory = NoOpAsyncDifferConfigFactory
            // Lint flags writes from outside the library.
            @RestrictTo(RestrictTo.Scope.LIBRARY) set
    }
}
