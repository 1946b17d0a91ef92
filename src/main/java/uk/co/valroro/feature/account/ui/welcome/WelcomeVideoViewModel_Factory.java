/*
 * Builds WelcomeVideoViewModel instances for Dagger. On every call, get pulls an Application, a
 * SavedStateHandle and an ExoPlayerFactory from the three stored providers and passes them to
 * newInstance, which calls the constructor. create is the static way to build the factory from
 * providers.
 */
package uk.co.valroro.feature.account.ui.welcome;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WelcomeVideoViewModel_Factory implements Factory<WelcomeVideoViewModel> {
  /**
   * Read anew on each get call, along with the other two providers, in constructor argument order.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ExoPlayerFactory> exoPlayerFactoryProvider;

  public WelcomeVideoViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ExoPlayerFactory> exoPlayerFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.exoPlayerFactoryProvider = exoPlayerFactoryProvider;
  }

  @Override
  public WelcomeVideoViewModel get() {
    // Each call builds a new WelcomeVideoViewModel through newInstance, so code that needs one
    // shared instance must keep it itself.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), exoPlayerFactoryProvider.get());
  }

  public static WelcomeVideoViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ExoPlayerFactory> exoPlayerFactoryProvider) {
    return new WelcomeVideoViewModel_Factory(applicationProvider, savedStateHandleProvider, exoPlayerFactoryProvider);
  }

  /**
   * Lets code that already holds the three values build the view model without going through
   * providers.
   */
  public static WelcomeVideoViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle, ExoPlayerFactory exoPlayerFactory) {
    return new WelcomeVideoViewModel(application, savedStateHandle, exoPlayerFactory);
  }
}
