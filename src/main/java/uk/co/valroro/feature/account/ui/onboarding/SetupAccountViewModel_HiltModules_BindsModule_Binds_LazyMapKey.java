/*
 * Holds the full class name of SetupAccountViewModel as a string key, beside a typed static field
 * that keeps the view model class referenced.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class SetupAccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static SetupAccountViewModel viewModelHolder;

  public static String lazyClassKeyName = "uk.co.valroro.feature.account.ui.onboarding.SetupAccountViewModel";

}
