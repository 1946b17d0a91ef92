/*
 * Same class-name key as the binds-module class, tied to the comments view model type through the
 * kept field.
 */
package uk.co.valroro.feature.comment.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class CommentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static CommentsViewModel viewModelHolder;

  public static String lazyClassKeyName = "uk.co.valroro.feature.comment.ui.CommentsViewModel";
}
