/*
 * Keeps the nested banner ViewModel's binary class name as a string key for Hilt's view-model map;
 * the annotated static field ties it to the class for shrinking.
 */
package uk.co.valroro.feature.account.ui.gcm;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class DeepLinkBanner_ViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static DeepLinkBanner.ViewModel keepFieldType;

  public static String lazyClassKeyName = "uk.co.valroro.feature.account.ui.gcm.DeepLinkBanner$ViewModel";
}
