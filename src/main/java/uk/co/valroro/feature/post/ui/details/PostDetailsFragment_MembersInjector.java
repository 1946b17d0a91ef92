/*
 * Fills ten fields of a PostDetailsFragment from providers handed in at construction. create and
 * the constructor only store the providers; nothing is fetched until injectMembers runs. Each
 * injection then asks every provider for a value, in a fixed order, and passes it to a static
 * setter that writes the matching fragment field directly. Those setters can also be called one at
 * a time to fill a single field, for example from a test.
 */
package uk.co.valroro.feature.post.ui.details;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.domain.AccountRepository;
import uk.co.valroro.feature.account.domain.ObserveAccount;
import uk.co.valroro.feature.analytics.AnalyticsClient;
import uk.co.valroro.feature.deeplink.ButtonNavigation;
import uk.co.valroro.feature.deeplink.DeepLinkArgumentsFactory;
import uk.co.valroro.feature.deeplink.INavigationHandler;
import uk.co.valroro.feature.group.domain.ObserveAccountGroups;
import uk.co.valroro.feature.post.domain.PostsRepositoryV2;
import uk.co.valroro.feature.post.ui.addpost.PostOnWallNavigation;
import uk.co.valroro.feature.post.ui.common.Heptic;

@QualifierMetadata
@DaggerGenerated
public final class PostDetailsFragment_MembersInjector implements MembersInjector<PostDetailsFragment> {
  /**
   * Providers are kept rather than values, so each injectMembers call fetches afresh; whether that
   * yields a new or shared object depends on how each binding is scoped.
   */
  private final Provider<PostsRepositoryV2> postsRepositoryProvider;

  private final Provider<AnalyticsClient> analyticsClientProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<Heptic> hepticProvider;

  private final Provider<ButtonNavigation> buttonNavigationProvider;

  private final Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider;

  private final Provider<INavigationHandler> navigationHandlerProvider;

  private final Provider<PostOnWallNavigation> postOnWallNavigationProvider;

  private final Provider<ObserveAccountGroups> observeAccountGroupsProvider;

  private final Provider<ObserveAccount> observeAccountProvider;

  /**
   * Takes the providers in the same order as the fields; nothing is fetched here, so a bad binding
   * fails only at injection time.
   */
  public PostDetailsFragment_MembersInjector(Provider<PostsRepositoryV2> postsRepositoryProvider,
      Provider<AnalyticsClient> analyticsClientProvider,
      Provider<AccountRepository> accountRepositoryProvider, Provider<Heptic> hepticProvider,
      Provider<ButtonNavigation> buttonNavigationProvider,
      Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider,
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<PostOnWallNavigation> postOnWallNavigationProvider,
      Provider<ObserveAccountGroups> observeAccountGroupsProvider,
      Provider<ObserveAccount> observeAccountProvider) {
    this.postsRepositoryProvider = postsRepositoryProvider;
    this.analyticsClientProvider = analyticsClientProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.hepticProvider = hepticProvider;
    this.buttonNavigationProvider = buttonNavigationProvider;
    this.deepLinkArgumentsFactoryProvider = deepLinkArgumentsFactoryProvider;
    this.navigationHandlerProvider = navigationHandlerProvider;
    this.postOnWallNavigationProvider = postOnWallNavigationProvider;
    this.observeAccountGroupsProvider = observeAccountGroupsProvider;
    this.observeAccountProvider = observeAccountProvider;
  }

  /**
   * Static factory that just calls the constructor with the providers in the same order, so
   * callers can build the injector without naming the class's constructor.
   */
  public static MembersInjector<PostDetailsFragment> create(
      Provider<PostsRepositoryV2> postsRepositoryProvider,
      Provider<AnalyticsClient> analyticsClientProvider,
      Provider<AccountRepository> accountRepositoryProvider, Provider<Heptic> hepticProvider,
      Provider<ButtonNavigation> buttonNavigationProvider,
      Provider<DeepLinkArgumentsFactory> deepLinkArgumentsFactoryProvider,
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<PostOnWallNavigation> postOnWallNavigationProvider,
      Provider<ObserveAccountGroups> observeAccountGroupsProvider,
      Provider<ObserveAccount> observeAccountProvider) {
    return new PostDetailsFragment_MembersInjector(postsRepositoryProvider, analyticsClientProvider, accountRepositoryProvider, hepticProvider, buttonNavigationProvider, deepLinkArgumentsFactoryProvider, navigationHandlerProvider, postOnWallNavigationProvider, observeAccountGroupsProvider, observeAccountProvider);
  }

  /**
   * Untyped entry that casts to PostDetailsFragment and delegates to injectMembers; any other
   * object throws ClassCastException before a field is touched.
   */
  public void g(Object o) {
    injectMembers((PostDetailsFragment) o);
  }

  /**
   * Fetches and assigns one field at a time, so if a provider throws, the fields before it stay
   * set and those after it keep their old values.
   */
  public void injectMembers(PostDetailsFragment instance) {
    // Each provider's get() is called exactly once per injection, so a provider that builds a new
    // object gives this fragment its own instance.
    injectPostsRepository(instance, postsRepositoryProvider.get());
    injectAnalyticsClient(instance, analyticsClientProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectHeptic(instance, hepticProvider.get());
    injectButtonNavigation(instance, buttonNavigationProvider.get());
    injectDeepLinkArgumentsFactory(instance, deepLinkArgumentsFactoryProvider.get());
    injectNavigationHandler(instance, navigationHandlerProvider.get());
    injectPostOnWallNavigation(instance, postOnWallNavigationProvider.get());
    injectObserveAccountGroups(instance, observeAccountGroupsProvider.get());
    // Last assignment; the fragment's fields are all set only once this returns.
    injectObserveAccount(instance, observeAccountProvider.get());
  }

  /**
   * The annotation names the target field in full; the setter writes it directly, so the field
   * must stay visible to this package and not private.
   */
  @InjectedFieldSignature("uk.co.valroro.feature.post.ui.details.PostDetailsFragment.postsRepository")
  public static void injectPostsRepository(PostDetailsFragment instance,
      PostsRepositoryV2 postsRepository) {
    instance.postsRepository = postsRepository;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.post.ui.details.PostDetailsFragment.analyticsClient")
  public static void injectAnalyticsClient(PostDetailsFragment instance,
      AnalyticsClient analyticsClient) {
    instance.analyticsClient = analyticsClient;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.post.ui.details.PostDetailsFragment.accountRepository")
  public static void injectAccountRepository(PostDetailsFragment instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  /**
   * Overwrites any existing value without checks; a null argument is stored as null.
   */
  @InjectedFieldSignature("uk.co.valroro.feature.post.ui.details.PostDetailsFragment.heptic")
  public static void injectHeptic(PostDetailsFragment instance, Heptic heptic) {
    instance.heptic = heptic;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.post.ui.details.PostDetailsFragment.buttonNavigation")
  public static void injectButtonNavigation(PostDetailsFragment instance,
      ButtonNavigation buttonNavigation) {
    instance.buttonNavigation = buttonNavigation;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.post.ui.details.PostDetailsFragment.deepLinkArgumentsFactory")
  public static void injectDeepLinkArgumentsFactory(PostDetailsFragment instance,
      DeepLinkArgumentsFactory deepLinkArgumentsFactory) {
    instance.deepLinkArgumentsFactory = deepLinkArgumentsFactory;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.post.ui.details.PostDetailsFragment.navigationHandler")
  public static void injectNavigationHandler(PostDetailsFragment instance,
      INavigationHandler navigationHandler) {
    instance.navigationHandler = navigationHandler;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.post.ui.details.PostDetailsFragment.postOnWallNavigation")
  public static void injectPostOnWallNavigation(PostDetailsFragment instance,
      PostOnWallNavigation postOnWallNavigation) {
    instance.postOnWallNavigation = postOnWallNavigation;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.post.ui.details.PostDetailsFragment.observeAccountGroups")
  public static void injectObserveAccountGroups(PostDetailsFragment instance,
      ObserveAccountGroups observeAccountGroups) {
    instance.observeAccountGroups = observeAccountGroups;
  }

  /**
   * Like the other setters, this one can be called alone to replace just this field on an already
   * injected fragment.
   */
  @InjectedFieldSignature("uk.co.valroro.feature.post.ui.details.PostDetailsFragment.observeAccount")
  public static void injectObserveAccount(PostDetailsFragment instance,
      ObserveAccount observeAccount) {
    instance.observeAccount = observeAccount;
  }
}
