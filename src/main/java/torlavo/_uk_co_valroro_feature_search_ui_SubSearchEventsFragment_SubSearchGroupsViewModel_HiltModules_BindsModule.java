/*
 * Empty class marked with Hilt's @AggregatedDeps annotation; it has no members.
 */
package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps
public class _uk_co_valroro_feature_search_ui_SubSearchEventsFragment_SubSearchGroupsViewModel_HiltModules_BindsModule {
}
