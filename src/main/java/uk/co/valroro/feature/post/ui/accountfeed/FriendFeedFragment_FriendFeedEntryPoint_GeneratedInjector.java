package uk.co.valroro.feature.post.ui.accountfeed;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point to be installed in components
 */
@OriginatingElement(
    topLevelClass = FriendFeedFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface FriendFeedFragment_FriendFeedEntryPoint_GeneratedInjector {
  /**
   * Perform members injection using a given entry point
   */
  void injectFriendFeedFragment_FriendFeedEntryPoint(FriendFeedFragment.FriendFeedEntryPoint entryPoint);
}
