/*
 * Empty class marked @AggregatedDeps for Hilt; it has no members.
 */
package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.components.SingletonComponent", modules = "uk.co.valroro.feature.bookmark.data.BookmarkApi.Module")
public class _uk_co_valroro_feature_bookmark_data_BookmarkApi_Module {
}
