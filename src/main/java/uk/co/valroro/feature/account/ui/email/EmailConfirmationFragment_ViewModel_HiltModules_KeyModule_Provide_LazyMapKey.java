/*
 * Keeps the nested ViewModel's binary class name, with the $ form, as a string key for Hilt's
 * view-model map; the annotated static field ties that string to the class for code shrinking.
 */
package uk.co.valroro.feature.account.ui.email;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class EmailConfirmationFragment_ViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static EmailConfirmationFragment.ViewModel keepFieldType;

  public static String lazyClassKeyName = "uk.co.valroro.feature.account.ui.email.EmailConfirmationFragment$ViewModel";
}
