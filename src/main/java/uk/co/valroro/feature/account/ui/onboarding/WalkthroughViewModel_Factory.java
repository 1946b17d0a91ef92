/*
 * Builds WalkthroughViewModel instances for dependency injection from six providers of its
 * constructor arguments. get reads every provider on each call and passes the values in
 * constructor order, so each call yields a new view model. create wraps the providers into a
 * factory, while newInstance builds directly from values that are already resolved.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.domain.onboarding.GetWalkthroughContext;
import uk.co.valroro.feature.account.domain.onboarding.MarkStepAsSeen;
import uk.co.valroro.lib.appevents.AppEvents;
import uk.co.valroro.lib.error.ErrorMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WalkthroughViewModel_Factory implements Factory<WalkthroughViewModel> {
  /**
   * Providers are stored rather than resolved, so no dependency is fetched until get runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<GetWalkthroughContext> walkthroughContextProvider;

  private final Provider<MarkStepAsSeen> markStepAsSeenProvider;

  private final Provider<AppEvents> appEventsProvider;

  private final Provider<ErrorMapper> errorMapperProvider;

  /**
   * Parameter order matches the fields and the order in which get reads them.
   */
  public WalkthroughViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Application> applicationProvider,
      Provider<GetWalkthroughContext> walkthroughContextProvider,
      Provider<MarkStepAsSeen> markStepAsSeenProvider, Provider<AppEvents> appEventsProvider,
      Provider<ErrorMapper> errorMapperProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applicationProvider = applicationProvider;
    this.walkthroughContextProvider = walkthroughContextProvider;
    this.markStepAsSeenProvider = markStepAsSeenProvider;
    this.appEventsProvider = appEventsProvider;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public WalkthroughViewModel get() {
    // Providers are read left to right in constructor order; a provider that throws stops the
    // build before the view model exists.
    return newInstance(savedStateHandleProvider.get(), applicationProvider.get(), walkthroughContextProvider.get(), markStepAsSeenProvider.get(), appEventsProvider.get(), errorMapperProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same six providers in the same order.
   */
  public static WalkthroughViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<GetWalkthroughContext> walkthroughContextProvider,
      javax.inject.Provider<MarkStepAsSeen> markStepAsSeenProvider,
      javax.inject.Provider<AppEvents> appEventsProvider,
      javax.inject.Provider<ErrorMapper> errorMapperProvider) {
    return new WalkthroughViewModel_Factory(savedStateHandleProvider, applicationProvider, walkthroughContextProvider, markStepAsSeenProvider, appEventsProvider, errorMapperProvider);
  }

  /**
   * Bypasses the providers for callers that already hold the six dependencies; argument order must
   * match the view model's constructor.
   */
  public static WalkthroughViewModel newInstance(SavedStateHandle savedStateHandle,
      Application application, GetWalkthroughContext walkthroughContext,
      MarkStepAsSeen markStepAsSeen, AppEvents appEvents, ErrorMapper errorMapper) {
    return new WalkthroughViewModel(savedStateHandle, application, walkthroughContext, markStepAsSeen, appEvents, errorMapper);
  }
}
