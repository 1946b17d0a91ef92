/*
 * Declares the Hilt entry point, installed in FragmentComponent, that
 * Hilt_MusicTrackFragment.inject casts its component to in order to inject the MusicTrackFragment.
 */
package uk.co.valroro.feature.music.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = MusicTrackFragment.class
)
public interface MusicTrackFragment_GeneratedInjector {
  void injectMusicTrackFragment(MusicTrackFragment musicTrackFragment);
}
