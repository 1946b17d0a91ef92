/*
 * Empty class marked @AggregatedDeps for Hilt; it has no members.
 */
package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps
public class _uk_co_valroro_feature_notification_data_NotificationApi_Module {
}
