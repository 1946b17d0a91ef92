/*
 * Provides PostDetailsViewModel's class name as a string key for a lazily keyed map.
 */
package uk.co.valroro.feature.post.ui.details;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class PostDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Holds the same class name as the binds-module key class, so both modules use one key.
   */
  public static String lazyClassKeyName = "uk.co.valroro.feature.post.ui.details.PostDetailsViewModel";

  @KeepFieldType
  static PostDetailsViewModel keepViewModel;
}
