/*
 * Holds a class-name string and a typed field for SamlViewModel under a binds-module key.
 * @IdentifierNameString lets the shrinker rewrite the string if the class is renamed, so name and
 * type stay in step.
 */
package uk.co.valroro.feature.account.ui.saml;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SamlViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model type referenced for the shrinker.
  @KeepFieldType
  static SamlViewModel keepFieldType;

  /**
   * A {@link String} representation of the fully qualified name of {@link SamlViewModel}.
   */
  public static String lazyClassKeyName = "uk.co.valroro.feature.account.ui.saml.SamlViewModel";
}
