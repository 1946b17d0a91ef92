/*
 * Injects three fields into SubSearchArticlesFragment: the error mapper, the navigation handler
 * and the analytics client. injectFragment resolves each provider once per instance and assigns
 * the results in a fixed order. The error mapper is written through SubSearchFragment's injector,
 * since that field belongs to the superclass. The other two are written directly by this class's
 * static helpers.
 */
package uk.co.valroro.feature.search.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.analytics.AnalyticsClient;
import uk.co.valroro.feature.deeplink.INavigationHandler;
import uk.co.valroro.lib.error.ErrorMapper;

@QualifierMetadata
@DaggerGenerated
public final class SubSearchArticlesFragment_MembersInjector implements MembersInjector<SubSearchArticlesFragment> {
  /**
   * Each provider is read once per injected fragment and never cached here.
   */
  private final Provider<ErrorMapper> errorMapperProvider;

  private final Provider<INavigationHandler> navigationHandlerProvider;

  private final Provider<AnalyticsClient> analyticsClientProvider;

  public SubSearchArticlesFragment_MembersInjector(Provider<ErrorMapper> errorMapperProvider,
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<AnalyticsClient> analyticsClientProvider) {
    this.errorMapperProvider = errorMapperProvider;
    this.navigationHandlerProvider = navigationHandlerProvider;
    this.analyticsClientProvider = analyticsClientProvider;
  }

  public static MembersInjector<SubSearchArticlesFragment> create(
      Provider<ErrorMapper> errorMapperProvider,
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<AnalyticsClient> analyticsClientProvider) {
    return new SubSearchArticlesFragment_MembersInjector(errorMapperProvider, navigationHandlerProvider, analyticsClientProvider);
  }

  @Override
  public void injectMembers(SubSearchArticlesFragment instance) {
    // Delegates to injectFragment, so both entry points fill all three fields in the same way.
    injectFragment(instance);
  }

  public void injectFragment(SubSearchArticlesFragment instance) {
    // The superclass field is set first and then the subclass fields. If a provider throws, the
    // fields after it stay unset.
    SubSearchFragment_MembersInjector.injectErrorMapper(instance, errorMapperProvider.get());
    injectNavigationHandler(instance, navigationHandlerProvider.get());
    injectAnalyticsClient(instance, analyticsClientProvider.get());
  }

  @InjectedFieldSignature("uk.co.valroro.feature.search.ui.SubSearchArticlesFragment.navigationHandler")
  public static void injectNavigationHandler(SubSearchArticlesFragment instance,
      INavigationHandler navigationHandler) {
    // Direct assignment, so navigationHandler must remain visible within this package.
    instance.navigationHandler = navigationHandler;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.search.ui.SubSearchArticlesFragment.analyticsClient")
  public static void injectAnalyticsClient(SubSearchArticlesFragment instance,
      AnalyticsClient analyticsClient) {
    // Direct assignment, so analyticsClient must remain visible within this package.
    instance.analyticsClient = analyticsClient;
  }
}
