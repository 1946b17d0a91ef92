/*
 * Pairs a string holding the fully qualified name of BuyInAppProductViewModel with a static field
 * of that type, so the name and the class stay linked.
 */
package uk.co.valroro.feature.iap.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class BuyInAppProductViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model type so the class-name key below stays valid after shrinking.
  @KeepFieldType
  static BuyInAppProductViewModel viewModelType;

  /**
   * A top-level class, so its binary name needs no $ separator, unlike the StateViewModel keys.
   */
  public static String lazyClassKeyName = "uk.co.valroro.feature.iap.ui.BuyInAppProductViewModel";
}
