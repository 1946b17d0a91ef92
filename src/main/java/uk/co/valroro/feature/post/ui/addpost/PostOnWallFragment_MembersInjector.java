/*
 * Fills four fields of PostOnWallFragment from Dagger providers. create and the constructor only
 * store the providers. injectMembers delegates to injectFields, which asks each provider for a
 * value and writes it through a static setter for that field. The static setters can also be
 * called with a value directly, skipping the providers.
 */
package uk.co.valroro.feature.post.ui.addpost;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.domain.AccountRepository;
import uk.co.valroro.feature.deeplink.INavigationHandler;
import uk.co.valroro.feature.mention.ui.AtMentionWatcherFactory;

@QualifierMetadata
@DaggerGenerated
public final class PostOnWallFragment_MembersInjector implements MembersInjector<PostOnWallFragment> {
  /**
   * No value is taken at construction; get runs on every injection. Whether fragments share an
   * instance depends on how each binding is scoped.
   */
  private final Provider<AtMentionWatcherFactory> atMentionWatcherFactoryProvider;

  private final Provider<INavigationHandler> navigationHandlerProvider;

  private final Provider<PostSubmitErrorMapper> postSubmitErrorMapperProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public PostOnWallFragment_MembersInjector(
      Provider<AtMentionWatcherFactory> atMentionWatcherFactoryProvider,
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<PostSubmitErrorMapper> postSubmitErrorMapperProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.atMentionWatcherFactoryProvider = atMentionWatcherFactoryProvider;
    this.navigationHandlerProvider = navigationHandlerProvider;
    this.postSubmitErrorMapperProvider = postSubmitErrorMapperProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  public static MembersInjector<PostOnWallFragment> create(
      Provider<AtMentionWatcherFactory> atMentionWatcherFactoryProvider,
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<PostSubmitErrorMapper> postSubmitErrorMapperProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    // Returns a new injector on each call; nothing is cached.
    return new PostOnWallFragment_MembersInjector(atMentionWatcherFactoryProvider, navigationHandlerProvider, postSubmitErrorMapperProvider, accountRepositoryProvider);
  }

  @Override
  public void injectMembers(PostOnWallFragment instance) {
    // Only field injection happens here, and injectFields sets all four fields.
    injectFields(instance);
  }

  public void injectFields(PostOnWallFragment instance) {
    // Fields are set in this order. If a provider throws, the fields set before it stay set and
    // the later ones stay unassigned.
    injectAtMentionWatcherFactory(instance, atMentionWatcherFactoryProvider.get());
    injectNavigationHandler(instance, navigationHandlerProvider.get());
    injectPostSubmitErrorMapper(instance, postSubmitErrorMapperProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
  }

  /**
   * The string names the target field, and it has to match the field in PostOnWallFragment.
   */
  @InjectedFieldSignature("uk.co.valroro.feature.post.ui.addpost.PostOnWallFragment.accountRepository")
  public static void injectAccountRepository(PostOnWallFragment instance,
      AccountRepository accountRepository) {
    // Writes the field directly, so the field can't be private in PostOnWallFragment; the same
    // holds for the other three setters.
    instance.accountRepository = accountRepository;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.post.ui.addpost.PostOnWallFragment.atMentionWatcherFactory")
  public static void injectAtMentionWatcherFactory(PostOnWallFragment instance,
      AtMentionWatcherFactory atMentionWatcherFactory) {
    instance.atMentionWatcherFactory = atMentionWatcherFactory;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.post.ui.addpost.PostOnWallFragment.navigationHandler")
  public static void injectNavigationHandler(PostOnWallFragment instance,
      INavigationHandler navigationHandler) {
    instance.navigationHandler = navigationHandler;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.post.ui.addpost.PostOnWallFragment.postSubmitErrorMapper")
  public static void injectPostSubmitErrorMapper(PostOnWallFragment instance,
      PostSubmitErrorMapper postSubmitErrorMapper) {
    instance.postSubmitErrorMapper = postSubmitErrorMapper;
  }
}
