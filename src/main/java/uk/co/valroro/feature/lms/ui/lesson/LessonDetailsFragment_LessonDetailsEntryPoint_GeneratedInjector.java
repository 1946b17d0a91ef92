/*
 * Hilt entry point installed in the fragment component; the fragment's component is cast to this
 * interface and its method injects the LessonDetailsEntryPoint's members.
 */
package uk.co.valroro.feature.lms.ui.lesson;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = LessonDetailsFragment.class
)
public interface LessonDetailsFragment_LessonDetailsEntryPoint_GeneratedInjector {
  /**
   * Called at most once per fragment, from the base fragment's inject guard.
   */
  void injectLessonDetailsFragment_LessonDetailsEntryPoint(
      LessonDetailsFragment.LessonDetailsEntryPoint lessonDetailsEntryPoint);
}
