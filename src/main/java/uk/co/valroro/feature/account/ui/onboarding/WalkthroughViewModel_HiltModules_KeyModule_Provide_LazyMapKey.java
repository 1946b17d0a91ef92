/*
 * Key holder for WalkthroughViewModel: the string gives its full class name and the static field
 * keeps that class referenced by type.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class WalkthroughViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static WalkthroughViewModel viewModelHolder;

  public static String lazyClassKeyName = "uk.co.valroro.feature.account.ui.onboarding.WalkthroughViewModel";

}
