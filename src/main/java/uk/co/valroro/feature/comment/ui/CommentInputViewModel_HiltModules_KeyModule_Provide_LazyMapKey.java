/*
 * Holds the same class-name key as the binds-module counterpart, tied to the view model type by
 * the kept static field so the string stays valid after shrinking.
 */
package uk.co.valroro.feature.comment.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class CommentInputViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static CommentInputViewModel viewModelHolder;

  /**
   * Same value as the binds-module key, so both modules refer to the same view model by name.
   */
  public static String lazyClassKeyName = "uk.co.valroro.feature.comment.ui.CommentInputViewModel";
}
