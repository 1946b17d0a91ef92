/*
 * Declares the inject call that the fragment component supplies for WallFeedFragment.EntryPoint.
 * Hilt_WallFeedFragment_EntryPoint casts its component to this interface and calls it once on
 * attach.
 */
package uk.co.valroro.feature.post.ui.wallfeed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WallFeedFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WallFeedFragment_EntryPoint_GeneratedInjector {
  void injectWallFeedFragment_EntryPoint(WallFeedFragment.EntryPoint fragment);
}
