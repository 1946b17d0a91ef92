/*
 * Holds only a constant int key of zero under Dagger's generated and identifier-name annotations,
 * with no class name.
 */
package uk.co.valroro.feature.invite.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class InviteFragmentVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.invite.ui.InviteFragmentVM";
}
