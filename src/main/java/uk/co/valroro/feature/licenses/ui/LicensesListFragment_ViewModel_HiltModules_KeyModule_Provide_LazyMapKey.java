/*
 * Gives the key module the same class name string as the binds module, and a field of the view
 * model type, so both modules resolve one key for that view model.
 */
package uk.co.valroro.feature.licenses.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class LicensesListFragment_ViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static LicensesListFragment.ViewModel viewModelType;

  public static String lazyClassKeyName = "uk.co.valroro.feature.licenses.ui.LicensesListFragment$ViewModel";
}
