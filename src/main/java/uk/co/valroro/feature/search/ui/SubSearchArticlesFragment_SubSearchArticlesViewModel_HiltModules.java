/*
 * Registers SubSearchArticlesViewModel with Hilt: BindsModule puts the injected instance into the
 * view model map under its class key, and KeyModule marks that key as present for the
 * activity-retained component.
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

@OriginatingElement(topLevelClass = SubSearchArticlesFragment.class)
public final class SubSearchArticlesFragment_SubSearchArticlesViewModel_HiltModules {
  /**
   * Private constructor: the outer class only groups the two modules.
   */
  private SubSearchArticlesFragment_SubSearchArticlesViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the nested view model as a ViewModel under its class key in the view model component.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SubSearchArticlesFragment.SubSearchArticlesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SubSearchArticlesFragment.SubSearchArticlesViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SubSearchArticlesFragment.SubSearchArticlesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true. The entry exists only to put the class key into the key set.
      return true;
    }
  }
}
