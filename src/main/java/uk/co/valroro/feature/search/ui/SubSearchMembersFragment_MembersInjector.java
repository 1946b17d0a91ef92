/*
 * Sets the injected fields of a SubSearchMembersFragment from three providers: an error mapper, a
 * navigation handler and an analytics client. injectMembers pulls one instance from each provider
 * per call and writes it straight into the fragment. The error mapper is written through
 * SubSearchFragment_MembersInjector and the other two through this class's static setters.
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
public final class SubSearchMembersFragment_MembersInjector implements MembersInjector<SubSearchMembersFragment> {
  /**
   * Providers are stored unresolved and get is called only inside injectMembers, so each injection
   * receives whatever instance the provider returns at that moment.
   */
  private final Provider<ErrorMapper> errorMapperProvider;

  private final Provider<INavigationHandler> navigationHandlerProvider;

  private final Provider<AnalyticsClient> analyticsClientProvider;

  public SubSearchMembersFragment_MembersInjector(Provider<ErrorMapper> errorMapperProvider,
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<AnalyticsClient> analyticsClientProvider) {
    this.errorMapperProvider = errorMapperProvider;
    this.navigationHandlerProvider = navigationHandlerProvider;
    this.analyticsClientProvider = analyticsClientProvider;
  }

  /**
   * Equivalent to the constructor, but returns the injector typed as MembersInjector.
   */
  public static MembersInjector<SubSearchMembersFragment> create(
      Provider<ErrorMapper> errorMapperProvider,
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<AnalyticsClient> analyticsClientProvider) {
    return new SubSearchMembersFragment_MembersInjector(errorMapperProvider, navigationHandlerProvider, analyticsClientProvider);
  }

  @Override
  public void injectMembers(SubSearchMembersFragment instance) {
    // Runs first of the three writes. If any provider's get throws, the fields after it stay unset
    // while those already written remain.
    SubSearchFragment_MembersInjector.injectErrorMapper(instance, errorMapperProvider.get());
    injectNavigationHandler(instance, navigationHandlerProvider.get());
    injectAnalyticsClient(instance, analyticsClientProvider.get());
  }

  /**
   * Public and static, so it can be called without an injector instance, as injectMembers does.
   * The annotation names the field written, and the value is stored as given, with no null check.
   */
  @InjectedFieldSignature("uk.co.valroro.feature.search.ui.SubSearchMembersFragment.navigationHandler")
  public static void injectNavigationHandler(SubSearchMembersFragment instance,
      INavigationHandler navigationHandler) {
    instance.navigationHandler = navigationHandler;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.search.ui.SubSearchMembersFragment.analyticsClient")
  public static void injectAnalyticsClient(SubSearchMembersFragment instance,
      AnalyticsClient analyticsClient) {
    instance.analyticsClient = analyticsClient;
  }
}
