package uk.co.valroro.lib.recyclerview

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil

/**
 * Default factory: builds a plain config from the given callback.
 */
internal object NoOpAsyncDifferConfigFactory : AsyncDifferConfigFactory {

    override fun <T> createConfig(diffCallback: DiffUtil.ItemCallback<T>): AsyncDifferConfig<T> {
        // No executor is set on the builder, so AsyncDifferConfig supplies its own background one.
        return AsyncDifferConfig.Builder(diffCallback).build()
    }
}
