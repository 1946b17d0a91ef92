/*
 * Pairs StartupViewModel's class-name string with a typed field for the binds-module key.
 * @IdentifierNameString lets the shrinker update the string if the class is renamed.
 */
package uk.co.valroro.feature.account.ui.startup;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class StartupViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model type referenced for the shrinker.
  @KeepFieldType
  static StartupViewModel keepFieldType;

  /**
   * A {@link String} representation of the fully qualified name of {@link StartupViewModel}.
   */
  public static String lazyClassKeyName = "uk.co.valroro.feature.account.ui.startup.StartupViewModel";
}
