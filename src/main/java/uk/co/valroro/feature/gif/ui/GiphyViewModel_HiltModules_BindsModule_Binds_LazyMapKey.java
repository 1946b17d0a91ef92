package uk.co.valroro.feature.gif.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/** Disambiguates the key in the map for {@link GiphyViewModel}. */
@DaggerGenerated
@IdentifierNameString
public final class GiphyViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /** Class name used as the map key. */
  public static String lazyClassKeyName = "uk.co.valroro.feature.gif.ui.GiphyViewModel";

  /**
   * The field's declared type ties the key to GiphyViewModel, and viewModelName must stay that
   * class's full name if it is renamed or moved.
   */
  @KeepFieldType
  static GiphyViewModel viewModelType;
}
