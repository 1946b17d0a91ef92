/*
 * Declares the injection hook for GroupFeedFragment.GroupFeedEntryPoint, installed in the
 * fragment-scoped component, through which that fragment's dependencies are filled when it is
 * attached.
 */
package uk.co.valroro.feature.post.ui.groupfeed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = GroupFeedFragment.class
)
public interface GroupFeedFragment_GroupFeedEntryPoint_GeneratedInjector {
  void injectGroupFeedFragment_GroupFeedEntryPoint(GroupFeedFragment.GroupFeedEntryPoint groupFeedFragment);
}
