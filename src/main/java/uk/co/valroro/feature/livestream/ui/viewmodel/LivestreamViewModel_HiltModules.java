/*
 * Registers LivestreamViewModel with Hilt's view model support through two nested modules.
 * BindsModule puts the view model into a class-keyed ViewModel map in ViewModelComponent, and
 * KeyModule marks the same key in a boolean key set in ActivityRetainedComponent. Both use lazy
 * class keys, which are class-name strings and not loaded classes.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = LivestreamViewModel.class
)
public final class LivestreamViewModel_HiltModules {
  /**
   * The outer class only groups the two modules, and its private constructor keeps it from being
   * instantiated.
   */
  private LivestreamViewModel_HiltModules() {}

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(LivestreamViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bind(LivestreamViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(LivestreamViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean only marks presence, because the map key carries the meaning; true is the only
      // value ever returned.
      return true;
    }
  }
}
