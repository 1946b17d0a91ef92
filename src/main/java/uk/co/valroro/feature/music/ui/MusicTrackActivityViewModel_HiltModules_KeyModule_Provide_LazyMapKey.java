package uk.co.valroro.feature.music.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class MusicTrackActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model class referenced so the name below stays valid.
  @KeepFieldType
  static MusicTrackActivityViewModel keepFieldType;

  /**
   * Must equal MusicTrackActivityViewModel's fully qualified name and match the BindsModule copy's
   * string.
   */
  public static String lazyClassKeyName = "uk.co.valroro.feature.music.ui.MusicTrackActivityViewModel";
}
