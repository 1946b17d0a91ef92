/*
 * Holds the licenses view model's binary class name as the binds module's map key string, with a
 * static field typed as that class so the key stays tied to the real type.
 */
package uk.co.valroro.feature.licenses.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class LicensesListFragment_ViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static LicensesListFragment.ViewModel viewModelType;

  public static String lazyClassKeyName = "uk.co.valroro.feature.licenses.ui.LicensesListFragment$ViewModel";
}
