/*
 * Fills three injected fields of a SubSearchHashtagsFragment: navigation handler, analytics client
 * and error mapper. The injector keeps one provider for each, and injectMembers pulls a value from
 * each and hands it to the matching static setter. Each setter assigns the fragment's field
 * directly, so those fields must stay non-private and visible to this package. Adding a field
 * means adding a provider, a constructor and create parameter, a setter, and a call in
 * injectMembers.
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

@SuppressWarnings({"unchecked", "rawtypes"})
@QualifierMetadata
@DaggerGenerated
public final class SubSearchHashtagsFragment_MembersInjector implements MembersInjector<SubSearchHashtagsFragment> {
  private final Provider<INavigationHandler> navigationHandlerProvider;

  private final Provider<AnalyticsClient> analyticsClientProvider;

  private final Provider<ErrorMapper> errorMapperProvider;

  public SubSearchHashtagsFragment_MembersInjector(
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<AnalyticsClient> analyticsClientProvider,
      Provider<ErrorMapper> errorMapperProvider) {
    this.navigationHandlerProvider = navigationHandlerProvider;
    this.analyticsClientProvider = analyticsClientProvider;
    this.errorMapperProvider = errorMapperProvider;
  }

  public static MembersInjector<SubSearchHashtagsFragment> create(
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<AnalyticsClient> analyticsClientProvider,
      Provider<ErrorMapper> errorMapperProvider) {
    return new SubSearchHashtagsFragment_MembersInjector(navigationHandlerProvider, analyticsClientProvider, errorMapperProvider);
  }

  // One provider call per field per injection, in the order navigation handler, analytics client,
  // then error mapper; a provider that throws leaves the later fields unset.
  @Override
  public void injectMembers(SubSearchHashtagsFragment instance) {
    injectNavigationHandler(instance, navigationHandlerProvider.get());
    injectAnalyticsClient(instance, analyticsClientProvider.get());
    injectErrorMapper(instance, errorMapperProvider.get());
  }

  // Static and public so other injectors can set this field without an instance of this class; the
  // annotation names the field it writes.
  @InjectedFieldSignature("uk.co.valroro.feature.search.ui.SubSearchHashtagsFragment.analyticsClient")
  public static void injectAnalyticsClient(SubSearchHashtagsFragment instance,
      AnalyticsClient analyticsClient) {
    instance.analyticsClient = analyticsClient;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.search.ui.SubSearchHashtagsFragment.errorMapper")
  public static void injectErrorMapper(SubSearchHashtagsFragment instance, ErrorMapper errorMapper) {
    instance.errorMapper = errorMapper;
  }

  // Writes the navigation handler; injectMembers calls it before any other setter.
  @InjectedFieldSignature("uk.co.valroro.feature.search.ui.SubSearchHashtagsFragment.navigationHandler")
  public static void injectNavigationHandler(SubSearchHashtagsFragment instance,
      INavigationHandler navigationHandler) {
    instance.navigationHandler = navigationHandler;
  }
}
