/*
 * Holds TermsPolicyViewModel's fully qualified class name as a string map key for Dagger; the
 * typed static field ties that string to the class.
 */
package uk.co.valroro.feature.account.ui.policy;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class TermsPolicyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static TermsPolicyViewModel viewModel;

  public static String lazyClassKeyName = "uk.co.valroro.feature.account.ui.policy.TermsPolicyViewModel";
}
