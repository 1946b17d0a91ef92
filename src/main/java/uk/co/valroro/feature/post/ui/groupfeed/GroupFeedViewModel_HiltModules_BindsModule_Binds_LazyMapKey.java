/*
 * Holds the view model's fully qualified class name as a string key for the binds module's view
 * model map. The typed field keeps a reference to GroupFeedViewModel's type next to that name.
 */
package uk.co.valroro.feature.post.ui.groupfeed;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class GroupFeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Fully qualified name of the view model, used as a map key.
   */
  public static String lazyClassKeyName = "uk.co.valroro.feature.post.ui.groupfeed.GroupFeedViewModel";

  @KeepFieldType
  static GroupFeedViewModel viewModelType;
}
