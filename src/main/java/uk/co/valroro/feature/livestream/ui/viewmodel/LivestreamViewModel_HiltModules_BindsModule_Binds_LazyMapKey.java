/*
 * Holds the class-name string used as BindsModule's lazy map key. The string must equal
 * LivestreamViewModel's fully qualified name, and the typed field keeps that class referenced.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class LivestreamViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static LivestreamViewModel keyType;

  public static String lazyClassKeyName = "uk.co.valroro.feature.livestream.ui.viewmodel.LivestreamViewModel";
}
