/*
 * Entry point installed in the activity component; Hilt_LivestreamActivity casts its component to
 * this type and calls inject once per activity.
 */
package uk.co.valroro.feature.livestream.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LivestreamActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LivestreamActivity_GeneratedInjector {
  void injectLivestreamActivity(LivestreamActivity livestreamActivity);
}
