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
public final class PlanListItemViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model type and its class name for the lazy class key.
  @KeepFieldType
  static PlanListItemViewModel viewModelType;

  // Must equal PlanListItemViewModel's fully qualified name. @IdentifierNameString lets the
  // shrinker update it if the class is renamed.
  public static String lazyClassKeyName = "uk.co.valroro.feature.paywall.ui.PlanListItemViewModel";
}
