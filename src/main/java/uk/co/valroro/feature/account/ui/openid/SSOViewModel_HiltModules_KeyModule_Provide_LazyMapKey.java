/*
 * Holds the fully qualified SSOViewModel class name, which Hilt uses as the lazy map key string
 * for the key module.
 */
package uk.co.valroro.feature.account.ui.openid;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SSOViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Never assigned; the field exists only to keep its type referenced.
   */
  @KeepFieldType
  static SSOViewModel viewModel;

  public static String lazyClassKeyName = "uk.co.valroro.feature.account.ui.openid.SSOViewModel";
}
