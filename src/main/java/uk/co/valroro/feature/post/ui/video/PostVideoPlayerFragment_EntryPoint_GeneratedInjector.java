/*
 * Hilt entry point installed in the fragment component. Its method takes the fragment, and the
 * component is cast to this interface in order to inject it.
 */
package uk.co.valroro.feature.post.ui.video;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = PostVideoPlayerFragment.class)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface PostVideoPlayerFragment_EntryPoint_GeneratedInjector {
    void injectPostVideoPlayerFragment_EntryPoint(PostVideoPlayerFragment.EntryPoint entryPoint);
}
