/*
 * The same StartupViewModel name-and-type pair for the key-module provide key. The string literal
 * is kept matched to the class name through @IdentifierNameString.
 */
package uk.co.valroro.feature.account.ui.startup;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class StartupViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model type referenced for the shrinker.
  @KeepFieldType
  static StartupViewModel keepFieldType;

  /**
   * A {@link String} representation of the fully qualified name of {@link StartupViewModel}.
   */
  public static String lazyClassKeyName = "uk.co.valroro.feature.account.ui.startup.StartupViewModel";
}
