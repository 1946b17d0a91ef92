/*
 * Builds an AsyncDifferConfig for an item callback through whichever factory is currently
 * installed.
 */
package uk.co.valroro.lib.recyclerview

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil

fun <T> DiffUtil.ItemCallback<T>.createAsyncDifferConfig(): AsyncDifferConfig<T> {
    return AsyncDifferConfigFactory.factory.createConfig(this)
}
