package uk.co.valroro.feature.music.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class MusicAlbumsFragmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model class referenced so the name below stays valid.
  @KeepFieldType
  static MusicAlbumsFragmentViewModel keepFieldType;

  /**
   * Must equal MusicAlbumsFragmentViewModel's fully qualified name and match the BindsModule
   * copy's string.
   */
  public static String lazyClassKeyName = "uk.co.valroro.feature.music.ui.MusicAlbumsFragmentViewModel";
}
