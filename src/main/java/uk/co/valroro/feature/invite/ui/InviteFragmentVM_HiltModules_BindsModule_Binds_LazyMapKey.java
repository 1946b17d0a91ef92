/*
 * Holds the view model's class name as its map key, under Dagger's generated and identifier-name
 * annotations.
 */
package uk.co.valroro.feature.invite.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class InviteFragmentVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.invite.ui.InviteFragmentVM";
}
