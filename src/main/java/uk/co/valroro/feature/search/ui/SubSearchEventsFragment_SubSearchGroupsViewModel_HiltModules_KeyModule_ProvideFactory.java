/*
 * Exposes KeyModule.provide as a Factory of Boolean through one shared instance. create returns
 * that instance, and get boxes the result of provide, which is true on every call.
 */
package uk.co.valroro.feature.search.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@SuppressWarnings({"unchecked", "rawtypes"})
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SubSearchEventsFragment_SubSearchGroupsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Takes no providers because the module method takes no arguments, so one instance serves every
  // caller.
  public static SubSearchEventsFragment_SubSearchGroupsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SubSearchEventsFragment_SubSearchGroupsViewModel_HiltModules.KeyModule.provide();
  }

  // The instance is built when this holder class is first loaded, which happens on the first
  // create call.
  public static final class InstanceHolder {
    private static final SubSearchEventsFragment_SubSearchGroupsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubSearchEventsFragment_SubSearchGroupsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
