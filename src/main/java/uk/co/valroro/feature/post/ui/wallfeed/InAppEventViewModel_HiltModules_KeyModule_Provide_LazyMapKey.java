/*
 * Keeps the fully qualified name of InAppEventViewModel next to a field of that type, so the
 * string stays tied to the class; viewModel is never assigned here.
 */
package uk.co.valroro.feature.post.ui.wallfeed;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class InAppEventViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.post.ui.wallfeed.InAppEventViewModel";

  @KeepFieldType
  static InAppEventViewModel viewModel;
}
