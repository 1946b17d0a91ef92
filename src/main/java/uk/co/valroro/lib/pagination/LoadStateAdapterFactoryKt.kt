/*
 * Wraps the receiver in a LoadStateAdapterFactory and returns the ConcatAdapter that the build
 * block assembles on it.
 */
@file:JvmName("LoadStateAdapterFactoryKt")

package uk.co.valroro.lib.pagination

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter

fun PagingDataAdapter<*, *>.withLoadStates(
    build: LoadStateAdapterFactory.() -> ConcatAdapter,
): ConcatAdapter = build.invoke(LoadStateAdapterFactory(this))
