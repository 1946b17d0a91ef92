/*
 * Same key string as the binds-module holder, here for the key module's provide entry;
 * keptViewModel is never assigned and only references the type.
 */
package uk.co.valroro.feature.livestream.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class LiveStreamBanner_ViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static LiveStreamBanner.ViewModel keptViewModel;

  public static String lazyClassKeyName = "uk.co.valroro.feature.livestream.ui.LiveStreamBanner$ViewModel";
}
