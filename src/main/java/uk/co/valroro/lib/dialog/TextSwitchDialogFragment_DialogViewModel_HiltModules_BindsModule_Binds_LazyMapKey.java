/*
 * Keeps a typed field and the binary class name of TextSwitchDialogFragment.DialogViewModel, which
 * Dagger uses as the lazy map key for the binds module.
 */
package uk.co.valroro.lib.dialog;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class TextSwitchDialogFragment_DialogViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static TextSwitchDialogFragment.DialogViewModel dialogViewModel;

  public static String lazyClassKeyName = "uk.co.valroro.lib.dialog.TextSwitchDialogFragment$DialogViewModel";
}
