/*
 * Key holder for SetupAccountViewModel: the string gives its full class name and the static field
 * keeps that class referenced by type.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class SetupAccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static SetupAccountViewModel viewModelHolder;

  public static String lazyClassKeyName = "uk.co.valroro.feature.account.ui.onboarding.SetupAccountViewModel";

}
