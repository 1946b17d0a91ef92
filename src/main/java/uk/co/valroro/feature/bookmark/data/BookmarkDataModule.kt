/*
 * Hilt module in the singleton component that maps IsBookmarked and ToggleBookmark to their
 * network classes.
 */
package uk.co.valroro.feature.bookmark.data

import dagger.Binds
import dagger.Reusable
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import uk.co.valroro.feature.bookmark.domain.IsBookmarked
import uk.co.valroro.feature.bookmark.domain.ToggleBookmark

/**
 * Binds the bookmark domain interfaces to their network implementations.
 */
@dagger.Module
@InstallIn(SingletonComponent::class)
abstract class BookmarkDataModule {
    /**
     * Reusable lets Dagger share an instance without tying it to a scope.
     */
    @Reusable
    @Binds
    abstract fun bindIsBookmarked(networkIsBookmarked: NetworkIsBookmarked): IsBookmarked

    @Reusable
    @Binds
    abstract fun bindToggleBookmark(networkToggleBookmark: NetworkToggleBookmark): ToggleBookmark
}
