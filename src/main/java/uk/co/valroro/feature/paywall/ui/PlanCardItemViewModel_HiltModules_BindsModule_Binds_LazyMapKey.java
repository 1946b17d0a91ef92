package uk.co.valroro.feature.paywall.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlanCardItemViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model type and its class name for the lazy class key.
  @KeepFieldType
  static PlanCardItemViewModel viewModelType;

  // Must equal PlanCardItemViewModel's fully qualified name. @IdentifierNameString lets the
  // shrinker update it if the class is renamed.
  public static String lazyClassKeyName = "uk.co.valroro.feature.paywall.ui.PlanCardItemViewModel";
}
