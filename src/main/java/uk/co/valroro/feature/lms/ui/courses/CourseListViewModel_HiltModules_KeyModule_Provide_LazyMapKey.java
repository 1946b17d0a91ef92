/*
 * A second holder of the same class-name key, used for the key module's provide map instead of the
 * binds map.
 */
package uk.co.valroro.feature.lms.ui.courses;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class CourseListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.lms.ui.courses.CourseListViewModel";

  /**
   * Annotated so the field's declared type is kept together with the name string above.
   */
  @KeepFieldType
  static CourseListViewModel viewModel;
}
