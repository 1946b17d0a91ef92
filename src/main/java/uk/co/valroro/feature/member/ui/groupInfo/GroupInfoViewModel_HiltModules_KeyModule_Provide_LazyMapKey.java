/*
 * Holds GroupInfoViewModel's fully qualified name as a string map key for the key module, paired
 * with a kept field so the name still points at a real class after shrinking.
 */
package uk.co.valroro.feature.member.ui.groupInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class GroupInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view-model type from being removed by the shrinker
  @KeepFieldType
  static GroupInfoViewModel keptViewModel;

  public static String lazyClassKeyName = "uk.co.valroro.feature.member.ui.groupInfo.GroupInfoViewModel";
}
