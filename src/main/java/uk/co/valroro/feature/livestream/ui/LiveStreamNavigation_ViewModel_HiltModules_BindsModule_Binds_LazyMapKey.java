/*
 * Holds the lookup key for LiveStreamNavigation.ViewModel in the binds module's map; mapKey is the
 * class's binary name, with $ marking the nested class.
 */
package uk.co.valroro.feature.livestream.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class LiveStreamNavigation_ViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static LiveStreamNavigation.ViewModel keptViewModel;

  public static String lazyClassKeyName = "uk.co.valroro.feature.livestream.ui.LiveStreamNavigation$ViewModel";
}
