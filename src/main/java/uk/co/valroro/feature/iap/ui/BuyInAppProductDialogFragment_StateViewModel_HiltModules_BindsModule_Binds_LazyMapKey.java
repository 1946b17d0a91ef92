/*
 * Pairs a string holding the name of BuyInAppProductDialogFragment.StateViewModel with a static
 * field of that type, so the name and the class stay linked.
 */
package uk.co.valroro.feature.iap.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class BuyInAppProductDialogFragment_StateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model type so the class-name key below stays valid after shrinking.
  @KeepFieldType
  static BuyInAppProductDialogFragment.StateViewModel stateViewModelType;

  /**
   * Uses the $ separator, the binary form that Class.getName() returns for a nested class, so it
   * names StateViewModel as it exists at runtime.
   */
  public static String lazyClassKeyName = "uk.co.valroro.feature.iap.ui.BuyInAppProductDialogFragment$StateViewModel";
}
