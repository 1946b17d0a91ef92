/*
 * Holds MembersFragmentVM's fully qualified name as a string map key for the binds module. The
 * IdentifierNameString marking lets the shrinker treat that string as a class reference.
 */
package uk.co.valroro.feature.member.ui.list;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class MembersFragmentVM_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view-model type from being removed by the shrinker
  @KeepFieldType
  static MembersFragmentVM keptViewModel;

  public static String lazyClassKeyName = "uk.co.valroro.feature.member.ui.list.MembersFragmentVM";
}
