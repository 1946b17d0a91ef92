/*
 * Registers SubSearchEventsFragment.SubSearchGroupsViewModel with Hilt in two places. BindsModule,
 * in the view model component, adds the instance to the ViewModel map keyed by its class.
 * KeyModule, in the activity retained component, adds the same class key to the key set with the
 * value true. The private constructors keep the holder and the module classes from being
 * instantiated.
 */
package uk.co.valroro.feature.search.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = SubSearchEventsFragment.class
)
public final class SubSearchEventsFragment_SubSearchGroupsViewModel_HiltModules {
  private SubSearchEventsFragment_SubSearchGroupsViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the concrete view model to ViewModel under a lazy class key, so the class is named by
     * string until a lookup needs it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SubSearchEventsFragment.SubSearchGroupsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SubSearchEventsFragment.SubSearchGroupsViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns true on every call; the entry's key, not its value, marks the class as a Hilt view
     * model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SubSearchEventsFragment.SubSearchGroupsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
