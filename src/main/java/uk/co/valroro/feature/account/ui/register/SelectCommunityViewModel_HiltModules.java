/*
 * Registers SelectCommunityViewModel for map-based lookup under its class key. BindsModule,
 * installed in the view-model component, binds the class as a ViewModel, while KeyModule,
 * installed in the activity-retained component, adds the same class key to the key set.
 */
package uk.co.valroro.feature.account.ui.register;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = SelectCommunityViewModel.class
)
public final class SelectCommunityViewModel_HiltModules {
  /**
   * Private because the class only groups the two nested modules and is never instantiated.
   */
  private SelectCommunityViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SelectCommunityViewModel.class)
    public abstract ViewModel binds(SelectCommunityViewModel vm);
  }

  @dagger.Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SelectCommunityViewModel.class)
    public static boolean provide() {
      // The value is always true; the entry only marks the class key as present in the set.
      return true;
    }
  }
}
