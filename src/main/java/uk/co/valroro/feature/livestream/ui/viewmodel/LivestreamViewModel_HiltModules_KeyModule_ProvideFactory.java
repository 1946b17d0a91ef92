/*
 * Dagger factory for KeyModule's boolean; it has no dependencies, so one shared instance serves
 * every caller. create() returns that instance, and get() and provide() both delegate to
 * KeyModule.provide(), which always yields true.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LivestreamViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LivestreamViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return LivestreamViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * The JVM initializes INSTANCE once, the first time InstanceHolder is used, so the factory is
     * not built until create() first runs.
     */
    private static final LivestreamViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LivestreamViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}

    public static LivestreamViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
