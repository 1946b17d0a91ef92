/*
 * Holds PostOnWallViewModel's fully qualified class name as a string key, with a static field that
 * keeps the class referenced; the string must follow any rename or move of the class.
 */
package uk.co.valroro.feature.post.ui.create;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class PostOnWallViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static PostOnWallViewModel viewModelRef;

  public static String lazyClassKeyName = "uk.co.valroro.feature.post.ui.create.PostOnWallViewModel";
}
