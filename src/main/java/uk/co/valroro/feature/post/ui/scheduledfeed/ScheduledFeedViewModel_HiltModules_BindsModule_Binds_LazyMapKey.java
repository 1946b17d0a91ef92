/*
 * Keys ScheduledFeedViewModel in Hilt's lazy class-keyed map for the binds module, using the
 * class's full name as a string. The typed field keeps the class reference tied to that key.
 */
package uk.co.valroro.feature.post.ui.scheduledfeed;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ScheduledFeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static ScheduledFeedViewModel viewModelTypeKey;

  /**
   * Must equal ScheduledFeedViewModel's fully qualified name, so moving or renaming the class
   * means changing this string too.
   */
  public static String lazyClassKeyName = "uk.co.valroro.feature.post.ui.scheduledfeed.ScheduledFeedViewModel";
}
