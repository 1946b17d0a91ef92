/*
 * Holds MembersFragmentVM's fully qualified name as a string map key for the key module, paired
 * with a kept field so the name still refers to a real class after shrinking.
 */
package uk.co.valroro.feature.member.ui.list;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class MembersFragmentVM_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view-model type from being removed by the shrinker
  @KeepFieldType
  static MembersFragmentVM keptViewModel;

  public static String lazyClassKeyName = "uk.co.valroro.feature.member.ui.list.MembersFragmentVM";
}
