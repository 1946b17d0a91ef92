/*
 * Holds ArchiveViewModel's class name as the string key Dagger uses in its lazy class-key view
 * model map; the KeepFieldType field keeps that type referenced so it survives code shrinking.
 */
package uk.co.valroro.feature.folder.ui.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ArchiveViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.folder.ui.main.ArchiveViewModel";

  @KeepFieldType
  static ArchiveViewModel viewModel;
}
