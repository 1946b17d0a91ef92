/*
 * Dagger factory for CommentInputViewModel that keeps providers for the saved state handle,
 * configuration getter and app limits getter. get resolves all three on every call and builds a
 * new view model through newInstance, so repeated calls yield distinct instances. create is a
 * static way to obtain the factory with the same three providers.
 */
package uk.co.valroro.feature.comment.ui;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.configuration.domain.GetAppLimits;
import uk.co.valroro.feature.configuration.domain.GetConfiguration;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CommentInputViewModel_Factory implements Factory<CommentInputViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetConfiguration> getConfigurationProvider;

  private final Provider<GetAppLimits> getAppLimitsProvider;

  public CommentInputViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetConfiguration> getConfigurationProvider,
      Provider<GetAppLimits> getAppLimitsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getConfigurationProvider = getConfigurationProvider;
    this.getAppLimitsProvider = getAppLimitsProvider;
  }

  @Override
  public CommentInputViewModel get() {
    // The three providers are resolved in parameter order, and each call to get repeats this, so
    // each view model receives whatever its providers return at that moment.
    return newInstance(savedStateHandleProvider.get(), getConfigurationProvider.get(), getAppLimitsProvider.get());
  }

  public static CommentInputViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetConfiguration> getConfigurationProvider,
      Provider<GetAppLimits> getAppLimitsProvider) {
    return new CommentInputViewModel_Factory(savedStateHandleProvider, getConfigurationProvider, getAppLimitsProvider);
  }

  /**
   * Usable without a factory when the dependencies are already in hand; it simply forwards them to
   * the view model constructor.
   */
  public static CommentInputViewModel newInstance(SavedStateHandle savedStateHandle,
      GetConfiguration getConfiguration, GetAppLimits getAppLimits) {
    return new CommentInputViewModel(savedStateHandle, getConfiguration, getAppLimits);
  }
}
