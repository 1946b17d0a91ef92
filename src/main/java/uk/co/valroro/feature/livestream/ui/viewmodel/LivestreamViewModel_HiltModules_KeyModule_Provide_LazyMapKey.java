/*
 * Holds the key name for KeyModule's lazy map key, in the same way as the BindsModule key holder.
 * The string must stay equal to LivestreamViewModel's fully qualified name so that both map
 * entries share one key.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class LivestreamViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static LivestreamViewModel keyType;

  public static String lazyClassKeyName = "uk.co.valroro.feature.livestream.ui.viewmodel.LivestreamViewModel";
}
