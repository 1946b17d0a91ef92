/*
 * Entry point installed in the activity component. Hilt_GiphyActivity.inject casts the component
 * to this type and calls injectGiphyActivity to fill in the activity's injected members.
 */
package uk.co.valroro.feature.gif.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GiphyActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface GiphyActivity_GeneratedInjector {
  void injectGiphyActivity(GiphyActivity giphyActivity);
}
