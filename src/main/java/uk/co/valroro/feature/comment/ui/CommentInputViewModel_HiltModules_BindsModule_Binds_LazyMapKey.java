/*
 * Holds the view model's fully qualified class name as a string key. The static field keeps the
 * class type referenced so that code shrinking leaves the name and the class in step.
 */
package uk.co.valroro.feature.comment.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class CommentInputViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static CommentInputViewModel viewModelHolder;

  /**
   * Must equal the view model's fully qualified class name; a mismatch would break the class-keyed
   * lookup.
   */
  public static String lazyClassKeyName = "uk.co.valroro.feature.comment.ui.CommentInputViewModel";
}
