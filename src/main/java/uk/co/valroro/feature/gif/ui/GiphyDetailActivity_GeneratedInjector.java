package uk.co.valroro.feature.gif.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * The activity component implements this interface, which lets Hilt_GiphyDetailActivity.inject cast that
 * component to it and call injectGiphyDetailActivity.
 */
@OriginatingElement(
    topLevelClass = GiphyDetailActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface GiphyDetailActivity_GeneratedInjector {
  void injectGiphyDetailActivity(GiphyDetailActivity giphyDetailActivity);
}
