/*
 * Holds the lesson view model's fully qualified name as the string key for the key module's lazy
 * provide map.
 */
package uk.co.valroro.feature.lms.ui.lesson;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class LessonDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same string as the binds-side key; both must match the class's full name.
   */
  public static String lazyClassKeyName = "uk.co.valroro.feature.lms.ui.lesson.LessonDetailsViewModel";

  @KeepFieldType
  static LessonDetailsViewModel viewModel;
}
