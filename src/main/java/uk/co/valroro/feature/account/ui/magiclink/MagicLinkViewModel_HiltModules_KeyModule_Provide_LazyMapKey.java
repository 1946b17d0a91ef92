/*
 * Key holder for MagicLinkViewModel: the string gives its full class name and the static field
 * keeps that class referenced by type.
 */
package uk.co.valroro.feature.account.ui.magiclink;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class MagicLinkViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static MagicLinkViewModel viewModelHolder;

  public static String lazyClassKeyName = "uk.co.valroro.feature.account.ui.magiclink.MagicLinkViewModel";

}
