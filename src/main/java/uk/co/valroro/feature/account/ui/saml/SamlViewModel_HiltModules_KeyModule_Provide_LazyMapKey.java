/*
 * Gives the same SamlViewModel name-and-type pair under the key-module provide key.
 * @IdentifierNameString keeps the string literal matched to the class name if the shrinker renames
 * SamlViewModel.
 */
package uk.co.valroro.feature.account.ui.saml;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SamlViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model type referenced for the shrinker.
  @KeepFieldType
  static SamlViewModel keepFieldType;

  /**
   * A {@link String} representation of the fully qualified name of {@link SamlViewModel}.
   */
  public static String lazyClassKeyName = "uk.co.valroro.feature.account.ui.saml.SamlViewModel";
}
