/*
 * Holds PostCommandViewModel's full class name as a string map key. A typed static field keeps a
 * reference to that class.
 */
package uk.co.valroro.feature.post.ui.command;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class PostCommandViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static PostCommandViewModel viewModel;

  public static String lazyClassKeyName = "uk.co.valroro.feature.post.ui.command.PostCommandViewModel";
}
