/*
 * Holds the lookup key for LiveStreamBanner.ViewModel in the binds module's map; mapKey is the
 * class's binary name, with $ marking the nested class.
 */
package uk.co.valroro.feature.livestream.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class LiveStreamBanner_ViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static LiveStreamBanner.ViewModel keptViewModel;

  public static String lazyClassKeyName = "uk.co.valroro.feature.livestream.ui.LiveStreamBanner$ViewModel";
}
