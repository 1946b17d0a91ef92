/*
 * Stores PostOnWallViewModel's fully qualified name as a string key and keeps the type referenced
 * through an annotated static field; the string has to match the real class name.
 */
package uk.co.valroro.feature.post.ui.create;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class PostOnWallViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static PostOnWallViewModel viewModelRef;

  public static String lazyClassKeyName = "uk.co.valroro.feature.post.ui.create.PostOnWallViewModel";
}
