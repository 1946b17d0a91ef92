/*
 * Records RegisterViewModel's fully qualified class name as the string key for the bind-module map
 * entry, with a typed field marked to keep that class.
 */
package uk.co.valroro.feature.account.ui.register;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class RegisterViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static RegisterViewModel RegisterViewModel;

  public static String lazyClassKeyName =
      "uk.co.valroro.feature.account.ui.register.RegisterViewModel";
}
