/*
 * Hilt entry point installed in the fragment component: the component object is cast to this
 * interface, and its single method fills the CourseListEntryPoint's injected members.
 */
package uk.co.valroro.feature.lms.ui.courses;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = CourseListFragment.class
)
public interface CourseListFragment_CourseListEntryPoint_GeneratedInjector {
  void injectCourseListFragment_CourseListEntryPoint(CourseListFragment.CourseListEntryPoint courseListEntryPoint);
}
