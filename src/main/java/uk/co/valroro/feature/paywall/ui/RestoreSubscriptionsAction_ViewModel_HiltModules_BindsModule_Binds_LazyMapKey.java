/*
 * Holds the binary class name of RestoreSubscriptionsAction.ViewModel as a string key for Dagger's
 * lazily keyed view model map, alongside a typed static field for the same class.
 */
package uk.co.valroro.feature.paywall.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class RestoreSubscriptionsAction_ViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Holds the key type so that it is kept.
  @KeepFieldType
  static RestoreSubscriptionsAction.ViewModel viewModelType;

  public static String lazyClassKeyName = "uk.co.valroro.feature.paywall.ui.RestoreSubscriptionsAction$ViewModel";
}
