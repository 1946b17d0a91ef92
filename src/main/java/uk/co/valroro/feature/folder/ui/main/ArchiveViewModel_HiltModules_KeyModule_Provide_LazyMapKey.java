/*
 * Same key for the key module's provide side: the string names ArchiveViewModel in the lazy map,
 * and the typed field keeps the class from being shrunk away.
 */
package uk.co.valroro.feature.folder.ui.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ArchiveViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.folder.ui.main.ArchiveViewModel";

  @KeepFieldType
  static ArchiveViewModel viewModel;
}
