/*
 * Holds the full class name of WalkthroughViewModel as a string key, beside a typed static field
 * that keeps the view model class referenced.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class WalkthroughViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static WalkthroughViewModel viewModelHolder;

  public static String lazyClassKeyName = "uk.co.valroro.feature.account.ui.onboarding.WalkthroughViewModel";

}
