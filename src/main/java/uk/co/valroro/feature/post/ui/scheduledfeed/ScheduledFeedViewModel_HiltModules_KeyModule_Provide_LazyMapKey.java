/*
 * Same key holder as the binds-module one, here for the key module's provide method. It pairs a
 * typed field with the ViewModel's full class name.
 */
package uk.co.valroro.feature.post.ui.scheduledfeed;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ScheduledFeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static ScheduledFeedViewModel viewModelTypeKey;

  /**
   * Must stay identical to the binds-module key string, or the two entries would name different
   * classes.
   */
  public static String lazyClassKeyName = "uk.co.valroro.feature.post.ui.scheduledfeed.ScheduledFeedViewModel";
}
