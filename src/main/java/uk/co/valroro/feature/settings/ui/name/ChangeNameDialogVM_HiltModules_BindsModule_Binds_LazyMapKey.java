/*
 * Holds ChangeNameDialogVM's fully qualified class name as a string, serving as that view model's
 * lazy map key.
 */
package uk.co.valroro.feature.settings.ui.name;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class ChangeNameDialogVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.settings.ui.name.ChangeNameDialogVM";
}
