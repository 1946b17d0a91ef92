/*
 * Supplies KeyModule's key-set value through one shared factory instance: get and provideKeyValue
 * both delegate to KeyModule.provide, which returns true, and create returns the held instance
 * rather than a new one.
 */
package uk.co.valroro.feature.account.ui.register;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SelectCommunityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true from provideKeyValue into the Boolean that Factory requires.
    return provideKeyValue();
  }

  public static SelectCommunityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provideKeyValue() {
    return SelectCommunityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder delays creating the shared instance until instance is first called, and Java
   * class initialisation runs that creation only once.
   */
  public static final class InstanceHolder {
    private static final SelectCommunityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectCommunityViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static SelectCommunityViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
