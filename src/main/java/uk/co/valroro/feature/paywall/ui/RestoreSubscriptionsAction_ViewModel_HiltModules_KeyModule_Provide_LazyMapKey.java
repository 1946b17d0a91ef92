/*
 * Carries the same key string as the binds-module counterpart for the key module's provide step,
 * written as a binary name with $ before the nested class.
 */
package uk.co.valroro.feature.paywall.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class RestoreSubscriptionsAction_ViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Holds the key type so that it is kept.
  @KeepFieldType
  static RestoreSubscriptionsAction.ViewModel viewModelType;

  public static String lazyClassKeyName = "uk.co.valroro.feature.paywall.ui.RestoreSubscriptionsAction$ViewModel";
}
