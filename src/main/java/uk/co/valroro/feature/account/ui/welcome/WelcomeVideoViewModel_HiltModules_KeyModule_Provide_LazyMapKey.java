/*
 * Holds the same fully qualified WelcomeVideoViewModel name as the key for the key module's map
 * entry, plus a typed field keeping the class referenced.
 */
package uk.co.valroro.feature.account.ui.welcome;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class WelcomeVideoViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.account.ui.welcome.WelcomeVideoViewModel";

  @KeepFieldType
  static WelcomeVideoViewModel keptViewModel;
}
