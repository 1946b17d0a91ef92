/*
 * Holds the full class name of MagicLinkViewModel as a string key, beside a typed static field
 * that keeps the view model class referenced.
 */
package uk.co.valroro.feature.account.ui.magiclink;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class MagicLinkViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static MagicLinkViewModel viewModelHolder;

  public static String lazyClassKeyName = "uk.co.valroro.feature.account.ui.magiclink.MagicLinkViewModel";

}
