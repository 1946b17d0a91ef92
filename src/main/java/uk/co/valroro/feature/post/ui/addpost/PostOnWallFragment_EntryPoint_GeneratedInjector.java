package uk.co.valroro.feature.post.ui.addpost;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point to be installed in components
 */
@OriginatingElement(
    topLevelClass = PostOnWallFragment.class
)
@InstallIn({
    // Installed in the fragment component, so injectEntryPoint is reachable only by casting that
    // component, as injectIfNeeded does.
    FragmentComponent.class
})
@GeneratedEntryPoint
public interface PostOnWallFragment_EntryPoint_GeneratedInjector {
  /**
   * Perform members injection using a given entry point
   */
  void injectPostOnWallFragment_EntryPoint(PostOnWallFragment.EntryPoint entryPoint);
}
