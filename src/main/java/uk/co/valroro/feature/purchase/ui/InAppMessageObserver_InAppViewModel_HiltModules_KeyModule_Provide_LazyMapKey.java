package uk.co.valroro.feature.purchase.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Holds the class name of {@link InAppMessageObserver.InAppViewModel} used as a lazy map key.
 */
@DaggerGenerated
@IdentifierNameString
public final class InAppMessageObserver_InAppViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static InAppMessageObserver.InAppViewModel viewModel;

  /**
   * Must equal the binary name of InAppViewModel, with $ for the nested class, because this string
   * is used as the map key.
   */
  public static String lazyClassKeyName = "uk.co.valroro.feature.purchase.ui.InAppMessageObserver$InAppViewModel";
}
