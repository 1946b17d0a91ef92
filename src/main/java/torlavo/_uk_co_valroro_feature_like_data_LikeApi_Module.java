/*
 * Empty class marked @AggregatedDeps for Hilt; it has no members.
 */
package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.components.SingletonComponent", modules = "uk.co.valroro.feature.like.data.LikeApi.Module")
public class _uk_co_valroro_feature_like_data_LikeApi_Module {
}
