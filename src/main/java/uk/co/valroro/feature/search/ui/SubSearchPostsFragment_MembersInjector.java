/*
 * Fills four injected fields of a SubSearchPostsFragment from providers: error mapper, account
 * repository, navigation handler and analytics client. injectMembers resolves each provider once
 * per call, in that order, and writes the result into the fragment. The error mapper goes through
 * SubSearchFragment_MembersInjector and the rest through the static setters here. It follows the
 * members injector's pattern, with the account repository added.
 */
package uk.co.valroro.feature.search.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.domain.AccountRepository;
import uk.co.valroro.feature.analytics.AnalyticsClient;
import uk.co.valroro.feature.deeplink.INavigationHandler;
import uk.co.valroro.lib.error.ErrorMapper;

@QualifierMetadata
@DaggerGenerated
public final class SubSearchPostsFragment_MembersInjector implements MembersInjector<SubSearchPostsFragment> {
  /**
   * Resolved only in injectMembers; the constructor just keeps the references, so building this
   * injector fetches nothing.
   */
  private final Provider<ErrorMapper> errorMapperProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<INavigationHandler> navigationHandlerProvider;

  private final Provider<AnalyticsClient> analyticsClientProvider;

  public SubSearchPostsFragment_MembersInjector(Provider<ErrorMapper> errorMapperProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<AnalyticsClient> analyticsClientProvider) {
    this.errorMapperProvider = errorMapperProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.navigationHandlerProvider = navigationHandlerProvider;
    this.analyticsClientProvider = analyticsClientProvider;
  }

  /**
   * Returns the same injector the constructor would build, typed as MembersInjector.
   */
  public static MembersInjector<SubSearchPostsFragment> create(
      Provider<ErrorMapper> errorMapperProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<AnalyticsClient> analyticsClientProvider) {
    return new SubSearchPostsFragment_MembersInjector(errorMapperProvider, accountRepositoryProvider, navigationHandlerProvider, analyticsClientProvider);
  }

  @Override
  public void injectMembers(SubSearchPostsFragment instance) {
    // The four writes follow the providers' order. If one get throws, the fields after it stay
    // unset and the earlier ones stay written.
    SubSearchFragment_MembersInjector.injectErrorMapper(instance, errorMapperProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectNavigationHandler(instance, navigationHandlerProvider.get());
    injectAnalyticsClient(instance, analyticsClientProvider.get());
  }

  /**
   * Each setter here is public and static, so code holding a fragment can set one field without
   * building an injector. No null check is made, and the annotation records the field written.
   */
  @InjectedFieldSignature("uk.co.valroro.feature.search.ui.SubSearchPostsFragment.accountRepository")
  public static void injectAccountRepository(SubSearchPostsFragment instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  /**
   * Same pattern as the account setter; it overwrites any handler already set on the fragment.
   */
  @InjectedFieldSignature("uk.co.valroro.feature.search.ui.SubSearchPostsFragment.navigationHandler")
  public static void injectNavigationHandler(SubSearchPostsFragment instance,
      INavigationHandler navigationHandler) {
    instance.navigationHandler = navigationHandler;
  }

  /**
   * Same pattern for the analytics client. Calling injectMembers a second time replaces every
   * field with newly fetched values.
   */
  @InjectedFieldSignature("uk.co.valroro.feature.search.ui.SubSearchPostsFragment.analyticsClient")
  public static void injectAnalyticsClient(SubSearchPostsFragment instance,
      AnalyticsClient analyticsClient) {
    instance.analyticsClient = analyticsClient;
  }
}
