/*
 * Keeps WelcomeVideoViewModel's fully qualified name as the string key for the binds module's map
 * entry, with a typed field that keeps the class referenced.
 */
package uk.co.valroro.feature.account.ui.welcome;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class WelcomeVideoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.account.ui.welcome.WelcomeVideoViewModel";

  @KeepFieldType
  static WelcomeVideoViewModel keptViewModel;
}
