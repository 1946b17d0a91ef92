/*
 * Gives the key module the same string map key, the view model's fully qualified class name. It
 * also keeps a typed GroupFeedViewModel field so that type stays referenced with the name.
 */
package uk.co.valroro.feature.post.ui.groupfeed;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class GroupFeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Fully qualified name of the view model, used as a map key.
   */
  public static String lazyClassKeyName = "uk.co.valroro.feature.post.ui.groupfeed.GroupFeedViewModel";

  @KeepFieldType
  static GroupFeedViewModel viewModelType;
}
