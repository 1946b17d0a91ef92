/*
 * Same key string as the navigation binds-module holder, for the key module's provide entry;
 * keptViewModel is never assigned and only references the type.
 */
package uk.co.valroro.feature.livestream.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class LiveStreamNavigation_ViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static LiveStreamNavigation.ViewModel keptViewModel;

  public static String lazyClassKeyName = "uk.co.valroro.feature.livestream.ui.LiveStreamNavigation$ViewModel";
}
