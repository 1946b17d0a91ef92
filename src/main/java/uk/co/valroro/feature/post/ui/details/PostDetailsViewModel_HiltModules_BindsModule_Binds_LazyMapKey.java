/*
 * Provides PostDetailsViewModel's class name as a string key for a lazily keyed map.
 */
package uk.co.valroro.feature.post.ui.details;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class PostDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Static and non-final; the annotated field below keeps the ViewModel class referenced.
   */
  public static String lazyClassKeyName = "uk.co.valroro.feature.post.ui.details.PostDetailsViewModel";

  @KeepFieldType
  static PostDetailsViewModel keepViewModel;
}
