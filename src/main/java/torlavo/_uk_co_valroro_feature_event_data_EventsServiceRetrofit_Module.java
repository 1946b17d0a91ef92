/*
 * Empty class marked @AggregatedDeps for Hilt; it has no members.
 */
package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "dagger.hilt.components.SingletonComponent", modules = "uk.co.valroro.feature.event.data.EventsServiceRetrofit.Module")
public class _uk_co_valroro_feature_event_data_EventsServiceRetrofit_Module {
}
